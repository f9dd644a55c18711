/*
 * Holds the name TextView of one recycled search-result row.
 */
package com.ellatro.activity;

import android.widget.TextView;

class CitySearchViewHolder {
	TextView nameView;
	final CitySearchAdapter adapter;

	CitySearchViewHolder(CitySearchAdapter adapter) {
		this.adapter = adapter;
	}
}
