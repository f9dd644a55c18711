/*
 * Caches a discovery row's TextView so recycled rows skip findViewById.
 */
package com.ellatro.hdb.adapter;

import android.widget.TextView;

class DiscoveryViewHolder {
		TextView textView;
		final DiscoveryAdapter adapter;

		DiscoveryViewHolder(DiscoveryAdapter adapter) {
			this.adapter = adapter;
		}
}
