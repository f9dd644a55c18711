package com.ellatro.eventbar.calendarview;

import org.a.a.q;

/**
 * 可翻页的日历页面（周或月），只在 minDate..maxDate 内翻页和选择
 */
public abstract class CalendarNavigator extends CalendarPage {
	protected final q today;
	protected final q minDate;
	protected final q maxDate;

	protected CalendarNavigator(q firstDate, q lastDate, q anchorDate, q today, q minDate, q maxDate) {
		super(firstDate, lastDate, anchorDate);
		this.today = today;
		this.minDate = minDate;
		this.maxDate = maxDate;
	}

	@Override
	public boolean hasPreviousPage() {
		return minDate == null || minDate.c(getFirstDate());
	}

	@Override
	public boolean hasNextPage() {
		return maxDate == null || maxDate.b(getLastDate());
	}

	/** 日期在可选范围内 */
	boolean isSelectable(q date) {
		return (minDate == null || !date.c(minDate)) && (maxDate == null || !date.b(maxDate));
	}

	/** 日期所在周在本页的行号，从 0 起 */
	public int getDayRow(q date) {
		int row = 0;
		for (q week = getFirstDate().i(1).d(7); !week.b(date); week = week.d(7)) {
			row++;
		}
		return row;
	}

	public int getWeekRow(q weekDate) {
		return getDayRow(weekDate);
	}

	/** 收起成一周时显示哪一周：焦点日期在本页就用它，否则用本页第一天 */
	public q getFocusedWeekDate(q focusDate) {
		return isInRange(focusDate) ? focusDate : getFirstDate();
	}
}
