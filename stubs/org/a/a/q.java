package org.a.a;

import java.time.LocalDate;
import java.time.temporal.ChronoField;

/**
 * Stand-in for the renamed LocalDate of an outside date library that the calendar
 * (com.ellatro.eventbar.calendarview) uses. Only the members the calendar calls, each handed on
 * to java.time.LocalDate. Weeks start on Monday (day of week 1..7).
 */
public final class q {
	private final LocalDate date;

	private q(LocalDate date) {
		this.date = date;
	}

	/** today */
	public static q a() {
		return new q(LocalDate.now());
	}

	/** plus days */
	public q d(int days) {
		return new q(date.plusDays(days));
	}

	/** plus months */
	public q b(int months) {
		return new q(date.plusMonths(months));
	}

	/** minus months */
	public q g(int months) {
		return new q(date.minusMonths(months));
	}

	/** with day of month */
	public q h(int day) {
		return new q(date.withDayOfMonth(day));
	}

	/** with day of week, 1 = Monday .. 7 = Sunday, in the same week */
	public q i(int dayOfWeek) {
		return new q(date.with(ChronoField.DAY_OF_WEEK, dayOfWeek));
	}

	/** day of month */
	public int e() {
		return date.getDayOfMonth();
	}

	/** day of week, 1 = Monday .. 7 = Sunday */
	public int f() {
		return date.getDayOfWeek().getValue();
	}

	/** is after */
	public boolean b(q other) {
		return date.isAfter(other.date);
	}

	/** is before */
	public boolean c(q other) {
		return date.isBefore(other.date);
	}

	/** is equal */
	public boolean d(q other) {
		return date.isEqual(other.date);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof q && date.equals(((q) o).date);
	}

	@Override
	public int hashCode() {
		return date.hashCode();
	}

	/** yyyy-MM-dd */
	@Override
	public String toString() {
		return date.toString();
	}
}
