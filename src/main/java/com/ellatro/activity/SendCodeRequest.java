/*
 * Handles the reply to a verification-code request from RegisterActivity, without a progress
 * dialog. onSuccess stores the reply's status, and onFinish turns "0" to "3" into a toast. On "0"
 * it also starts a countdown that locks the code button.
 */
package com.ellatro.activity;

import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeRequest extends HttpCallback {
    final RegisterActivity activity;
    /**
     * Null when the reply is empty or unparseable or the request failed; onFinish then shows
     * nothing.
     */
    private String status;

    SendCodeRequest(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public void onStart() {
        super.onStart();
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
    }

    public void onFinish() {
        super.onFinish();
        if ("0".equals(this.status)) {
            ToastUtil.show(this.activity.getApplicationContext(), this.activity.getString(R.string.send_code_success));
            // 60000 ms with 1000 ms ticks locks the button for about 60 seconds and updates its
            // label once per second.
            new RegisterCodeCountDown(this.activity, 60000, 1000).start();
        } else if ("1".equals(this.status)) {
            ToastUtil.show(this.activity.getApplicationContext(), this.activity.getString(R.string.send_code_failed));
        } else if ("2".equals(this.status)) {
            ToastUtil.show(this.activity.getApplicationContext(), this.activity.getString(R.string.send_code_number_registered));
        } else if ("3".equals(this.status)) {
            ToastUtil.show(this.activity.getApplicationContext(), this.activity.getString(R.string.send_code_format_wrong));
        }
    }
}
