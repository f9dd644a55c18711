/*
 * When the list asks for more items, requests the page after the current one from ReleaseActivity
 * with the current status filter.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.LoadMoreListener;

class ReleaseLoadMoreListener implements LoadMoreListener {
    final ReleaseActivity activity;

    ReleaseLoadMoreListener(ReleaseActivity releaseActivity) {
        this.activity = releaseActivity;
    }

    public void onLoadMore() {
        this.activity.loadEvents(this.activity.status, this.activity.page + 1, UserSession.TYPE_LOAD_MORE);
    }
}
