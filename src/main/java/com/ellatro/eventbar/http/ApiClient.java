package com.ellatro.eventbar.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 类説明:HTTP 客户端: 在后台线程以表单 POST 参数, 结果回到主线程交给 HttpCallback
 */
public class ApiClient {

	// 一个后台线程依次发送: 回答按请求的先后回到主线程, 后发的请求的结果最后到
	private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable task) {
			Thread thread = new Thread(task);
			thread.setDaemon(true);
			return thread;
		}
	});

	public void post(String url, RequestParams params, HttpCallback callback) {
		callback.onStart();
		worker.execute(new PostTask(url, params, callback, new Handler(Looper.getMainLooper())));
	}
}
