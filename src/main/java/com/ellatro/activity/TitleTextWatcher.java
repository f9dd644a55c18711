package com.ellatro.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellatro.eventbar.transform.UserSession;

class TitleTextWatcher implements TextWatcher {
	final CalendarActivity activity;

	TitleTextWatcher(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 日历标题即所选日期：日期变了就从第一页重新加载当天的活动
		activity.activityTime = s.toString();
		activity.pageNum = 1;
		activity.loadEvents(activity.keyword, activity.pageNum, UserSession.LOAD_INIT);
	}
}
