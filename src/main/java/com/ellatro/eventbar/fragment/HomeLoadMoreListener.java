/*
 * Requests the page after pageNum for the current keyword when the list asks for more; the field
 * itself moves only when HomeLoadCallback confirms success.
 */
package com.ellatro.eventbar.fragment;

import com.ellatro.eventbar.transform.UserSession;

class HomeLoadMoreListener implements org.obrovio.view.LoadMoreListener {
	final HomeFragment fragment;

    HomeLoadMoreListener(final HomeFragment homeFragment) {
        super();
        this.fragment = homeFragment;
    }

    @Override
	public void onLoadMore() {
		fragment.loadEvents(fragment.keyword, fragment.pageNum + 1,
				UserSession.REQUEST_LOAD_MORE);
	}

}
