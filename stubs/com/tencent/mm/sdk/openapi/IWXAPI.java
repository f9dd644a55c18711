package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's IWXAPI. */
public interface IWXAPI {
	boolean registerApp(String appId);

	void unregisterApp();

	boolean sendReq(BaseReq req);
}
