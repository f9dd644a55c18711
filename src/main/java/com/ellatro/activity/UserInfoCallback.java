/*
 * Receives the profile reply from the Weibo user request. It copies the idstr, name and avatar_hd
 * fields into a new UserInfo on LoginActivity, then sends message 1 to the activity's handler. SDK
 * errors show a toast and a log line with the exception message.
 */
package com.ellatro.activity;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellatro.eventbar.model.UserInfo;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoCallback implements RequestListener {

	final LoginActivity activity;

	public UserInfoCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		try {
			JSONObject userInfoResp = new JSONObject(response);
			String userId = userInfoResp.getString("idstr");
			String nickName = userInfoResp.getString("name");
			String profileImage = userInfoResp.getString("avatar_hd");
			activity.userInfo = new UserInfo();
			activity.userInfo.setUserId(userId);
			activity.userInfo.setNickName(nickName);
			activity.userInfo.setProfileImage(profileImage);
			// If any of the three keys is missing, getString throws before userInfo is replaced,
			// so no message is sent and the old userInfo stays.
			Message message = Message.obtain();
			message.what = 1;
			activity.handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, "Auth exception : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
		Log.i("mylog", "Auth exception : " + e.getMessage());
	}
}
