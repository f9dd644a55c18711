/*
 * Handles row actions in SponsorActivity's list. A tap opens EventDetailActivity for the row's
 * event id, and delete only shows a toast with the position.
 */
package com.ellatro.activity;

import android.content.Intent;

import com.ellatro.eventbar.model.SponsorItem;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.hdb.adapter.SponsorActionListener;

class SponsorEventItemListener implements SponsorActionListener {
    final SponsorActivity activity;

    SponsorEventItemListener(SponsorActivity sponsorActivity) {
        this.activity = sponsorActivity;
    }

    public void onDelete(int position) {
        ToastUtil.show(this.activity.getApplicationContext(), "dele:" + position);
    }

    public void onItemClick(int position) {
        // position must be valid in sponsors. Opens the detail page for that event id.
        Intent intent = new Intent(this.activity, EventDetailActivity.class);
        // Each element is cast to SponsorItem, so sponsors must hold only SponsorItem objects, as
        // SponsorEventListRequest adds.
        intent.putExtra("event_id", ((SponsorItem) this.activity.sponsors.get(position)).getId());
        this.activity.startActivity(intent);
    }
}
