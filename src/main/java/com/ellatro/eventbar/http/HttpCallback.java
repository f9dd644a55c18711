package com.ellatro.eventbar.http;

/**
 * 类説明:请求回调, 都在主线程执行: onStart, 然后 onSuccess 或 onFailure, 最后 onFinish
 */
public abstract class HttpCallback {

	public void onStart() {
	}

	public void onSuccess(String t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}

	public void onFinish() {
	}
}
