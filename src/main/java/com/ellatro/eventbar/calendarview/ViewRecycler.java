package com.ellatro.eventbar.calendarview;

import android.view.View;

import java.util.ArrayDeque;

/**
 * 收起时移除的周视图留在这里，展开时再取出复用
 */
class ViewRecycler {
	private final ArrayDeque<View> views = new ArrayDeque<View>();

	ViewRecycler(CollapseCalendarView calendarView) {
	}

	View obtain() {
		return views.poll();
	}

	void recycle(View view) {
		views.push(view);
	}
}
