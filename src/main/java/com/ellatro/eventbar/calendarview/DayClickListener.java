package com.ellatro.eventbar.calendarview;

import android.view.View;

/**
 * 点击可选的日子：选中它、刷新日历；每次点击都通知监听者（翻页后再点已选中的日子也一样）
 */
class DayClickListener implements View.OnClickListener {
	final CollapseCalendarView calendarView;
	private final DayCell day;

	DayClickListener(CollapseCalendarView calendarView, DayCell day) {
		this.calendarView = calendarView;
		this.day = day;
	}

	@Override
	public void onClick(View v) {
		if (calendarView.manager.selectDate(day.getDate())) {
			calendarView.refresh();
		}
		if (calendarView.listener != null) {
			calendarView.listener.onDateSelected(day.getDate());
		}
	}
}
