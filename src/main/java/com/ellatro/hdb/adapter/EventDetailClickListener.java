/*
 * Opens EventDetailActivity for the row position captured at bind time, passing the event's web
 * URL, title and id, with event_isfollow set to 1. The activity starts only while the owning
 * adapter has a listener set; otherwise the click does nothing.
 */
package com.ellatro.hdb.adapter;

import android.content.Intent;
import android.view.View;

import com.ellatro.eventbar.model.EventItem;
import com.ellatro.activity.EventDetailActivity;

class EventDetailClickListener implements View.OnClickListener {

    final JoinedEventAdapter owner;

    private final int position;

    EventDetailClickListener(JoinedEventAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (null != owner.listener) {
            Intent intent = new Intent(owner.context, EventDetailActivity.class);
            intent.putExtra("event_isfollow", 1);
            intent.putExtra("web_url", ((EventItem) owner.data.get(position)).getWebUrl());
            intent.putExtra("title", ((EventItem) owner.data.get(position)).getTitle());
            intent.putExtra("event_id", ((EventItem) owner.data.get(position)).getId());
            owner.context.startActivity(intent);
        }
    }
}
