/*
 * Connects the notice list's pull-to-refresh gesture to MyNoticeActivity.loadNotices with the
 * REQUEST_REFRESH type, leaving activity.page untouched here.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.RefreshListener;

 class MyNoticeRefreshListener implements RefreshListener {

    final MyNoticeActivity activity;

    MyNoticeRefreshListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 刷新取第 1 页
        activity.loadNotices(1, UserSession.REQUEST_REFRESH);
    }
}
