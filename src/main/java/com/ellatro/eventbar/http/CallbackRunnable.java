package com.ellatro.eventbar.http;

/**
 * 主线程里把请求结果交给回调
 */
class CallbackRunnable implements Runnable {

	private final HttpCallback callback;
	private final String body;
	private final Throwable error;

	CallbackRunnable(HttpCallback callback, String body, Throwable error) {
		this.callback = callback;
		this.body = body;
		this.error = error;
	}

	@Override
	public void run() {
		if (error == null) {
			callback.onSuccess(body);
		} else {
			callback.onFailure(error, error.getMessage());
		}
		callback.onFinish();
	}
}
