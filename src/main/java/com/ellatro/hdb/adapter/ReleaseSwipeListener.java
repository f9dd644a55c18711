/*
 * Keeps MyReleaseAdapter.openLayouts in step with swipes: a layout leaves the set when its swipe
 * starts and joins it when the swipe ends. Opening any row closes and clears every tracked layout.
 */
package com.ellatro.hdb.adapter;

import com.ellatro.eventbar.view.SwipeLayout;
import com.ellatro.eventbar.view.SwipeListener;

class ReleaseSwipeListener implements SwipeListener {
	
	final MyReleaseAdapter adapter;

	ReleaseSwipeListener(MyReleaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSwipeStart(SwipeLayout layout) {
		adapter.openLayouts.remove(layout);
	}

	@Override
	public void onSwipeEnd(SwipeLayout layout) {
		adapter.openLayouts.add(layout);
	}

	@Override
	public void onSwipeOpen(SwipeLayout layout) {
		adapter.closeAllLayouts();
	}

	@Override
	public void onSwipeClose(SwipeLayout layout) {
	}
}
