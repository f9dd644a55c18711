package com.ellatro.eventbar.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellatro.eventbar.transform.UserSession;

/**
 * On "event_update", reloads the current keyword from page 1 as an INIT request, which clears the
 * list first.
 */
class HomeUpdateReceiver extends BroadcastReceiver {
	final HomeFragment fragment;

    HomeUpdateReceiver(final HomeFragment homeFragment) {
        super();
        this.fragment = homeFragment;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
		try {
			fragment.pageNum = 1;
			fragment.loadEvents(fragment.keyword, fragment.pageNum,
					UserSession.REQUEST_INIT);
		} catch (Exception e) {
		}
	}

}
