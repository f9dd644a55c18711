package com.ellatro.eventbar.calendarview;

import org.joda.time.LocalDate;

/**
 * 一天的格子：日期、是否选中、是否今天、是否在可选范围内
 */
public class DayCell {
	private final LocalDate date;
	private final boolean current;
	private final boolean enabled;
	private boolean selected;

	DayCell(LocalDate date, boolean current, boolean enabled) {
		this.date = date;
		this.current = current;
		this.enabled = enabled;
	}

	public LocalDate getDate() {
		return date;
	}

	public String getText() {
		return String.valueOf(date.getDayOfMonth());
	}

	public boolean isCurrent() {
		return current;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isSelected() {
		return selected;
	}

	void setSelected(boolean selected) {
		this.selected = selected;
	}
}
