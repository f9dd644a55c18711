/*
 * Caches the two avatar views and the six text views of one comment row, so recycled rows are
 * rebound without view lookups.
 */
package com.ellatro.hdb.adapter;

import android.widget.TextView;

import com.ellatro.eventbar.view.WebImageView;

class CommentViewHolder {

    WebImageView userHeadView;
    WebImageView commentHeadView;
    TextView nameView;
    TextView contentView;
    TextView timeView;
    TextView deleteView;
    TextView eventTitleView;
    TextView eventDesView;
}
