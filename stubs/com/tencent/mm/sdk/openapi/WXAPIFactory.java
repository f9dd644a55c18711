package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind IWXAPI: sendReq hands a
 * request over (true) while the app is registered. A SendAuth.Req signs in the account a run or a
 * test handed setAccount: the WeChat app starts the app's <package>.wxapi.WXEntryActivity with a new
 * one-time code (ERR_OK), or with ERR_USER_CANCEL when no account was handed; handleIntent there
 * gives that answer to the handler's onResp. Shares get no answer.
 */
public class WXAPIFactory {
	private static JSONObject account;
	private static String issuedCode;

	/** The WeChat account that signs in (sex: 1 male, 2 female); a null openId: none. */
	public static void setAccount(String openId, String nickname, String headImgUrl, int sex) {
		try {
			account = openId == null ? null : new JSONObject().put("openid", openId).put("nickname", nickname)
					.put("headimgurl", headImgUrl).put("sex", sex);
			issuedCode = null;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The signed-in account's profile for a code this stand-in issued to it, else null. */
	public static JSONObject profile(String code) {
		return account != null && code != null && code.equals(issuedCode) ? account : null;
	}

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			private boolean registered;

			@Override
			public boolean registerApp(String id) {
				registered = appId.equals(id);
				return registered;
			}

			@Override
			public void unregisterApp() {
				registered = false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!registered || req == null) {
					return false;
				}
				if (req instanceof SendAuth.Req) {
					Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
					if (account == null) {
						answer.putExtra("wx_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
					} else {
						issuedCode = UUID.randomUUID().toString();
						answer.putExtra("wx_errcode", BaseResp.ErrCode.ERR_OK).putExtra("wx_code", issuedCode);
					}
					context.startActivity(answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("wx_errcode")) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = intent.getIntExtra("wx_errcode", 0);
				resp.code = intent.getStringExtra("wx_code");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
