package com.ellatro.eventbar.calendarview;

import org.a.a.q;

/**
 * 星期名与标题的格式
 */
public interface DayNameFormatter {
	String formatDayName(q date);

	/**
	 * @param type java.util.Calendar 的字段，2 (Calendar.MONTH) 表示按月显示标题
	 */
	String formatHeader(int type, q from, q to);
}
