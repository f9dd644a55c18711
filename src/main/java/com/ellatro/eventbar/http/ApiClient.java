package com.ellatro.eventbar.http;

import android.os.Handler;
import android.os.Looper;

/**
 * 类説明:HTTP 客户端: 在后台线程以表单 POST 参数, 结果回到主线程交给 HttpCallback
 */
public class ApiClient {

	public void post(String url, RequestParams params, HttpCallback callback) {
		callback.onStart();
		Thread thread = new Thread(new PostTask(url, params, callback, new Handler(Looper.getMainLooper())));
		thread.setDaemon(true);
		thread.start();
	}
}
