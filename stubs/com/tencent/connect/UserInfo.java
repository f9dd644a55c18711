package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ SDK's UserInfo: getUserInfo answers, on the main thread, with the
 * profile (ret, nickname, figureurl_qq_2, gender) of the account signed in through the stand-in
 * Tencent when the token is the one it issued; else onError.
 */
public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		JSONObject profile = Tencent.profile(token);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (profile != null) {
				listener.onComplete(profile);
			} else {
				listener.onError(new UiError(100030, "invalid openid or access_token", null));
			}
		});
	}
}
