/*
 * Requests the next event page with the activity's current keyword and type, so load-more keeps
 * the same search. page advances only after MyEventHttpCallback sees result 1.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.LoadMoreListener;

 class MyEventLoadMoreListener implements LoadMoreListener {

    final MyEventActivity activity;

    MyEventLoadMoreListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadEvents(activity.keyword, activity.page + 1, UserSession.REQUEST_LOAD_MORE,activity.type);
    }
}
