package com.ellatro.activity;

import org.obrovio.view.RefreshListener;

 class MyNoticeRefreshListener implements RefreshListener {

    final MyNoticeActivity activity;

    MyNoticeRefreshListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    /**
     * Pulling to refresh sends no request and changes nothing.
     */
    @Override
    public void onRefresh() {
        // no implemented.
    }
}
