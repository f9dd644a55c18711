/*
 * Caches the views of one item_my_sponsor row so they are looked up only once.
 */
package com.ellatro.hdb.adapter;

import android.widget.TextView;

import com.ellatro.eventbar.view.WebImageView;

class SponsorViewHolder {
		TextView deleteView;
		TextView titleView;
		TextView statusView;
		TextView signedView;
		WebImageView imageView;
	}
