package com.ellatro.eventbar.calendarview;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * 可翻页的日历页面（周或月），只在 minDate..maxDate 内翻页和选择
 */
public abstract class CalendarNavigator extends CalendarPage {
	protected final LocalDate today;
	protected final LocalDate minDate;
	protected final LocalDate maxDate;

	protected CalendarNavigator(LocalDate firstDate, LocalDate lastDate, LocalDate anchorDate, LocalDate today, LocalDate minDate, LocalDate maxDate) {
		super(firstDate, lastDate, anchorDate);
		this.today = today;
		this.minDate = minDate;
		this.maxDate = maxDate;
	}

	@Override
	public boolean hasPreviousPage() {
		return minDate == null || minDate.isBefore(getFirstDate());
	}

	@Override
	public boolean hasNextPage() {
		return maxDate == null || maxDate.isAfter(getLastDate());
	}

	/** 日期在可选范围内 */
	boolean isSelectable(LocalDate date) {
		return (minDate == null || !date.isBefore(minDate)) && (maxDate == null || !date.isAfter(maxDate));
	}

	/** 日期所在周在本页的行号，从 0 起 */
	public int getDayRow(LocalDate date) {
		int row = 0;
		for (LocalDate week = getFirstDate().withDayOfWeek(DateTimeConstants.MONDAY).plusDays(7); !week.isAfter(date); week = week.plusDays(7)) {
			row++;
		}
		return row;
	}

	public int getWeekRow(LocalDate weekDate) {
		return getDayRow(weekDate);
	}

	/** 收起成一周时显示哪一周：焦点日期在本页就用它，否则用本页第一天 */
	public LocalDate getFocusedWeekDate(LocalDate focusDate) {
		return isInRange(focusDate) ? focusDate : getFirstDate();
	}
}
