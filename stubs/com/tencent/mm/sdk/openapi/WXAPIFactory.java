package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind IWXAPI: sendReq hands a
 * request over (true) while the app is registered. The WeChat app's answers go to a WXEntryActivity,
 * which this app does not have, so nothing answers; sign-in and shares through WeChat end there.
 */
public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, final String appId) {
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
				return registered && req != null;
			}
		};
	}
}
