package com.ellatro.eventbar.calendarview;

import org.a.a.q;

/**
 * 星期名为“一”…“日”；标题为页面所在月份 yyyy-MM（一周跨两月时取周四所在的月）
 */
public class DefaultDayNameFormatter implements DayNameFormatter {
	private static final String DAY_NAMES = "一二三四五六日";

	@Override
	public String formatDayName(q date) {
		return String.valueOf(DAY_NAMES.charAt(date.f() - 1));
	}

	@Override
	public String formatHeader(int type, q from, q to) {
		return from.d(3).toString().substring(0, 7);
	}
}
