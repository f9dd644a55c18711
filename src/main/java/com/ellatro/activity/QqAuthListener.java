/*
 * Receives the authorization result from the Tencent SDK. On success it reads the access token,
 * its expiry and the openid from the JSON response, stores the openid in UserSession and passes
 * the credentials to activity.tencent. It then requests the user profile, whose answer goes to
 * activity.loginListener. Cancel, error and any exception while reading the response close the
 * progress dialog.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener implements IUiListener {
	
	private UserInfo connectApi;
	
	final LoginActivity activity;
	
	QqAuthListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		ToastUtil.show(activity, activity.getString(R.string.weibosdk_demo_toast_auth_canceled));
		CommonUtils.dismissProgress();
	}

	@Override
	public void onComplete(Object response) {
		// A null response returns at once and leaves the progress dialog open.
		if (null == response) {
			return;
		}
		try {
			JSONObject jsonResponse = (JSONObject) response;
			// The success toast comes before the keys are read, so it appears even when a key is
			// missing and the catch below runs.
			ToastUtil.show(activity, activity.getString(R.string.login_succeed));
			String accessToken = jsonResponse.getString("access_token");
            String expires = jsonResponse.getString("expires_in");
            String openId = jsonResponse.getString("openid");
            UserSession.qqOpenId = openId;
            // The open id and the token must be set before getQQToken is called, so the profile
            // request carries this login's credentials.
            activity.tencent.setOpenId(openId);
            activity.tencent.setAccessToken(accessToken,expires);
            connectApi = new UserInfo(activity, activity.tencent.getQQToken());
            connectApi.getUserInfo(activity.loginListener);
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.dismissProgress();
		}
	}

	@Override
	public void onError(UiError error) {
		System.out.print("errorDetail:");
		System.out.print(error.errorDetail);
		System.out.print("errorMessage:");
		System.out.print(error.errorMessage);
		CommonUtils.dismissProgress();
	}
}
