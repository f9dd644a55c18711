/*
 * Toggles the follow state of the event at the captured row position. With no network it shows a
 * toast and stops. A logged-out user is sent to LoginActivity instead. Otherwise it asks the
 * adapter to send the follow request.
 */
package com.ellatro.hdb.adapter;

import android.content.Intent;
import android.view.View;

import com.ellatro.eventbar.model.EventItem;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.activity.LoginActivity;
import com.ellatro.activity.R;

class PraiseClickListener implements View.OnClickListener {

    final EventListAdapter adapter;

    private int position;

    public PraiseClickListener(EventListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            String isFollow = ((EventItem) adapter.events.get(position))
                    .getIsFollow();// 是否关注
            String eventId = ((EventItem) adapter.events.get(position))
                    .getId();

            if (!CommonUtils.isNetworkAvailable(adapter.context)) {
                ToastUtil.show(
                        adapter.context,
                        adapter.context
                                .getString(R.string.text_nointent));
                return;
            } else {
                if (UserSession.isLoggedIn) {
                    // An isFollow of "0" sends type "1"; "1", null or any other value sends type
                    // "2", so an unknown state is treated as already followed.
                    if ("0".equals(isFollow)) {
                        adapter.sendConcernRequest(eventId, "1");
                    } else {
                        adapter.sendConcernRequest(eventId, "2");
                    }
                } else {
                    adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
                }
            }

        } catch (Exception e) {
        }
    }
}
