package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's SendAuth: the sign-in request and its answer (a one-time code). */
public class SendAuth {
	public static class Req extends BaseReq {
		public String scope, state;
	}

	public static class Resp extends BaseResp {
		public String code;
	}
}
