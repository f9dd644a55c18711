/*
 * Reports a tap on a release row's delete button as onDelete with the bound position; does nothing
 * while no listener is set.
 */
package com.ellatro.hdb.adapter;

import android.view.View;

class ReleaseDeleteClickListener implements View.OnClickListener {
	
	final MyReleaseAdapter adapter;
	private final int position;

	ReleaseDeleteClickListener(MyReleaseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.listener != null)
			adapter.listener.onDelete(position);
	}
}
