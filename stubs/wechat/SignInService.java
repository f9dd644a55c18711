package wechat;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Stand-in for WeChat's sign-in web service (code to user info): getUserInfo answers, on the main
 * thread, with the profile (openid, nickname, headimgurl, sex) of the account signed in through the
 * stand-in WeChat app when the code is the one it issued; else onError.
 */
public class SignInService {
	public interface Listener {
		void onComplete(JSONObject user);

		void onError(String message);
	}

	public static void getUserInfo(String code, Listener listener) {
		JSONObject user = WXAPIFactory.profile(code);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (user != null) {
				listener.onComplete(user);
			} else {
				listener.onError("invalid code");
			}
		});
	}
}
