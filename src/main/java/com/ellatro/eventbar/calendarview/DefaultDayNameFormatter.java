package com.ellatro.eventbar.calendarview;

import org.joda.time.LocalDate;

/**
 * 星期名为“一”…“日”；标题为页面所在月份 yyyy-MM（一周跨两月时取周四所在的月）
 */
public class DefaultDayNameFormatter implements DayNameFormatter {
	private static final String DAY_NAMES = "一二三四五六日";

	@Override
	public String formatDayName(LocalDate date) {
		return String.valueOf(DAY_NAMES.charAt(date.getDayOfWeek() - 1));
	}

	@Override
	public String formatHeader(int type, LocalDate from, LocalDate to) {
		return from.plusDays(3).toString().substring(0, 7);
	}
}
