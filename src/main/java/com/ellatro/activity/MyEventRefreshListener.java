/*
 * Restarts the event list at page 1 with the current keyword and type. page is reset before the
 * request is sent rather than after the reply arrives.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.RefreshListener;

 class MyEventRefreshListener implements RefreshListener {

    final MyEventActivity activity;

    MyEventRefreshListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadEvents(activity.keyword, activity.page,UserSession.REQUEST_REFRESH,activity.type);
    }

}
