/*
 * Handles the user-center response for MineFragment. onStart shows a progress dialog, and
 * onSuccess parses the JSON into this object's fields. onFinish hides the dialog and, only when
 * status is "0", pushes those values into the fragment's views, into UserSession and into stored
 * strings. The values parsed in onSuccess therefore reach the screen only through onFinish.
 */
package com.ellatro.eventbar.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.activity.R;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends HttpCallback {
	final MineFragment fragment;
	
	UserInfoCallback(MineFragment mineFragment){
		this.fragment = mineFragment;
	}

	private String nickname, headImageUrl, regType, sex, email, mobilePhone, company, position, summary;
	/**
	 * Starts as null, so the profile is applied only when a parsed response sets it to "0".
	 */
	private String status = null;

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.showProgress( fragment.activity.getString(R.string.text_loading_tip1),
				fragment.activity);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess( t);
		boolean isEmpty = TextUtils.isEmpty( t);
		try {
			if (!isEmpty) {
				JSONObject response = new JSONObject( t);
				status = response.getString( "status");
				// Profile fields are read only for status "0". Any other status leaves them
				// untouched and skips the update in onFinish.
				if ("0".equals( status)) {
					JSONObject content = response
							.getJSONObject( "userInfo");
					nickname = content.getString( "nickname");
					// The image and register type are each read in their own try block, so a
					// missing value leaves that field as it was instead of abandoning the parse.
					// The unguarded fields throw JSONException to the outer catch.
					try {
						headImageUrl = content.getString( "headimage");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						headImageUrl = content.getString( "headimage");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						regType = content.getString( "regType");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					sex = content.getString( "sex");
					email = content.getString( "email");
					mobilePhone = content.getString( "mobilephone");
					company = content.getString( "company");
					position = content.getString( "position");
					summary = content.getString( "summary");
				}
			}
		} catch (JSONException e) {
			// A missing field is a failed answer: nothing is shown or stored.
			status = null;
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure( t, strMsg);
		// The dialog is dismissed here on failure, and onFinish dismisses it too.
		CommonUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// 隐藏正在加载提示条，去除背景
		CommonUtils.dismissProgress();
		if ("0".equals( status)) {
			fragment.userNameText.setText( nickname);
			fragment.headImage.loadImage(fragment.activity, headImageUrl,
					R.drawable.user_icon, 100, true);

			fragment.loginTypeText.setVisibility( View.VISIBLE);
			// Register types "1", "2" and "3" each select their own login-type string and show the
			// mobile-link entry. Any other value, including null, selects the default string and
			// hides that entry.
			if ("1".equals( regType)) {
				fragment.loginTypeText
						.setText( fragment.activity.getString(R.string.text_loginby_qq));
				fragment.mobileRelateText.setVisibility( View.VISIBLE);
			} else if ("2".equals( regType)) {
				fragment.loginTypeText
						.setText( fragment.activity.getString(R.string.text_loginby_wx));
				fragment.mobileRelateText.setVisibility( View.VISIBLE);
			} else if ("3".equals( regType)) {
				fragment.loginTypeText
						.setText( fragment.activity.getString(R.string.text_loginby_wb));
				fragment.mobileRelateText.setVisibility( View.VISIBLE);
			} else {
				fragment.loginTypeText.setText( fragment.activity.getString(R.string.text_loginby_eb));
				fragment.mobileRelateText.setVisibility( View.GONE);
			}

			// Both the session and the stored strings are updated, so later screens can read the
			// profile from either source.
			UserSession.nickName = nickname;
			UserSession.headImage = headImageUrl;
			UserSession.email = email;
			UserSession.mobilePhone = mobilePhone;
			UserSession.company = company;
			UserSession.position = position;
			UserSession.summary = summary;
			UserSession.loginType = regType;

			CommonUtils.saveString( fragment.activity, "login_type", regType);
			CommonUtils.saveString( fragment.activity, "nick_name", nickname);
			CommonUtils.saveString( fragment.activity, "head_image", headImageUrl);
			CommonUtils.saveString( fragment.activity, "email", email);
			CommonUtils.saveString( fragment.activity, "mobile_phone", mobilePhone);
			CommonUtils.saveString( fragment.activity, "company", company);
			CommonUtils.saveString( fragment.activity, "position", position);
			CommonUtils.saveString( fragment.activity ,"summary", summary);
			// Sex "1" and "2" map to the man and woman strings. Any other value leaves the
			// previous session and stored values unchanged.
			if ("1".equals( sex)) {
				UserSession.sex = fragment.activity.getString(R.string.man);
				CommonUtils.saveString( fragment.activity, "sex", fragment.activity.getString(R.string.man));
			} else if ("2".equals( sex)) {
				UserSession.sex = fragment.activity.getString( R.string.woman);
				CommonUtils.saveString( fragment.activity, "sex", fragment.activity.getString(R.string.woman));
			}
		}
	}
}
