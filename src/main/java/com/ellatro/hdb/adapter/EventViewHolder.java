/*
 * Caches the child views of one event row, including the follow toggle and the poster, so recycled
 * rows skip the view lookups.
 */
package com.ellatro.hdb.adapter;

import android.widget.TextView;

import com.ellatro.eventbar.view.WebImageView;

class EventViewHolder {

    final EventListAdapter adapter;

    TextView titleView;
    TextView addressView;
    TextView timeView;
    TextView praiseView;
    WebImageView posterView;

    EventViewHolder(EventListAdapter adapter){
        this.adapter = adapter;
    }
}
