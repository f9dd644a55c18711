package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's IWXAPIEventHandler: what receives the WeChat app's answers. */
public interface IWXAPIEventHandler {
	void onResp(BaseResp resp);
}
