/*
 * Holds the four child views of one calendar row, so a recycled row can be rebound without
 * searching its view tree again.
 */
package com.ellatro.hdb.adapter;

import android.widget.TextView;

import com.ellatro.eventbar.view.WebImageView;

class CalendarEventViewHolder {

    final CalendarEventAdapter adapter;

    TextView titleView;
    TextView addressView;
    TextView timeView;
    WebImageView posterView;

    CalendarEventViewHolder(CalendarEventAdapter adapter){
        this.adapter = adapter;
    }
}
