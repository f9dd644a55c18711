/*
 * Holds the calendar's selection, bounds and current page, and builds a MonthPage or WeekPage
 * around the selected date for a view to draw. The constructor sets the mode and formatter before
 * setDates, because setDates builds the first page from the mode. Selection, paging and mode
 * toggles then change the page in place or replace it. focusDate always holds the first day of a
 * month and records which month the calendar is looking at. That month is used when switching to
 * month mode or locating a week.
 */
package com.ellatro.eventbar.calendarview;

import org.joda.time.LocalDate;

import java.util.Calendar;

/**
 * 控件管理器
 */
public class CalendarManager {

	/**
	 * Captured once at construction, so every page built later marks the same day as current, even
	 * if the date changes while the manager lives.
	 */
	private final LocalDate today;
	private LocalDate minDate;
	private LocalDate maxDate;
	private CalendarMode mode;
	private LocalDate selectedDate;

	private CalendarNavigator page;
	/**
	 * Kept at day 1 by updateFocus. It is the anchor for showMonth and the input to
	 * getFocusedWeekDate.
	 */
	private LocalDate focusDate;

	private DayNameFormatter dayNameFormatter;

	public CalendarManager(
			LocalDate selectedDate,
			CalendarMode mode,
			LocalDate minimumDate,
			LocalDate maximumDate) {
		this( selectedDate, mode, minimumDate, maximumDate, null);
	}

	public CalendarManager(
			LocalDate selectedDate,
			CalendarMode mode,
			LocalDate minimumDate,
			LocalDate maximumDate,
			DayNameFormatter dayNameFormatter) {
		this.today = LocalDate.now();
		this.mode = mode;
		if (dayNameFormatter == null) {
			this.dayNameFormatter = new DefaultDayNameFormatter();
		} else {
			this.dayNameFormatter = dayNameFormatter;
		}
		// Must run after mode is assigned, since refreshPage picks the page type from it.
		this.setDates( selectedDate, minimumDate, maximumDate);
	}

	private void updateFocus(LocalDate focused) {
		// For example, the 17th of a month becomes the 1st of that month.
		focusDate = focused.withDayOfMonth(1);
	}

	private void showWeek(LocalDate date) {
		this.setPage( new WeekPage( date, today, minDate, maxDate));
		page.selectDate( selectedDate);
		this.mode = CalendarMode.WEEK;
	}

	private void showSelectedWeek() {
		// If the selection is visible on the current page, its week is shown. Otherwise the week
		// is derived from the month of the page's first date.
		if (page.isInDisplayRange( selectedDate)) {
			showWeek( selectedDate);
			updateFocus( selectedDate);
		} else {
			updateFocus( page.getFirstDate());
			LocalDate newDate = page.getFocusedWeekDate( focusDate);
			showWeek( newDate);
		}
	}

	private void showMonth() {
		// Built from focusDate rather than selectedDate, so toggling back from week mode shows the
		// month that was last focused.
		setPage( new MonthPage( focusDate, today, minDate, maxDate));
		page.selectDate( selectedDate);
		this.mode = CalendarMode.MONTH;
	}

	private void refreshPage() {
		if (mode == CalendarMode.MONTH) {
			setPage( new MonthPage( selectedDate, today, minDate, maxDate));
		} else {
			setPage( new WeekPage( selectedDate, today, minDate, maxDate));
		}

		page.selectDate( selectedDate);
	}

	public LocalDate getSelectedDate() {
		return selectedDate;
	}

	void shiftByWeeks(int delta) {
		// Moves a whole number of weeks from the page's first date. For example, delta -1 goes
		// back 7 days and delta 2 goes forward 14.
		LocalDate weekDate = page.getFirstDate().plusDays(delta * 7);
		showWeek(weekDate);
	}

	void setPage(CalendarNavigator page) {
		// A null page is ignored, and the previous page stays in place.
		if (page != null) {
			this.page = page;
		}
	}

	public void setDates(final LocalDate selectedDate, final LocalDate minDate, final LocalDate maxDate) {
		this.selectedDate = selectedDate;
		updateFocus( selectedDate);

		this.minDate = minDate;
		this.maxDate = maxDate;

		refreshPage();
	}

	public boolean selectDate(final LocalDate date) {
		boolean selectionChanged = false;
		// 如果两个日期不相等
		if (!selectedDate.isEqual(date)) {
			// Unmark the old date before reassigning, so the page clears the right cell. Selecting
			// the current date again changes nothing and returns false.
			page.deselectDate( selectedDate);

			selectedDate = date;

			page.selectDate( selectedDate);

			selectionChanged = true;

			// In week mode the focus follows the selection, so a later toggle opens the selected
			// date's month. In month mode the focus stays on the page's month.
			if (mode == CalendarMode.WEEK) {
				updateFocus( date);
			}
		}

		return selectionChanged;
	}

	public String getTitle() {
		return dayNameFormatter.formatHeader( Calendar.MONTH, page
				.getFirstDate(), page.getLastDate());
	}

	public boolean canGoForward() {
		return page.hasNextPage();
	}

	public boolean canGoBack() {
		return page.hasPreviousPage();
	}

	public boolean nextPage() {
		// The selection is reapplied so it shows if the selected date falls on the new page. The
		// focus then moves to the month of the new first date.
		boolean selectionChanged = page.moveForward();
		page.selectDate( selectedDate);
		this.updateFocus( page.getFirstDate());
		return selectionChanged;
	}

	public boolean previousPage() {
		boolean selectionChanged = page.moveBackward();
		page.selectDate( selectedDate);
		// Moving backward takes the focus from the page's last date instead of its first.
		this.updateFocus( page.getLastDate());
		return selectionChanged;
	}

	public void toggleMode() {
		if (this.mode == CalendarMode.MONTH) {
			showSelectedWeek();
		} else {
			showMonth();
		}
	}

	public CalendarMode getMode() {
		return mode;
	}

	public CalendarPage getPage() {
		return page;
	}

	/**
	 * Gives the row to align on. That is the selected date's row when it lies within the page
	 * range. If it is only in the padded display range, the row of the nearer page edge is used.
	 * Otherwise it is the row of the focused week.
	 */
	public int getFirstDayOffset() {
		int offset;

		if (page.isInDisplayRange( selectedDate)) {
			if (page.isInRange( selectedDate)) {
				offset = page.getDayRow( selectedDate);
			} else {
				if (page.getFirstDate().isAfter(selectedDate)) {
					offset = page.getDayRow( page.getFirstDate());
				} else {
					offset = page.getDayRow( page.getLastDate());
				}
			}
		} else {
			offset = page.getWeekRow( page.getFocusedWeekDate( focusDate));
		}

		return offset;
	}

	public DayNameFormatter getDayNameFormatter() {
		return dayNameFormatter;
	}
}
