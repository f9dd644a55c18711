/*
 * Handles the request that sends a verification code. onSuccess stores the reply's status string,
 * and onFinish shows the matching toast. Status "0" also starts a new ReGetPasswordCountDown given
 * 60 * 1000 and 1000. No progress dialog is shown for this request.
 */
package com.ellatro.activity;

import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the send verification code request.
 */
class SendCodeHttpCallback extends HttpCallback {

	final ReGetPasswordActivity activity;
	private String status;

	SendCodeHttpCallback(ReGetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(final String response) {
		super.onSuccess(response);
		// An empty or malformed reply leaves status null, so no toast appears and no countdown
		// starts.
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
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if ("0".equals(status)) {
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.send_code_success));
			// A new countdown starts for every status "0" reply, so two successful sends in a row
			// start two.
			new ReGetPasswordCountDown(activity, 60 * 1000, 1000).start();
		} else if ("1".equals(status)) {
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.send_code_failed));
		} else if ("2".equals(status)) {
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.send_code_number_registered));
		} else if ("3".equals(status)) {
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.send_code_format_wrong));
		}
	}
}
