/*
 * Handles the reply to a registration request from RegisterActivity. A progress dialog shows while
 * it runs, and onSuccess stores the reply's status string. onFinish maps status "0", "1" or "2" to
 * a toast, and on "0" it moves on to LoginActivity.
 */
package com.ellatro.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterRequest extends HttpCallback {
    final RegisterActivity activity;
    /**
     * Stays null when the reply is empty or unparseable or the request failed.
     */
    private String status;

    RegisterRequest(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public void onStart() {
        super.onStart();
        CommonUtils.showProgress(this.activity.getString(R.string.registe_ing), this.activity);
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

    /**
     * onFinish runs whether the request succeeded or failed, so only the stored status decides the
     * outcome; null or any other value shows nothing.
     */
    public void onFinish() {
        super.onFinish();
        CommonUtils.dismissProgress();
        Intent intent;
        if ("0".equals(this.status)) {
            ToastUtil.show(this.activity.getApplicationContext(), this.activity.getString(R.string.register_succeed));
            intent = new Intent(this.activity.getApplicationContext(), LoginActivity.class);
            this.activity.startActivity(intent);
            // Finishing removes the registration screen from the back stack once login opens.
            this.activity.finish();
        } else if ("1".equals(this.status)) {
            ToastUtil.show(this.activity.getApplicationContext(), this.activity.getString(R.string.register_failed));
        } else if ("2".equals(this.status)) {
            ToastUtil.show(this.activity.getApplicationContext(), this.activity.getString(R.string.register_code_wrong));
        }
    }
}
