package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.LoadMoreListener;

class RegisteListLoadMoreListener implements LoadMoreListener {

	final RegisteListActivity activity;

	RegisteListLoadMoreListener(RegisteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// 取下一页; page 在加载成功后才前进
		activity.loadData(activity.page + 1, UserSession.REQUEST_LOAD_MORE);
	}
}
