/*
 * Load-more handler for the search results: it requests page+1 for the current keyword without
 * changing page, and SearchResultCallback advances page only after a result of 1.
 */
package com.ellatro.activity;

import org.obrovio.view.LoadMoreListener;

import com.ellatro.eventbar.transform.UserSession;

class SearchLoadMoreListener implements LoadMoreListener{

	final EventSearchActivity activity;
	
	SearchLoadMoreListener(EventSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore() {
		activity.search(activity.keyword, activity.page+1, UserSession.MODE_LOAD_MORE);// 加载更多
	}
}
