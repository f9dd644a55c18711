/*
 * Asks for the page after the activity's current pageNum in load-more mode; ActivityListCallback
 * advances the counter only once that load succeeds.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.LoadMoreListener;

class CalendarNextPageListener implements LoadMoreListener {
	final CalendarActivity activity;
	
	CalendarNextPageListener(CalendarActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadEvents(activity.keyword,activity.pageNum + 1,UserSession.LOAD_MORE);
	}
}
