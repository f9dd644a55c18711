package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's BaseReq: a request sent to the WeChat app. */
public abstract class BaseReq {
	public String transaction;
}
