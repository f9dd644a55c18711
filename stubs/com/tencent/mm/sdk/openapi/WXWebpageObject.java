package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's WXWebpageObject: the web page a share links to. */
public class WXWebpageObject {
	public String webpageUrl;
}
