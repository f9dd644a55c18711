package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.LoadMoreListener;

class AllCommentLoadMoreListener implements LoadMoreListener {

	final AllCommentActivity activity;

	AllCommentLoadMoreListener(AllCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// 取下一页; page 在加载成功后才前进
		activity.loadComments(activity.page + 1, UserSession.REQUEST_LOAD_MORE);
	}
}
