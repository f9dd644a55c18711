package com.sina.weibo.sdk.api.share;

/** Stand-in for the Sina Weibo SDK's BaseResponse: the outcome of a share (WBConstants.ErrorCode). */
public class BaseResponse {
	public int errCode;
	public String errMsg;
	public String transaction;
}
