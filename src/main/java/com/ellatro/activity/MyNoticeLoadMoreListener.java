/*
 * Connects the notice list's load-more gesture to MyNoticeActivity.loadNotices, passing page + 1
 * and the REQUEST_LOAD_MORE type.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.LoadMoreListener;

 class MyNoticeLoadMoreListener implements LoadMoreListener {

    final MyNoticeActivity activity;

    MyNoticeLoadMoreListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // 取下一页; page 在加载成功后才前进
        activity.loadNotices(activity.page + 1, UserSession.REQUEST_LOAD_MORE);
    }
}
