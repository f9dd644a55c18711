/*
 * Reports a tap on the publish button as onPublish with the bound position, skipping the call
 * while no listener is set.
 */
package com.ellatro.hdb.adapter;

import android.view.View;

class ReleasePublishClickListener implements View.OnClickListener {
	
	final MyReleaseAdapter adapter;
	private final int position;

	ReleasePublishClickListener(MyReleaseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onPublish(position);
			
		}
	}
}
