package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Tencent QQ SDK's Tencent (sign-in and share service). login signs in the account a
 * run or a test handed setAccount: the listener gets, on the main thread, {ret, openid,
 * access_token, expires_in} with a new token; with no account the user cancels. shareToQQ answers
 * onComplete {ret: 0} for a share with a target URL, else onError. Results come straight to the
 * listener, so onActivityResultData / handleResultData find nothing left to hand on.
 */
public class Tencent {
	private static JSONObject account;
	private static String issuedToken;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String openId, accessToken;

	/** The QQ account that signs in; a null openId: none. */
	public static void setAccount(String openId, String nickname, String figureUrl, String gender) {
		try {
			account = openId == null ? null : new JSONObject().put("ret", 0).put("openid", openId)
					.put("nickname", nickname).put("figureurl_qq_2", figureUrl).put("gender", gender);
			issuedToken = null;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The signed-in account's profile for a token this stand-in issued to it, else null. */
	public static JSONObject profile(QQToken token) {
		return account != null && account.optString("openid").equals(token.getOpenId())
				&& token.getAccessToken() != null && token.getAccessToken().equals(issuedToken) ? account : null;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		JSONObject signingIn = account;
		handler.post(() -> {
			if (signingIn == null) {
				listener.onCancel();
				return;
			}
			issuedToken = UUID.randomUUID().toString();
			listener.onComplete(new JSONObject(Map.of("ret", 0, "openid", signingIn.optString("openid"),
					"access_token", issuedToken, "expires_in", "7776000")));
		});
		return 0;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		handler.post(() -> {
			if (TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TARGET_URL))) {
				listener.onError(new UiError(-6, "no target url", null));
			} else {
				listener.onComplete(new JSONObject(Map.of("ret", 0)));
			}
		});
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
	}

	public QQToken getQQToken() {
		return new QQToken(openId, accessToken);
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}

	public static void handleResultData(Intent data, IUiListener listener) {
	}
}
