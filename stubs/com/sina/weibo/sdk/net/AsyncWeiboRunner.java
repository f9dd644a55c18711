package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

/**
 * Stand-in for the Sina Weibo SDK's AsyncWeiboRunner and the Weibo open API behind it: on a
 * background thread, as the SDK does, it answers the user-info call (users/show.json) with the
 * profile of the account signed in through the stand-in SsoHandler when access_token and uid are
 * that account's; anything else gets onWeiboException.
 */
public class AsyncWeiboRunner {
	public AsyncWeiboRunner(Context context) {
	}

	public void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
		new Thread(() -> {
			JSONObject user = SsoHandler.profile(params.get("access_token"));
			if (!url.endsWith("/users/show.json")) {
				listener.onWeiboException(new WeiboException("unknown api: " + url));
			} else if (user == null || !user.optString("idstr").equals(params.get("uid"))) {
				listener.onWeiboException(new WeiboException("invalid access_token or uid"));
			} else {
				listener.onComplete(user.toString());
			}
		}).start();
	}
}
