/*
 * Reports a tap on the edit button as onEdit with the bound position, or ignores it while no
 * listener is set.
 */
package com.ellatro.hdb.adapter;

import android.view.View;

class ReleaseEditClickListener implements View.OnClickListener {
	
	final MyReleaseAdapter adapter;
	private final int position;

	ReleaseEditClickListener(MyReleaseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null)
			adapter.listener.onEdit(position);
		
	}
}
