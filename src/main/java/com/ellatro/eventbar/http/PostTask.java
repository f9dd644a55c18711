package com.ellatro.eventbar.http;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台线程里发送一次表单 POST, 把结果 post 到主线程
 */
class PostTask implements Runnable {

	private final String url;
	private final RequestParams params;
	private final HttpCallback callback;
	private final Handler handler;

	PostTask(String url, RequestParams params, HttpCallback callback, Handler handler) {
		this.url = url;
		this.params = params;
		this.callback = callback;
		this.handler = handler;
	}

	@Override
	public void run() {
		String body = null;
		Throwable error = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(params.toFormBody().getBytes("UTF-8"));
			out.close();
			// 状态码 >= 400 时 getInputStream 抛出 IOException, 走 onFailure
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			conn.disconnect();
			body = bytes.toString("UTF-8");
		} catch (Exception e) {
			error = e;
		}
		handler.post(new CallbackRunnable(callback, body, error));
	}
}
