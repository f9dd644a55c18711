package com.ellatro.activity;

import org.obrovio.view.LoadMoreListener;

 class MyNoticeLoadMoreListener implements LoadMoreListener {

    final MyNoticeActivity activity;

    MyNoticeLoadMoreListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    /**
     * Load-more is empty, so no further page is ever requested.
     */
    @Override
    public void onLoadMore() {
    }
}
