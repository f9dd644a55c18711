package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/** Stand-in for the Sina Weibo SDK's Oauth2AccessToken: the token a sign-in returns (uid, access_token, expires_in). */
public class Oauth2AccessToken {
	private String uid, token;
	private long expiresTime;

	/**
	 * Only uid, access_token and expires_in are read here, while the SDK's token also keeps the
	 * refresh token.
	 */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		t.uid = values.getString("uid");
		t.token = values.getString("access_token");
		String expiresIn = values.getString("expires_in");
		t.expiresTime = TextUtils.isEmpty(expiresIn) ? 0 : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		return t;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
