/*
 * Handles the server reply for deleting one event from ReleaseActivity's list. A progress dialog
 * covers the request, and onSuccess records the reply's status and message. onFinish then either
 * removes the row at the stored position or shows the server's message.
 */
package com.ellatro.activity;

import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteEventRequest extends HttpCallback {
    final ReleaseActivity activity;
    private String message;
    private final int position;
    /**
     * Starts at -1, so an empty, unparseable or failed reply never counts as success, which is
     * status 0.
     */
    private int status = -1;

    DeleteEventRequest(ReleaseActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onStart() {
        super.onStart();
        CommonUtils.showProgress(this.activity.getString(R.string.text_loading_tip2), this.activity);
    }

    public void onSuccess(String jsonString) {
        super.onSuccess(jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // If "message" is missing, the exception also skips reading "status", leaving it
                // at -1.
                this.message = jsonObject.getString("message");
                this.status = jsonObject.getInt("status");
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
        if (this.status == 0) {
            // position was captured when the request was built and must still index the same row
            // in events when the reply arrives.
            this.activity.events.remove(this.position);
            this.activity.adapter.notifyDataSetChanged();
            ToastUtil.show(this.activity.getApplicationContext(), this.activity.getString(R.string.mine_event_deleter2));
            return;
        }
        // message stays null here when the reply was empty or could not be parsed.
        ToastUtil.show(this.activity.getApplicationContext(), this.message);
    }
}
