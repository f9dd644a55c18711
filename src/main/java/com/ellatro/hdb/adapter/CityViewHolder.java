/*
 * Caches a city row's TextView so recycled rows skip findViewById.
 */
package com.ellatro.hdb.adapter;

import android.widget.TextView;

class CityViewHolder {
		TextView cityView;
		final CityChoseAdapter adapter;

		CityViewHolder(CityChoseAdapter adapter) {
			this.adapter = adapter;
		}
	}
