/*
 * Caches the name and section-letter TextViews of one recycled city row.
 */
package com.ellatro.activity;

import android.widget.TextView;

class CityViewHolder {
	TextView nameView;
	TextView alphaView;
	final CityListAdapter adapter;

	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}

}
