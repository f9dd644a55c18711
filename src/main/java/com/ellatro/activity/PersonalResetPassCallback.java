/*
 * Handles a password reset sent from the personal screen. A progress dialog shows from onStart
 * until failure or finish. onSuccess only stores the reply's status string. onFinish maps status
 * "0" and "1" to success and failure toasts, and no other screen is opened.
 */
package com.ellatro.activity;

import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

 class PersonalResetPassCallback extends HttpCallback {

    final PersonalActivity activity;
    private String status;

    PersonalResetPassCallback(PersonalActivity activity) {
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
        // An empty or malformed reply leaves status null. That case, and any status other than "0"
        // or "1", ends silently once the dialog closes.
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
        if ("0".equals(status)) {
            ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.reset_succeed));
        } else if ("1".equals(status)) {
            ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.reset_failed));
        }
    }
}
