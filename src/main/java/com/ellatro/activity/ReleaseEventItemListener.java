/*
 * Routes row actions from ReleaseActivity's event list. Edits and taps open EstablishEventActivity
 * in modify mode, or EventDetailActivity, with the row's event id. Deletes go to the activity's
 * confirmation, and publish only shows a toast with the position.
 */
package com.ellatro.activity;

import android.content.Intent;

import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.hdb.adapter.ReleaseActionListener;

class ReleaseEventItemListener implements ReleaseActionListener {
    final ReleaseActivity activity;

    ReleaseEventItemListener(ReleaseActivity releaseActivity) {
        this.activity = releaseActivity;
    }

    public void onPublish(int position) {
        ToastUtil.show(this.activity.getApplicationContext(), "release:" + position);
    }

    public void onEdit(int position) {
        Intent intent = new Intent(this.activity.getApplicationContext(), EstablishEventActivity.class);
        intent.putExtra("isModify", true);
        // position must index the activity's events list.
        intent.putExtra("event_id", this.activity.events.get(position).getId());
        this.activity.startActivity(intent);
        // Open rows are collapsed after the edit screen is launched.
        this.activity.adapter.closeAllLayouts();
    }

    public void onDelete(int position) {
        this.activity.confirmDelete(position);
    }

    public void onItemClick(int position) {
        Intent intent;
        // The stored "event_status" preference, which defaults to -1, picks the target: 1 opens
        // the editor, and any other value, including the default, opens the detail page.
        if (CommonUtils.getInt(this.activity.getApplicationContext(), "event_status", -1) == 1) {
            intent = new Intent(this.activity.getApplicationContext(), EstablishEventActivity.class);
            intent.putExtra("isModify", true);
            intent.putExtra("event_id", this.activity.events.get(position).getId());
            this.activity.startActivity(intent);
            return;
        }
        intent = new Intent(this.activity, EventDetailActivity.class);
        intent.putExtra("event_id", this.activity.events.get(position).getId());
        this.activity.startActivity(intent);
    }
}
