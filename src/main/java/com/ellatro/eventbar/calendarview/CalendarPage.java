package com.ellatro.eventbar.calendarview;

import org.a.a.q;

/**
 * 抽象日历页面
 */
public abstract class CalendarPage {

	private final q anchorDate;

	private boolean loaded;

	private q firstDate;

	private q lastDate;

	protected CalendarPage(q firstDate, q lastDate, q anchorDate) {
		this.anchorDate = anchorDate;
		this.firstDate = firstDate;
		this.lastDate = lastDate;
	}

	/**
	 * 锚点位置
	 */
	public q getAnchorDate() {
		return anchorDate;
	}

	protected void setFirstDate(q firstDate) {
		this.firstDate = firstDate;
	}

	protected void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public q getFirstDate() {
		return firstDate;
	}

	protected void setLastDate(q lastDate) {
		this.lastDate = lastDate;
	}

	public q getLastDate() {
		return lastDate;
	}

	/**
	 * This range is inclusive
	 */
	public boolean isInRange(q date) {
		return !(firstDate.b( date) || lastDate.c( date));
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isInDisplayRange(q date) {
		return !(firstDate.i( 1).b( date) || lastDate.i( 7)
				.c( date));
	}

	public abstract boolean hasPreviousPage();

	public abstract boolean hasNextPage();

	public abstract boolean selectDate(q newDate);

	public abstract void deselectDate(q date);

	public abstract boolean moveForward();

	public abstract boolean moveBackward();

	@Override
	public int hashCode() {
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
