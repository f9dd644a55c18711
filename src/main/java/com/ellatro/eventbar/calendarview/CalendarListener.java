package com.ellatro.eventbar.calendarview;

import org.joda.time.LocalDate;

/**
 * 选中日期变化时的回调
 */
public interface CalendarListener {
	void onDateSelected(LocalDate date);
}
