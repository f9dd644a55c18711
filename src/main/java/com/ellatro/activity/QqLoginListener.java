/*
 * Receives the user profile requested after authorization and binds it to the app account. The
 * nickname is required; the picture URL and gender default to empty strings, and the openid stored
 * earlier in UserSession is sent as the third-party id with type 1.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener{

	final LoginActivity activity;
	
	QqLoginListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
		try {
			JSONObject value = (JSONObject)response;
        	System.out.println("用户信息："+value.toString());
        	String nickname = value.getString("nickname");
        	String imageUrl = value.optString("figureurl_qq_2");
        	String gender = value.optString("gender");
        	// QqAuthListener sets UserSession.qqOpenId before it requests this profile.
        	String thirdPartUserId = UserSession.qqOpenId;
        	
        	activity.bindThirdParty(nickname, imageUrl, gender, thirdPartUserId, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(UiError error) {
	}
}
