/*
 * Shows each date picked in the calendar view as that view's title, using the year-month-day text
 * that LocalDate.toString returns.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.calendarview.CalendarListener;

import org.joda.time.LocalDate;

class CalendarDateListener implements CalendarListener {
	final CalendarActivity activity;
	
	CalendarDateListener(CalendarActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDateSelected(LocalDate date) {
		activity.calendarView.setTitle(date.toString());
	}
}
