/*
 * Handles the reply to a reset request from ResetOtherActivity. A progress dialog shows while it
 * runs, onSuccess stores the reply's status, and onFinish shows a toast for status "0", "1" or
 * "2". On "0" it returns the result string given at construction to the caller as RESULT_OK and
 * closes the activity.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ResetOtherRequest extends HttpCallback {
    final ResetOtherActivity activity;
    /**
     * Null unless onSuccess parsed a "status" field; null or an unknown value makes onFinish show
     * nothing.
     */
    private String status;
    /**
     * Handed back unchanged to the caller in the "result" extra on success.
     */
    private final String result;

    ResetOtherRequest(ResetOtherActivity resetOtherActivity, String result) {
        this.activity = resetOtherActivity;
        this.result = result;
    }

    public void onStart() {
        super.onStart();
        CommonUtils.showProgress(this.activity.getString(R.string.reset_ing), this.activity);
    }

    public void onSuccess(String jsonString) {
        super.onSuccess(jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                this.status = new JSONObject(jsonString).getString("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        CommonUtils.dismissProgress();
    }

    public void onFinish() {
        super.onFinish();
        CommonUtils.dismissProgress();
        if ("0".equals(this.status)) {
            ToastUtil.show(this.activity.getApplicationContext(), this.activity.getString(R.string.reset_succeed));
            Intent intent = new Intent();
            // setClass only names a component here; the intent is passed to setResult and is never
            // started.
            intent.setClass(this.activity, PersonalActivity.class);
            intent.putExtra("result", this.result);
            // setResult has to come before finish() for the caller's
            // onActivityResult to receive this intent.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else if ("1".equals(this.status)) {
            ToastUtil.show(this.activity.getApplicationContext(), this.activity.getString(R.string.reset_failed));
        } else if ("2".equals(this.status)) {
            ToastUtil.show(this.activity.getApplicationContext(), this.activity.getString(R.string.text_email_zhanyong));
        }
    }
}
