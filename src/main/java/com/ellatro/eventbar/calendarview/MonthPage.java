package com.ellatro.eventbar.calendarview;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个月，按周分行；首尾两周含相邻月份的日子
 */
public class MonthPage extends CalendarNavigator {
	private final List<WeekPage> weeks = new ArrayList<WeekPage>();

	public MonthPage(LocalDate date, LocalDate today, LocalDate minDate, LocalDate maxDate) {
		super(date.withDayOfMonth(1), date.withDayOfMonth(1).plusMonths(1).plusDays(-1), date, today, minDate, maxDate);
		buildWeeks();
	}

	private void buildWeeks() {
		weeks.clear();
		for (LocalDate week = getFirstDate().withDayOfWeek(DateTimeConstants.MONDAY); !week.isAfter(getLastDate()); week = week.plusDays(7)) {
			weeks.add(new WeekPage(week, today, minDate, maxDate));
		}
	}

	public List<WeekPage> getWeeks() {
		return weeks;
	}

	@Override
	public boolean selectDate(LocalDate newDate) {
		boolean found = false;
		for (WeekPage week : weeks) {
			found |= week.selectDate(newDate);
		}
		return found;
	}

	@Override
	public void deselectDate(LocalDate date) {
		for (WeekPage week : weeks) {
			week.deselectDate(date);
		}
	}

	@Override
	public boolean moveForward() {
		if (!hasNextPage()) {
			return false;
		}
		setFirstDate(getFirstDate().plusMonths(1));
		setLastDate(getFirstDate().plusMonths(1).plusDays(-1));
		buildWeeks();
		return true;
	}

	@Override
	public boolean moveBackward() {
		if (!hasPreviousPage()) {
			return false;
		}
		setFirstDate(getFirstDate().minusMonths(1));
		setLastDate(getFirstDate().plusMonths(1).plusDays(-1));
		buildWeeks();
		return true;
	}
}
