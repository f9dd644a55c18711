/*
 * Keeps the owning adapter's openLayouts in step with swipes. A layout leaves the collection when
 * a swipe starts and returns when the swipe ends, and opening any layout makes the owner close
 * every listed layout.
 */
package com.ellatro.hdb.adapter;

import com.ellatro.eventbar.view.SwipeLayout;
import com.ellatro.eventbar.view.SwipeListener;

class SwipeStateListener implements SwipeListener {

	final JoinedEventAdapter owner;

	SwipeStateListener(JoinedEventAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void onSwipeStart(SwipeLayout layout) {
		owner.openLayouts.remove(layout);
	}

	@Override
	public void onSwipeEnd(SwipeLayout layout) {
		owner.openLayouts.add(layout);
	}

	@Override
	public void onSwipeOpen(SwipeLayout layout) {
		owner.closeAllLayouts();
	}

	@Override
	public void onSwipeClose(SwipeLayout layout) {

	}
}
