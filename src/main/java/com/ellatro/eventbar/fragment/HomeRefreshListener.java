/*
 * On pull-to-refresh, restarts at page 1 with the current search-box text as the keyword. The Done
 * handler clears the box, so a refresh with an empty box drops the earlier keyword and reloads
 * with an empty one.
 */
package com.ellatro.eventbar.fragment;

import android.util.Log;

import com.ellatro.eventbar.transform.UserSession;

class HomeRefreshListener implements org.obrovio.view.RefreshListener {
	final HomeFragment fragment;

    HomeRefreshListener(final HomeFragment homeFragment) {
        super();
        this.fragment = homeFragment;
    }

    @Override
	public void onRefresh() {
		fragment.pageNum = 1;
		fragment.keyword = fragment.searchEdit.getText().toString().trim();
		Log.i("data", fragment.keyword);
		fragment.loadEvents(fragment.keyword, fragment.pageNum,
				UserSession.REQUEST_REFRESH);
	}

}
