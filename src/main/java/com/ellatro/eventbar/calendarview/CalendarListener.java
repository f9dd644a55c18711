package com.ellatro.eventbar.calendarview;

import org.a.a.q;

/**
 * 选中日期变化时的回调
 */
public interface CalendarListener {
	void onDateSelected(q date);
}
