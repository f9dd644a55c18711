/*
 * Caches one comment row's author, content and head-image views, looked up once when the row is
 * inflated.
 */
package com.ellatro.hdb.adapter;

import android.widget.TextView;

import com.ellatro.eventbar.view.WebImageView;

class EventCommentHolder {
		TextView authorView;
		TextView contentView;
		WebImageView headView;
		final EventCommentAdapter adapter;

		EventCommentHolder(EventCommentAdapter adapter) {
			this.adapter = adapter;
		}
	}
