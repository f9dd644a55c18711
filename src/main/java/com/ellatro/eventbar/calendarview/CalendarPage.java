/*
 * Base for a page of dates running from firstDate to lastDate, tied to an anchor date and a loaded
 * flag. Subclasses supply paging and selection. Two range checks are offered: isInRange uses the
 * exact bounds, and isInDisplayRange widens them to whole Monday-to-Sunday weeks. Equality and
 * hashing use the anchor, both bounds and the loaded flag.
 */
package com.ellatro.eventbar.calendarview;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * 抽象日历页面
 */
public abstract class CalendarPage {

	private final LocalDate anchorDate;

	private boolean loaded;

	private LocalDate firstDate;

	private LocalDate lastDate;

	protected CalendarPage(LocalDate firstDate, LocalDate lastDate, LocalDate anchorDate) {
		this.anchorDate = anchorDate;
		this.firstDate = firstDate;
		this.lastDate = lastDate;
	}

	/**
	 * 锚点位置
	 */
	public LocalDate getAnchorDate() {
		return anchorDate;
	}

	protected void setFirstDate(LocalDate firstDate) {
		this.firstDate = firstDate;
	}

	protected void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public LocalDate getFirstDate() {
		return firstDate;
	}

	protected void setLastDate(LocalDate lastDate) {
		this.lastDate = lastDate;
	}

	public LocalDate getLastDate() {
		return lastDate;
	}

	/**
	 * This range is inclusive
	 */
	public boolean isInRange(LocalDate date) {
		// Both ends are included, so firstDate and lastDate themselves are in range.
		return !(firstDate.isAfter(date) || lastDate.isBefore(date));
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isInDisplayRange(LocalDate date) {
		// Joda weeks start on Monday, so the lower bound moves back to the Monday of firstDate's
		// week and the upper bound forward to the Sunday of lastDate's week. For example, a page
		// starting on a Wednesday also displays the Monday and Tuesday before it.
		return !(firstDate.withDayOfWeek(DateTimeConstants.MONDAY).isAfter(date) || lastDate.withDayOfWeek(DateTimeConstants.SUNDAY)
				.isBefore(date));
	}

	public abstract boolean hasPreviousPage();

	public abstract boolean hasNextPage();

	public abstract boolean selectDate(LocalDate newDate);

	public abstract void deselectDate(LocalDate date);

	public abstract boolean moveForward();

	public abstract boolean moveBackward();

	@Override
	public int hashCode() {
		// Mixes the same four fields that equals compares, so equal pages produce equal hashes.
		int result = anchorDate.hashCode();
		result = 31 * result + firstDate.hashCode();
		result = 31 * result + lastDate.hashCode();
		result = 31 * result + (loaded ? 1 : 0);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CalendarPage)) return false;

		CalendarPage that = (CalendarPage) o;

		if (loaded != that.loaded) return false;
		if (!firstDate.equals( that.firstDate)) return false;
		if (!lastDate.equals( that.lastDate)) return false;
		if (!anchorDate.equals( that.anchorDate)) return false;

		return true;
	}
}
