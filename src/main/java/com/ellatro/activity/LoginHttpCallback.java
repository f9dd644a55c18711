/*
 * Handles the login request. A progress dialog shows while it runs. onSuccess only parses the JSON
 * reply into the status field, and into userId when status is "0". onFinish closes the dialog and
 * acts on those fields. For "0" it fills UserSession, stores the id and the login flag, and opens
 * MainActivity. For "1" it shows the failure toast.
 */
package com.ellatro.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login request.
 */
class LoginHttpCallback extends HttpCallback {

	final LoginActivity activity;
	private String status;
	private String userId;

	LoginHttpCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.showProgress(activity.getString(R.string.login_ing), activity);
	}

	@Override
	public void onSuccess(final String response) {
		super.onSuccess(response);
		// An empty body leaves status null, so onFinish shows no toast and the login screen stays
		// open.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				status = object.getString("status");
				if ("0".equals(status)) {
					// If the id key is missing, the exception is caught below after status is
					// already "0", so onFinish still logs in with a null userId.
					userId = object.getString("id");
				}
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
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.login_succeed));
			UserSession.userId = userId;
			UserSession.isLoggedIn = true;
			String deviceName = Build.DEVICE;
			// saveDevice is skipped for an empty id. The login flag is still saved and
			// MainActivity still opens.
			if (!TextUtils.isEmpty(UserSession.userId)) {
				CommonUtils.saveDevice(activity, deviceName);
			}
			// save the login user information.
			CommonUtils.saveString(activity.getApplicationContext(), "user_id", userId);
			CommonUtils.saveBoolean(activity.getApplicationContext(), "user_is_login", true);
			Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
			activity.startActivity(intent);
			// finish closes the login screen once MainActivity has been started.
			activity.finish();
		} else if ("1".equals(status)) {
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.login_failed));
		}
	}
}
