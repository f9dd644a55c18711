/*
 * Main-thread handler for LoginActivity: message what 1 calls bindThirdParty with the nickname,
 * avatar URL and user id from activity.userInfo, an empty string and the number 3; other messages
 * are ignored.
 */
package com.ellatro.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler{

	final LoginActivity activity;
	
	LoginHandler(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.bindThirdParty(activity.userInfo.getNickname(), activity.userInfo.getAvatarUrl(), "", activity.userInfo.getUserId(), 3);
		}
	}
}
