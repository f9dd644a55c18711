package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.RefreshListener;

class AllCommentRefreshListener implements RefreshListener {

	final AllCommentActivity activity;

	AllCommentRefreshListener(AllCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// 刷新取第 1 页
		activity.loadComments(1, UserSession.REQUEST_REFRESH);
	}
}
