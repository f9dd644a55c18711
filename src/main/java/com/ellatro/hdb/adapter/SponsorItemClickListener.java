/*
 * Reports a tap on a sponsor row's front view as onItemClick with the bound position; a null
 * listener makes the tap a no-op.
 */
package com.ellatro.hdb.adapter;

import android.view.View;

class SponsorItemClickListener implements View.OnClickListener {

	final MySponsorAdapter adapter;
	private final int position;

	SponsorItemClickListener(MySponsorAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null)
			adapter.listener.onItemClick(position);
		
	}

}
