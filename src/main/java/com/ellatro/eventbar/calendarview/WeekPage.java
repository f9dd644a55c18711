package com.ellatro.eventbar.calendarview;

import org.a.a.q;

import java.util.ArrayList;
import java.util.List;

/**
 * 一周（周一到周日）
 */
public class WeekPage extends CalendarNavigator {
	private final List<DayCell> days = new ArrayList<DayCell>();

	public WeekPage(q date, q today, q minDate, q maxDate) {
		super(date.i(1), date.i(7), date, today, minDate, maxDate);
		buildDays();
	}

	private void buildDays() {
		days.clear();
		for (q day = getFirstDate(); !day.b(getLastDate()); day = day.d(1)) {
			days.add(new DayCell(day, day.d(today), isSelectable(day)));
		}
	}

	public List<DayCell> getDays() {
		return days;
	}

	@Override
	public boolean selectDate(q newDate) {
		return mark(newDate, true);
	}

	@Override
	public void deselectDate(q date) {
		mark(date, false);
	}

	private boolean mark(q date, boolean selected) {
		for (DayCell day : days) {
			if (day.getDate().d(date)) {
				day.setSelected(selected);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean moveForward() {
		return shift(7, hasNextPage());
	}

	@Override
	public boolean moveBackward() {
		return shift(-7, hasPreviousPage());
	}

	private boolean shift(int delta, boolean allowed) {
		if (!allowed) {
			return false;
		}
		setFirstDate(getFirstDate().d(delta));
		setLastDate(getLastDate().d(delta));
		buildDays();
		return true;
	}
}
