package com.ellatro.activity;

import com.ellatro.eventbar.transform.UserSession;

import org.obrovio.view.RefreshListener;

class RegisteListRefreshListener implements RefreshListener {

	final RegisteListActivity activity;

	RegisteListRefreshListener(RegisteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// 刷新取第 1 页
		activity.loadData(1, UserSession.REQUEST_REFRESH);
	}
}
