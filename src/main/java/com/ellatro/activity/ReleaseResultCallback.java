/*
 * Handles the server reply to creating or modifying an event. onSuccess keeps only the status
 * field. onFinish dismisses the progress dialog; on status "0" it shows a success toast, opens
 * ReleaseActivity and closes this screen, and on status "1" it shows a failure toast. modifyMode
 * chooses the edit or create wording for each toast.
 */
package com.ellatro.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ReleaseResultCallback extends HttpCallback {
	private String status;
	final EstablishEventActivity activity;

	ReleaseResultCallback(EstablishEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.showProgress(this.activity.getString(R.string.loading), activity);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		if (!TextUtils.isEmpty(t)) {
			try {
				JSONObject jsonObject = new JSONObject(t);
				// A parse error or empty body leaves status unchanged (null on a new instance), so
				// onFinish then shows nothing.
				status = jsonObject.getString("status");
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
		if ("0".equals(status)) {
			if (this.activity.modifyMode) {
				ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.reset_succeed));
			} else {
				ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.edit_createed));
			}
			// Calling finish after starting ReleaseActivity removes the edit screen from the back
			// stack, so pressing Back does not return to it.
			Intent intent = new Intent(this.activity, ReleaseActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		} else if ("1".equals(status)) {
			if (this.activity.modifyMode) {
				ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.edit_failed));
			} else {
				ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.edit_create_fiald));
			}
		}
	}
}
