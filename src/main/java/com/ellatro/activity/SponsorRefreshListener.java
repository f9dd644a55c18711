/*
 * When the list asks for a refresh, requests page 1 of sponsors with the current status filter,
 * replacing the list on success.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.RefreshListener;

class SponsorRefreshListener implements RefreshListener {
    final SponsorActivity activity;

    SponsorRefreshListener(SponsorActivity sponsorActivity) {
        this.activity = sponsorActivity;
    }

    public void onRefresh() {
        this.activity.requestSponsors(this.activity.statusFilter, 1, UserSession.TYPE_REFRESH);
    }
}
