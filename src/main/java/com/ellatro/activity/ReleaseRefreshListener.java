/*
 * When the list asks for a refresh, reloads page 1 of ReleaseActivity's events with the current
 * status filter, replacing the list on success.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.RefreshListener;

class ReleaseRefreshListener implements RefreshListener {
    final ReleaseActivity activity;

    ReleaseRefreshListener(ReleaseActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        this.activity.loadEvents(this.activity.status, 1, UserSession.TYPE_REFRESH);
    }
}
