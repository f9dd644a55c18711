/*
 * Writes a Weibo access token's uid and token string into the app preferences under two fixed
 * keys, using CommonUtils.saveString.
 */
package com.ellatro.eventbar.model;

import android.content.Context;

import com.ellatro.eventbar.transform.CommonUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 类説明:保存微博授权的 token
 */
public class TokenStore {

	public static void save(Context context, Oauth2AccessToken token) {
		CommonUtils.saveString(context, "weibo_uid", token.getUid());
		CommonUtils.saveString(context, "weibo_token", token.getToken());
	}
}
