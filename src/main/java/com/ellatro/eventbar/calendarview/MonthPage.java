package com.ellatro.eventbar.calendarview;

import org.a.a.q;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个月，按周分行；首尾两周含相邻月份的日子
 */
public class MonthPage extends CalendarNavigator {
	private final List<WeekPage> weeks = new ArrayList<WeekPage>();

	public MonthPage(q date, q today, q minDate, q maxDate) {
		super(date.h(1), date.h(1).b(1).d(-1), date, today, minDate, maxDate);
		buildWeeks();
	}

	private void buildWeeks() {
		weeks.clear();
		for (q week = getFirstDate().i(1); !week.b(getLastDate()); week = week.d(7)) {
			weeks.add(new WeekPage(week, today, minDate, maxDate));
		}
	}

	public List<WeekPage> getWeeks() {
		return weeks;
	}

	@Override
	public boolean selectDate(q newDate) {
		boolean found = false;
		for (WeekPage week : weeks) {
			found |= week.selectDate(newDate);
		}
		return found;
	}

	@Override
	public void deselectDate(q date) {
		for (WeekPage week : weeks) {
			week.deselectDate(date);
		}
	}

	@Override
	public boolean moveForward() {
		if (!hasNextPage()) {
			return false;
		}
		setFirstDate(getFirstDate().b(1));
		setLastDate(getFirstDate().b(1).d(-1));
		buildWeeks();
		return true;
	}

	@Override
	public boolean moveBackward() {
		if (!hasPreviousPage()) {
			return false;
		}
		setFirstDate(getFirstDate().g(1));
		setLastDate(getFirstDate().b(1).d(-1));
		buildWeeks();
		return true;
	}
}
