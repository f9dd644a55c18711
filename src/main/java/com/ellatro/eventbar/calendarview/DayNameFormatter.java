package com.ellatro.eventbar.calendarview;

import org.joda.time.LocalDate;

/**
 * 星期名与标题的格式
 */
public interface DayNameFormatter {
	String formatDayName(LocalDate date);

	/**
	 * @param type java.util.Calendar 的字段，Calendar.MONTH 表示按月显示标题
	 */
	String formatHeader(int type, LocalDate from, LocalDate to);
}
