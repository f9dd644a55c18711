package com.ellatro.eventbar.calendarview;

/**
 * Indicates the display mode of the calendar
 * 
 * @see CalendarManager
 */
public enum CalendarMode {
	/**
	 * Display a whole month
	 */
	MONTH,

	/**
	 * Display a single week
	 */
	WEEK
}
