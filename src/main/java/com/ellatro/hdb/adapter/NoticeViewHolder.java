/*
 * Caches the title, content and time views of one notice row.
 */
package com.ellatro.hdb.adapter;

import android.widget.TextView;

class NoticeViewHolder {

    TextView titleView;
    TextView contentView;
    TextView timeView;
}
