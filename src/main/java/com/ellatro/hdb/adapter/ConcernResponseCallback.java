/*
 * Handles the reply to the follow or unfollow request that EventListAdapter sends. It reads status
 * and message from a JSON reply. When the request finishes it dismisses the progress indicator and
 * broadcasts an intent with action event_update through the adapter's context.
 */
package com.ellatro.hdb.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ConcernResponseCallback extends HttpCallback {

    final EventListAdapter adapter;

    private int status = 1;
    private String message;

    ConcernResponseCallback(EventListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                status = obj.getInt("status");
                message = obj.getString("message");
            } catch (JSONException e) {
                // A reply such as {"status":0} first sets status to 0; getString then fails on the
                // missing message, and this line puts status back to 1.
                status = 1;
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
        CommonUtils.dismissProgress();
        super.onFinish();

        try {
            Intent intent = new Intent("event_update");
            adapter.context.sendBroadcast(intent);
        } catch (Exception e) {

        }
    }

}
