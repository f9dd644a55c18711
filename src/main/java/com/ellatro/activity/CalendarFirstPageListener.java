/*
 * On pull-to-refresh, resets the activity's page counter to 1 and reloads that page in refresh
 * mode, so ActivityListCallback replaces the rows only if the reply succeeds.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.RefreshListener;

class CalendarFirstPageListener implements RefreshListener {
	final CalendarActivity activity;
	
	CalendarFirstPageListener(CalendarActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNum = 1;
		activity.loadEvents(activity.keyword,activity.pageNum,UserSession.LOAD_REFRESH);
	}
}
