package com.ellatro.activity;

import android.content.Intent;

import com.ellatro.eventbar.model.EventItem2;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.hdb.adapter.ReleaseActionListener;

/**
 * Row actions for the released-events list. Every index passed in must be valid in
 * activity.events.
 */
class ReleaseEventItemListener implements ReleaseActionListener {
    final ReleaseActivity activity;

    ReleaseEventItemListener(ReleaseActivity releaseActivity) {
        this.activity = releaseActivity;
    }

    public void onPublish(int i) {
        // Publishing only toasts the index.
        ToastUtil.show(this.activity.getApplicationContext(), "release:" + i);
    }

    public void onEdit(int i) {
        Intent intent = new Intent(this.activity.getApplicationContext(), EstablishEventActivity.class);
        intent.putExtra("isModify", true);
        intent.putExtra("event_id", ((EventItem2) this.activity.events.get(i)).getId());
        this.activity.startActivity(intent);
        // Collapses any swiped-open row after launching the editor.
        this.activity.adapter.closeAllLayouts();
    }

    public void onDelete(int i) {
        this.activity.confirmDelete(i);
    }

    public void onItemClick(int i) {
        Intent intent;
        // When the stored event_status is 1, a tap opens the editor like onEdit. Otherwise,
        // including the default -1, it opens the detail page.
        if (CommonUtils.getInt(this.activity.getApplicationContext(), "event_status", -1) == 1) {
            intent = new Intent(this.activity.getApplicationContext(), EstablishEventActivity.class);
            intent.putExtra("isModify", true);
            intent.putExtra("event_id", ((EventItem2) this.activity.events.get(i)).getId());
            this.activity.startActivity(intent);
            return;
        }
        intent = new Intent(this.activity, EventDetailActivity.class);
        intent.putExtra("event_id", ((EventItem2) this.activity.events.get(i)).getId());
        this.activity.startActivity(intent);
    }
}
