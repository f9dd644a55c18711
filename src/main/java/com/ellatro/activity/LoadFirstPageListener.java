/*
 * Pull-to-refresh handler for the search results: it resets the activity's page to 1 and repeats
 * the current keyword search in refresh mode, in which SearchResultCallback clears the old rows
 * only after a result of 1.
 */
package com.ellatro.activity;

import org.obrovio.view.RefreshListener;

import com.ellatro.eventbar.transform.UserSession;

class LoadFirstPageListener implements RefreshListener{

	final EventSearchActivity activity;
	
	LoadFirstPageListener(EventSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.page = 1;// 对于refresh，page重置为1
        activity.search(activity.keyword, activity.page, UserSession.MODE_REFRESH);// 刷新
	}
}
