package com.tencent.tauth;

/** Stand-in for the Tencent QQ SDK's UiError. */
public class UiError {
	public final int errorCode;
	public final String errorMessage, errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}

	@Override
	public String toString() {
		return errorCode + ": " + errorMessage;
	}
}
