/*
 * Holds one POI row's name, address and check-icon views so PoiListAdapter looks them up only when
 * it inflates the row.
 */
package com.ellatro.activity;

import android.widget.ImageView;
import android.widget.TextView;

class PoiViewHolder {
	TextView nameView;
	TextView descView;
	ImageView chooseIcon;
	final PoiListAdapter adapter;
	
	PoiViewHolder(PoiListAdapter adapter){
		this.adapter = adapter;
	}
}
