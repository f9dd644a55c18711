/*
 * Loads one event's detail and applies it to EventDetailActivity. The mode string picks the
 * progress text in onStart and decides whether onFinish opens the registration dialog. onSuccess
 * copies url, regNum, title, description, isFollow, status and thumb from the activityDetail
 * object into activity fields or this callback. onFinish then points the web view at shareUrl,
 * sets the collect label and icon from isFollow, and uses status either to show the sign-up form
 * fields or to turn off the register button.
 */
package com.ellatro.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;

class EventDetailCallback extends HttpCallback{
	
	final EventDetailActivity activity;
	
	private final String mode;
	
	private int result = 1;
	
	private int extraD = -1;
	
	private int extraE = -1;
	
	private int extraF = -1;
	
	/**
	 * Stays -1 until a response sets it; -1 or any value outside 1 to 6 leaves the register button
	 * as it is.
	 */
	private int status = -1;
	
	/**
	 * Raw list of sign-up field codes as the server sends it; onFinish strips its first and last
	 * characters before splitting it.
	 */
	private String regNum;
	
	EventDetailCallback(EventDetailActivity activity, String mode)
	{
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Mode "1" and any mode other than "no" show different loading texts. "no" is the silent
		// reload that CollectionCallback, CommentCallback and ShowMessageCallback request after a
		// change.
		if ("1".equals(mode)) {
			CommonUtils.showProgress(activity.getString(R.string.text_loading_tip), activity);
		}
		else if(!"no".equals(mode)){
			CommonUtils.showProgress(activity.getString(R.string.text_loading_tip1), activity);
		}
	}
	
	@Override
	public void onSuccess(String responseStr)
	{
		super.onSuccess(responseStr);
		
		if (!TextUtils.isEmpty(responseStr)) {
			try {
				JSONObject responseJson = new JSONObject(responseStr);
				result = responseJson.getInt("result");
				JSONObject eventDetailJson = responseJson.getJSONObject("activityDetail");
				// url and regNum are required: if url is missing, shareUrl keeps its previous
				// value, and if either is missing the JSONException skips every later field,
				// including thumb.
				activity.shareUrl = eventDetailJson.getString("url");
				regNum = eventDetailJson.getString("regNum");
				// These fields are optional. A missing title or description keeps its old value;
				// a missing isFollow or status stops this block, and the fields after it keep
				// their old values, but thumb below is still read.
				try {
					// 尝试取title
					activity.eventTitle = eventDetailJson.optString("title", activity.eventTitle);
					activity.shareDescription = eventDetailJson.optString("description", activity.shareDescription);
					activity.isFollow = eventDetailJson.getInt("isFollow");
					status = eventDetailJson.getInt("status");
				} catch (Exception e) {
				}
				// imageUrl is the address ImageLoadThread later fetches; a missing thumb leaves it
				// unchanged.
				activity.imageUrl = eventDetailJson.getString("thumb");
			} catch (JSONException e) {
			}
		}
		
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg)
	{
		super.onFailure(t, strMsg);
	}
	
	@Override
	public void onFinish()
	{
		CommonUtils.dismissProgress();
		super.onFinish();
		
		try {
			// This runs after a failed request too, and shareUrl then still holds its previous
			// value.
			activity.webView.loadUrl(activity.shareUrl);
			// A new client is attached on every finish, so any link tapped in the page reloads
			// shareUrl instead of navigating away.
			activity.webView.setWebViewClient(new EventDetailWebViewClient(this));
			// isFollow 0 shows the not-collected label and gray
			// icon, and any other number shows the collected state.
			if (0 == activity.isFollow) {
				activity.loveText.setText(activity.getString(R.string.text_collection));
				Drawable loveIcon = activity.getResources().getDrawable(R.drawable.mine_sponsor_gray);
				// setCompoundDrawables draws nothing without bounds, so the icon is first sized to
				// its minimum width and height.
				loveIcon.setBounds(0, 0, loveIcon.getMinimumWidth(), loveIcon.getMinimumHeight());
				activity.loveText.setCompoundDrawables(loveIcon, null, null, null);
			} else {
				activity.loveText.setText(activity.getString(R.string.text_collectioned));
				Drawable loveIcon = activity.getResources().getDrawable(R.drawable.mine_sponsor);
				loveIcon.setBounds(0, 0, loveIcon.getMinimumWidth(), loveIcon.getMinimumHeight());
				activity.loveText.setCompoundDrawables(loveIcon, null, null, null);
			}
			
			switch (status) {
			case 1:
			case 2:
				// only the sign-up tap (mode "1") opens the form, not the silent reloads
				if ("1".equals(mode)) activity.registerDialog.show();
				// regNum的首尾字符为括号，去掉后按逗号拆分
				String regName = regNum.substring(1, regNum.length() - 1);
				List<String> items = new ArrayList<String>(Arrays.asList(regName.split(",")));
				for(int i=0; i<items.size(); i++){
					// each item is a field code, as EstablishEventActivity.getJoinTypes writes them
					switch (Integer.parseInt(items.get(i).replace("\"", "").trim()) - 1) {
					case 0:
						// 显示姓名
						activity.nameEdit.setVisibility(View.VISIBLE);
						activity.nameLabel.setVisibility(View.VISIBLE);
						break;
					case 1:
						// 显示电话
						activity.phoneEdit.setVisibility(View.VISIBLE);
						activity.phoneLabel.setVisibility(View.VISIBLE);
						break;
					case 3:
						// 显示QQ
						activity.qqEdit.setVisibility(View.VISIBLE);
						activity.qqLabel.setVisibility(View.VISIBLE);
						break;
					case 2:
						// 显示邮箱
						activity.emailEdit.setVisibility(View.VISIBLE);
						activity.emailLabel.setVisibility(View.VISIBLE);
						break;
					case 4:
						// 显示公司
						activity.companyEdit.setVisibility(View.VISIBLE);
						activity.companyLabel.setVisibility(View.VISIBLE);
						break;
					case 5:
						// 显示职位
						activity.positionEdit.setVisibility(View.VISIBLE);
						activity.positionLabel.setVisibility(View.VISIBLE);
						break;

					default:
						break;
					}
				}
				break;
			// Statuses 3 to 6 remove the register button's click listener and recolor it. 3 and 5
			// show text_reg_stop, 4 shows text_mine_event and 6 shows text_registed.
			case 3:
				activity.registerText.setText(activity.getString(R.string.text_reg_stop));
				activity.registerText.setOnClickListener(null);
				activity.registerText.setBackgroundColor(Color.parseColor("#9ddcfd"));
				break;
			case 4:
				activity.registerText.setText(activity.getString(R.string.text_mine_event));
				activity.registerText.setOnClickListener(null);
				activity.registerText.setBackgroundColor(Color.parseColor("#9ddcfd"));
				break;
			case 5:
				activity.registerText.setText(activity.getString(R.string.text_reg_stop));
				activity.registerText.setOnClickListener(null);
				activity.registerText.setBackgroundColor(Color.parseColor("#9ddcfd"));
				break;
			case 6:
				activity.registerText.setOnClickListener(null);
				activity.registerText.setBackgroundColor(Color.parseColor("#9ddcfd"));
				activity.registerText.setText(activity.getString(R.string.text_registed));
			default:
				break;
			}
			
		} catch (Exception e) {
			// Any exception above stops the remaining UI updates and is only logged.
			Log.i("data", "\u5f02\u5e38\u54af----" + e.getMessage());
		}
	}
}
