package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the Sina Weibo SDK's SsoHandler (a sign-in service): authorize signs in the account a
 * run or a test handed setAccount, answering the listener on the main thread with a new token
 * (uid, access_token, expires_in one day); with no account the user cancels. The profile of that
 * token is what the stand-in AsyncWeiboRunner serves.
 */
public class SsoHandler {
	private static JSONObject account;
	private static String issuedToken;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** The Weibo account that signs in; a null uid: none. */
	public static void setAccount(String uid, String name, String avatarUrl) {
		try {
			account = uid == null ? null : new JSONObject().put("idstr", uid).put("name", name).put("avatar_hd", avatarUrl);
			issuedToken = null;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The signed-in account's profile (idstr, name, avatar_hd) for a token this stand-in issued, else null. */
	public static JSONObject profile(String accessToken) {
		return account != null && accessToken != null && accessToken.equals(issuedToken) ? account : null;
	}

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		final JSONObject signingIn = account;
		handler.post(() -> {
			if (signingIn == null) {
				listener.onCancel();
				return;
			}
			issuedToken = UUID.randomUUID().toString();
			Bundle values = new Bundle();
			values.putString("uid", signingIn.optString("idstr"));
			values.putString("access_token", issuedToken);
			values.putString("expires_in", "86400");
			listener.onComplete(values);
		});
	}

	/** The stand-in answers authorize directly, so no activity result is left to read. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
