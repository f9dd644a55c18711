package com.ellatro.eventbar.calendarview;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 一周（周一到周日）
 */
public class WeekPage extends CalendarNavigator {
	private final List<DayCell> days = new ArrayList<DayCell>();

	public WeekPage(LocalDate date, LocalDate today, LocalDate minDate, LocalDate maxDate) {
		super(date.withDayOfWeek(DateTimeConstants.MONDAY), date.withDayOfWeek(DateTimeConstants.SUNDAY), date, today, minDate, maxDate);
		buildDays();
	}

	private void buildDays() {
		days.clear();
		for (LocalDate day = getFirstDate(); !day.isAfter(getLastDate()); day = day.plusDays(1)) {
			days.add(new DayCell(day, day.isEqual(today), isSelectable(day)));
		}
	}

	public List<DayCell> getDays() {
		return days;
	}

	@Override
	public boolean selectDate(LocalDate newDate) {
		return mark(newDate, true);
	}

	@Override
	public void deselectDate(LocalDate date) {
		mark(date, false);
	}

	private boolean mark(LocalDate date, boolean selected) {
		for (DayCell day : days) {
			if (day.getDate().isEqual(date)) {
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
		setFirstDate(getFirstDate().plusDays(delta));
		setLastDate(getLastDate().plusDays(delta));
		buildDays();
		return true;
	}
}
