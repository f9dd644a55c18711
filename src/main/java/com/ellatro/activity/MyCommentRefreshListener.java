package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.RefreshListener;

 class MyCommentRefreshListener implements RefreshListener {

    final MyCommentActivity activity;

    MyCommentRefreshListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh always requests page 1. activity.page is set back to 1 when it arrives.
        activity.loadComments(1,UserSession.REQUEST_REFRESH);
    }
}
