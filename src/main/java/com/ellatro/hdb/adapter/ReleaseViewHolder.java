/*
 * Caches the views of one item_my_release row for both MyReleaseAdapter and JoinedEventAdapter, so
 * lookups happen once per inflated row.
 */
package com.ellatro.hdb.adapter;

import android.widget.TextView;

import com.ellatro.eventbar.view.WebImageView;

class ReleaseViewHolder {
		TextView releaseView;
		TextView editView;
		TextView deleteView;
		TextView titleView;
		TextView addressView;
		TextView timeView;
		TextView joinNumView;
		TextView typeView;
		WebImageView imageView;
	}
