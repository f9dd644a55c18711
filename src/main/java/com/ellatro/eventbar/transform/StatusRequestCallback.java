/*
 * HTTP callback that keeps the response's "status" field and hides the shared progress indicator
 * on failure and on finish.
 */
package com.ellatro.eventbar.transform;

import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类説明:服务请求的回调实现
 */
class StatusRequestCallback extends HttpCallback {

	private String status;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		if (!TextUtils.isEmpty(t)) {
			try {
				// If the body is not JSON or lacks "status", only the exception is printed, and
				// status keeps its previous value (null at first).
				status = new JSONObject(t).getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		CommonUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();
	}

}
