/*
 * Handles a password change request. A progress dialog shows from onStart until failure or finish.
 * onSuccess only copies the reply's status string into a field, and onFinish turns that status
 * into a toast. Status "0" also opens LoginActivity with the modify_pass_enter extra set to true.
 * Statuses "1" and "2" only show their messages.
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
 * Handles the modify password request.
 */
class ModifyPassHttpCallback extends HttpCallback {

	final ModifyPassActivity activity;
	private String status;

	ModifyPassHttpCallback(ModifyPassActivity activity) {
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
		// An empty or non-JSON body leaves status null, so onFinish only closes the dialog.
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
		CommonUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();
		// This screen is not finished after LoginActivity is started. Any status other than 0 to 2
		// shows nothing.
		if ("0".equals(status)) {
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.reset_succeed));
			Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
			intent.putExtra("modify_pass_enter", true);
			activity.startActivity(intent);
		} else if ("1".equals(status)) {
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.reset_failed));
		} else if ("2".equals(status)) {
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.new_the_same_with_old));
		}
	}
}
