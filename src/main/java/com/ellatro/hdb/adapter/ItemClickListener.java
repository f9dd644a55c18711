/*
 * Forwards a row click to the owning adapter's ItemClickCallback with the position captured at
 * bind time; with no callback set, the click is ignored.
 */
package com.ellatro.hdb.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final JoinedEventAdapter owner;

	private final int position;

	ItemClickListener(JoinedEventAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.listener) {
			owner.listener.onItemClick(position);
		}
	}
}
