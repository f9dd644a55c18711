package com.ellatro.eventbar.calendarview;

import org.a.a.q;

/**
 * 一天的格子：日期、是否选中、是否今天、是否在可选范围内
 */
public class DayCell {
	private final q date;
	private final boolean current;
	private final boolean enabled;
	private boolean selected;

	DayCell(q date, boolean current, boolean enabled) {
		this.date = date;
		this.current = current;
		this.enabled = enabled;
	}

	public q getDate() {
		return date;
	}

	public String getText() {
		return String.valueOf(date.e());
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
