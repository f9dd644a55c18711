/*
 * Handles the server reply to a comment delete. A progress indicator shows while the request runs
 * and is dismissed on failure and on finish. A reply with status 0 removes the comment from the
 * adapter's list and redraws it.
 */
package com.ellatro.hdb.adapter;

import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.activity.R;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseCallback extends HttpCallback {

        final CommentAdapter adapter;

        private final int position;

        private String message;

        DeleteResponseCallback(CommentAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onStart() {
            super.onStart();
            CommonUtils.showProgress(adapter.context.getString(R.string.text_loading_tip2), adapter.context);
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            // An empty reply changes nothing and shows no toast.
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The message is read before the status, so a reply without a message throws
                    // here and neither removes the row nor shows a toast.
                    message = obj.getString("message");
                    // 服务器答复删除成功才从列表删掉
                    if (obj.getInt("status") == 0) {
                        adapter.comments.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    // The server's message is shown whatever the status, so the user also sees the
                    // reply text when the delete is refused.
                    ToastUtil.show(adapter.context, message);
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
        }
    }
