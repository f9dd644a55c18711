/*
 * Handles the password reset request from ReGetPasswordActivity. A progress dialog covers the
 * request, onSuccess only stores the reply's status string, and onFinish turns it into a toast.
 * Status "0" also opens LoginActivity. Statuses "1", "2" and "3" show the reset_failed,
 * reset_pass_same and register_code_wrong messages.
 */
package com.ellatro.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reset password request.
 */
class ResetPassHttpCallback extends HttpCallback {

	final ReGetPasswordActivity activity;

	private String status;

	ResetPassHttpCallback(ReGetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.showProgress(activity.getString(R.string.reset_ing), activity);
	}

	@Override
	public void onSuccess(final String response) {
		super.onSuccess(response);
		// An empty or unparsable reply leaves status null, so onFinish only closes the dialog.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				status = object.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		// The stack trace is printed before the dialog closes. strMsg is never shown to the user.
		t.printStackTrace();
		CommonUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();
		// Any other status, such as "4", matches no branch and shows nothing.
		if ("0".equals(status)) {
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.reset_succeed));
			Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
			// ReGetPasswordActivity is not finished after LoginActivity is started.
			activity.startActivity(intent);
		} else if ("1".equals(status)) {
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.reset_failed));
		} else if ("2".equals(status)) {
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.reset_pass_same));
		} else if ("3".equals(status)) {
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.register_code_wrong));
		}
	}
}
