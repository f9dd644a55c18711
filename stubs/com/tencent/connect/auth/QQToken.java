package com.tencent.connect.auth;

/** Stand-in for the Tencent QQ SDK's QQToken: the open id and access token the app set on Tencent. */
public class QQToken {
	private final String openId, accessToken;

	public QQToken(String openId, String accessToken) {
		this.openId = openId;
		this.accessToken = accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
