/*
 * When the list wants more items, asks SponsorActivity for the page after pageNum with the current
 * status filter.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.LoadMoreListener;

class SponsorLoadMoreListener implements LoadMoreListener {
    final SponsorActivity activity;

    SponsorLoadMoreListener(SponsorActivity sponsorActivity) {
        this.activity = sponsorActivity;
    }

    public void onLoadMore() {
        this.activity.requestSponsors(this.activity.statusFilter, this.activity.pageNum + 1, UserSession.TYPE_LOAD_MORE);
    }
}
