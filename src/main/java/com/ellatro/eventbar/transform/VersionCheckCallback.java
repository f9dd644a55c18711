/*
 * Handles the version-check response. onSuccess stores result, versionNum, url and updateInfo, and
 * onFinish reads them. When result is 1 and the server's versionNum is above currentVersion,
 * onFinish shows the update dialog.
 */
package com.ellatro.eventbar.transform;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ellatro.eventbar.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类説明:检查版本更新回调
 */
class VersionCheckCallback extends HttpCallback {

	private final Activity activity;
	/**
	 * -1 marks a response without usable update data; only the value 1 leads to the version
	 * comparison in onFinish.
	 */
	private int result = -1;
	private int versionNum = 0;
	private String url = "";
	private String updateInfo = "";
	private final int currentVersion;

	VersionCheckCallback(int currentVersion, Activity activity) {
		super();
		this.currentVersion = currentVersion;
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		if (!TextUtils.isEmpty(t)) {
			try {

				JSONObject jsonObject = new JSONObject(t);
				result = jsonObject.getInt("result");
				// Any result other than 1 becomes -1, and the other fields are read only when it
				// is 1. A missing field throws JSONException, which also resets result.
				if (result == 1) {
					versionNum = jsonObject.getInt("versionNum");
					url = jsonObject.getString("url");
					updateInfo = jsonObject.getString("updateInfo");
				}else {
					result = -1;
				}

			} catch (JSONException e) {
				result = -1;
				e.printStackTrace();
			}
		}else {
			result = -1;
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);

	}

	@Override
	public void onFinish() {
		super.onFinish();
		switch (result) {
		case 1:
			Log.i("data", String.valueOf(currentVersion)+"?="+String.valueOf(versionNum));
			// E.g. currentVersion 7 and versionNum 8 shows the dialog; an equal or lower
			// versionNum does nothing.
			if (currentVersion < versionNum) {
				CommonUtils.showUpdateDialog(activity, url, updateInfo);
			}
			break;
		default:
			break;
		}

	}

}
