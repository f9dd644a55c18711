/*
 * Asks MyCommentActivity for the page after the current one when the list wants more rows. page
 * itself moves forward only once MyCommentHttpCallback sees result "1".
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.LoadMoreListener;

 class MyCommentLoadMoreListener implements LoadMoreListener {

    final MyCommentActivity activity;

    MyCommentLoadMoreListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadComments(activity.page + 1, UserSession.REQUEST_LOAD_MORE);
    }
}
