/*
 * Drives the calendar screen opened from discovery against the in-process backend, with events
 * published through AppTestCase helpers. The tests check the week strip and its paging, the filter
 * dialog's city and type reload, locating with one client per dialog, list paging by load-more and
 * pull-down, and opening a detail behind login. They also check CollapseCalendarView's range
 * limits and month row counts, and that a reused row shows the poster of its current event. rows
 * reads the activity's events list, which fills from answers on a worker thread, so checks on it
 * go through waitFor.
 */
package com.ellatro.activity;

import static com.ellatro.activity.DiscoveryJobsTest.discovery;
import static com.ellatro.activity.DiscoveryJobsTest.idle;
import static com.ellatro.activity.DiscoveryJobsTest.open;
import static com.ellatro.activity.DiscoveryJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ellatro.eventbar.calendarview.CalendarManager;
import com.ellatro.eventbar.calendarview.CalendarMode;
import com.ellatro.eventbar.calendarview.CollapseCalendarView;
import com.ellatro.eventbar.model.EventItem;
import com.ellatro.eventbar.transform.UserSession;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class CalendarJobsTest extends AppTestCase {

	private static List<String> rows(CalendarActivity a) {
		List<String> titles = new ArrayList<String>();
		// Titles in the order of cal.events, the list behind eventListView.
		for (Object e : a.events) {
			titles.add(((EventItem) e).getTitle());
		}
		return titles;
	}

	private static void on(String user, String title, LocalDate day, String city, String type) throws Exception {
		// Both times fall on the given day, so the event belongs to that day only. City and type
		// override publish's defaults.
		publish(user, title, "beginTime", day + " 10:00", "endTime", day + " 18:00", "city", city, "activityType", type);
	}

	private static boolean yinchuan(CalendarActivity a, int n) {
		// True only when exactly n titles are loaded and all start with 银川, so the wait also rules
		// out rows from other cities.
		return rows(a).size() == n && rows(a).stream().allMatch(t -> t.startsWith("银川"));
	}

	/** Uploads a png of the given width as an event image, the way the release form does; its url. */
	static String poster(int width) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://scrm.eventapp.example/webapp/app/index.php?c=Activity&m=App&a=acyivityThumb").openConnection();
		c.setDoOutput(true);
		// A fixed boundary of five asterisks separates the single part named thumb; the answer
		// gives the stored image's URL in headimage.
		c.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
		try (OutputStream out = c.getOutputStream()) {
			out.write("--*****\r\nContent-Disposition: form-data; name=\"thumb\"; filename=\"p.png\"\r\n\r\n".getBytes("UTF-8"));
			// Posters are all 10 px tall and differ only in width, so a row's bitmap width tells
			// which poster it shows.
			ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", out);
			out.write("\r\n--*****--\r\n".getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("headimage");
		}
	}

	/** The width of the image a row's poster shows, 0 for none. */
	static int width(View row, int poster) {
		Object d = ((ImageView) row.findViewById(poster)).getDrawable();
		// Anything other than a BitmapDrawable, including no drawable at all, counts as 0.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
	}

	/** A finger moving down (or up) over the view. */
	private static void drag(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// A DOWN, a short 30 px move, a move to the target and an UP at the target, 50 ms apart in
		// event time.
		float[] ys = { from, from + 30, to, to };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 10, ys[i], 0));
		}
		idle();
	}

	/** Opens the filter dialog, then taps each (id, cell) given: a grid's cell or a button. */
	private static void filter(CalendarActivity cal, int... cells) {
		cal.findViewById(R.id.text_shaixuan).performClick();
		idle();
		for (int i = 0; i < cells.length; i += 2) {
			// Cells come in (id, index) pairs. Buttons ignore the index, so callers pass 0 for
			// them.
			View v = cal.dialog.findViewById(cells[i]);
			// A grid gets performItemClick on its child at that index, so the child must already
			// be laid out.
			if (v instanceof AdapterView) {
				((AdapterView<?>) v).performItemClick(((AdapterView<?>) v).getChildAt(cells[i + 1]), cells[i + 1], 0);
			} else {
				v.performClick();
			}
		}
	}

	@Test
	public void theWeekStripShowsTodayPagesAndADayListsItsEvents() throws Exception {
		String u = newUser(newPhone(), "secret1");
		// mon is the Monday of the current week and thu its Thursday, whose month the title shows
		// in week mode.
		LocalDate today = LocalDate.now(), mon = today.with(DayOfWeek.MONDAY), thu = mon.plusDays(3);
		on(u, "周一" + u, mon, "北京", "2");
		on(u, "周四" + u, thu, "北京", "2");
		on(u, "下周" + u, thu.plusDays(7), "北京", "2");
		CalendarActivity cal = open(discovery("北京市"), R.id.relative_calendar, CalendarActivity.class);
		ViewGroup weeks = cal.calendarView.getWeeksView(), week = (ViewGroup) weeks.getChildAt(0);
		// In week mode the strip holds a single row.
		assertEquals(1, weeks.getChildCount());
		for (int i = 0; i < 7; i++) {
			TextView d = (TextView) week.getChildAt(i);
			assertEquals(String.valueOf(mon.plusDays(i).getDayOfMonth()), d.getText().toString());
			// Only today's cell starts selected.
			assertEquals(mon.plusDays(i).equals(today), d.isSelected());
		}
		assertEquals(thu.toString().substring(0, 7), cal.titleText.getText().toString()); // the week's month
		// The list fills asynchronously, so this waits for the Thursday event to arrive.
		waitFor(() -> rows(cal).contains("周四" + u));

		// If today is Thursday, Monday is tapped instead, so the tap always selects a day other
		// than today. On a Wednesday, tap is 3, Thursday's event shows and Monday's is hidden.
		int tap = today.equals(thu) ? 0 : 3; // a day other than today
		week.getChildAt(tap).performClick();
		// After a tap the title shows the full selected date, not just the month.
		assertEquals(mon.plusDays(tap).toString(), cal.titleText.getText().toString());
		assertTrue(week.getChildAt(tap).isSelected());
		String shown = tap == 3 ? "周四" + u : "周一" + u, hidden = tap == 3 ? "周一" + u : "周四" + u;
		waitFor(() -> rows(cal).contains(shown) && !rows(cal).contains(hidden));

		// next moves one week: the title takes next Thursday's month and the first cell becomes
		// next Monday.
		cal.findViewById(R.id.next).performClick();
		assertEquals(thu.plusDays(7).toString().substring(0, 7), cal.titleText.getText().toString());
		assertEquals(String.valueOf(mon.plusDays(7).getDayOfMonth()), ((TextView) week.getChildAt(0)).getText().toString());
		waitFor(() -> rows(cal).contains("下周" + u));
		cal.findViewById(R.id.prev).performClick();
		assertEquals(String.valueOf(mon.getDayOfMonth()), ((TextView) week.getChildAt(0)).getText().toString());
		week.getChildAt(tap).performClick(); // the day still selected: its events again
		assertEquals(mon.plusDays(tap).toString(), cal.titleText.getText().toString());
		waitFor(() -> rows(cal).contains(shown) && !rows(cal).contains(hidden));

		drag(cal.calendarView, 150, 600); // pulled open: the month
		assertEquals(CalendarMode.MONTH, cal.calendarView.getState());
		// A month view needs at least four week rows.
		assertTrue(weeks.getChildCount() >= 4);
		drag(cal.calendarView, 600, 100); // pushed shut: the week again
		assertEquals(CalendarMode.WEEK, cal.calendarView.getState());
		assertEquals(1, weeks.getChildCount());
	}

	@Test
	public void theFilterReloadsWithCityAndTypeAndResetTakesTheLocatedCity() throws Exception {
		String u = newUser(newPhone(), "secret1");
		LocalDate today = LocalDate.now();
		// Two 北京 events differ only in type, and the 拉萨 event is type 3, so each filter choice
		// gives a distinct set.
		on(u, "北京运动" + u, today, "北京", "2");
		on(u, "北京会议" + u, today, "北京", "3");
		on(u, "拉萨" + u, today, "拉萨", "3");
		CalendarActivity cal = open(discovery("拉萨市"), R.id.relative_calendar, CalendarActivity.class);
		// Opening the dialog starts locating, and the wait sees the located city, 拉萨, in the
		// dialog.
		filter(cal);
		waitFor(() -> "拉萨".equals(cal.currentCityText.getText().toString()));
		// Picks hot city cell 0 and type cell 1, then searches. The expected rows show these mean
		// 北京 and type 2.
		filter(cal, R.id.gridview_hotcity, 0, R.id.gridview_type, 1, R.id.text_shaixuan_search, 0);
		// Searching closes the dialog.
		assertFalse(cal.dialog.isShowing());
		waitFor(() -> rows(cal).contains("北京运动" + u) && !rows(cal).contains("北京会议" + u) && !rows(cal).contains("拉萨" + u));
		// Reset returns to the located city and drops the type, so the type 3 event in 拉萨 is the
		// only row.
		filter(cal, R.id.text_shaixuan_reset, 0, R.id.text_shaixuan_search, 0);
		waitFor(() -> rows(cal).equals(List.of("拉萨" + u)));
	}

	@Test
	public void theFilterLocatesWithOneClientThatStopsWithTheScreen() {
		MainActivity main = discovery("拉萨市");
		main.findViewById(R.id.relative_calendar).performClick();
		// Built through its controller so the test can later pause, stop and destroy the screen.
		ActivityController<CalendarActivity> screen = Robolectric.buildActivity(CalendarActivity.class,
				started(main, CalendarActivity.class)).setup();
		CalendarActivity cal = screen.get();
		filter(cal);
		cal.dialog.dismiss();
		filter(cal); // opened again: a new client
		waitFor(() -> "拉萨".equals(cal.currentCityText.getText().toString()));
		screen.pause().stop().destroy();
		// A new location is set after destroy and 30 s of looper time passes. The city text must
		// stay 拉萨, so neither dialog's client still delivers.
		LocationClient.setLocation(new BDLocation(38.49, 106.23, 30, "银川市"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("拉萨", cal.currentCityText.getText().toString());
	}

	@Test
	public void refreshAndLoadMorePageTheListAndARowOpensTheDetailBehindLogin() throws Exception {
		String u = newUser(newPhone(), "secret1");
		// Eleven type 5 events plus one type 2 event make twelve today in 银川, more than the first
		// page of ten.
		for (int i = 0; i < 11; i++) {
			on(u, "银川" + i, LocalDate.now(), "银川", "5");
		}
		on(u, "银川运动", LocalDate.now(), "银川", "2");
		CalendarActivity cal = open(discovery("银川市"), R.id.relative_calendar, CalendarActivity.class);
		filter(cal);
		// The located city must arrive before reset, since reset takes the located city.
		waitFor(() -> "银川".equals(cal.currentCityText.getText().toString()));
		filter(cal, R.id.text_shaixuan_reset, 0, R.id.text_shaixuan_search, 0);
		waitFor(() -> yinchuan(cal, 10));
		// Position 11 follows the header at 0 and ten data rows, so this is the load-more footer.
		// The same view is clicked again later.
		View more = cal.eventListView.getAdapter().getView(11, null, cal.eventListView);
		more.performClick();
		// One load-more brings in the remaining two.
		waitFor(() -> yinchuan(cal, 12));
		filter(cal, R.id.gridview_type, 4, R.id.text_shaixuan_search, 0); // 旅游户外: the first page again
		// The new type keeps the eleven type 5 events and drops 银川运动, starting again from a page
		// of ten.
		waitFor(() -> rows(cal).size() == 10 && !rows(cal).contains("银川运动"));
		more.performClick();
		// The kept footer view loads the eleventh.
		waitFor(() -> rows(cal).size() == 11);
		drag(cal.eventListView, 5, 600); // pulled down: the first page again
		// The pull-down refresh replaces the list with the first page.
		waitFor(() -> rows(cal).size() == 10);

		// Position 1 is the first event after the header; while logged out, the tap opens the
		// login screen.
		cal.eventListView.performItemClick(null, 1, 1);
		started(cal, LoginActivity.class);
		UserSession.userId = u;
		UserSession.isLoggedIn = true;
		cal.eventListView.performItemClick(null, 1, 1);
		// Once logged in, the same tap opens the detail, passing the first event's id as event_id.
		assertEquals(((EventItem) cal.events.get(0)).getId(), started(cal, EventDetailActivity.class).getStringExtra("event_id"));
	}

	@Test
	public void pagingAndDaySelectionStayWithinTheRangeInWeekAndMonthMode() {
		// The manager's range runs 10 days on each side of today.
		LocalDate today = LocalDate.now(), min = today.minusDays(10), max = today.plusDays(10);
		CollapseCalendarView v = LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.activity_calendar, null).findViewById(R.id.calendar);
		v.setManager(new CalendarManager(org.joda.time.LocalDate.now(), CalendarMode.WEEK,
				org.joda.time.LocalDate.now().minusDays(10), org.joda.time.LocalDate.now().plusDays(10)));
		View prev = v.findViewById(R.id.prev), next = v.findViewById(R.id.next);
		TextView title = v.findViewById(R.id.title);

		// toggleMode switches to month mode, and refresh redraws the weeks.
		v.manager.toggleMode();
		v.refresh();
		LocalDate first = today.withDayOfMonth(1), last = today.withDayOfMonth(today.lengthOfMonth());
		// Month rows are the Monday-based weeks from the first day's week to the last day's. A
		// 31-day month starting on a Sunday spans 6 rows.
		assertEquals(ChronoUnit.WEEKS.between(first.with(DayOfWeek.MONDAY), last.with(DayOfWeek.MONDAY)) + 1,
				v.getWeeksView().getChildCount());
		assertEquals(today.toString().substring(0, 7), title.getText().toString());
		// prev is enabled only when the range reaches before this month, and next only when it
		// reaches past it.
		assertEquals(min.isBefore(first), prev.isEnabled());
		assertEquals(max.isAfter(last), next.isEnabled());
		v.manager.toggleMode();
		v.refresh();
		assertEquals(1, v.getWeeksView().getChildCount());

		ViewGroup week = (ViewGroup) v.getWeeksView().getChildAt(0);
		for (LocalDate end : new LocalDate[] { min, max }) {
			View button = end == min ? prev : next;
			// Each end of the range is a few week steps away; the loop fails after four clicks if
			// the button never disables.
			for (int n = 0; button.isEnabled(); n++) {
				assertTrue(n < 4);
				button.performClick();
			}
			LocalDate mon = end.with(DayOfWeek.MONDAY);
			// The title then shows the month of that week's Thursday.
			assertEquals(mon.plusDays(3).toString().substring(0, 7), title.getText().toString());
			for (int i = 0; i < 7; i++) {
				LocalDate day = mon.plusDays(i);
				// Days outside min..max must be disabled and ignore clicks, so the selection stays
				// on the last in-range day clicked.
				boolean in = !day.isBefore(min) && !day.isAfter(max);
				assertEquals(String.valueOf(day.getDayOfMonth()), ((TextView) week.getChildAt(i)).getText().toString());
				assertEquals(day.toString(), in, week.getChildAt(i).isEnabled());
				week.getChildAt(i).performClick();
				assertEquals(in, v.getSelectedDate().toString().equals(day.toString()));
			}
		}
	}

	@Test
	public void aMonthOfFourRowsAfterOneOfSixShowsFourRows() {
		CollapseCalendarView v = LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.activity_calendar, null).findViewById(R.id.calendar);
		for (LocalDate first : new LocalDate[] { LocalDate.of(2027, 8, 1), LocalDate.of(2027, 2, 1) }) { // Sunday, Monday
			org.joda.time.LocalDate day = org.joda.time.LocalDate.parse(first.toString());
			// Each setManager replaces the manager: first a month that needs six rows, then one
			// that needs exactly four.
			v.setManager(new CalendarManager(day, CalendarMode.MONTH, day.plusDays(-40), day.plusDays(40)));
		}
		// The view must drop the extra rows left over from the six-row month.
		assertEquals(4, v.getWeeksView().getChildCount());
	}

	@Test
	public void aRowReboundWhileItsPosterLoadsShowsTheNewPoster() throws Exception {
		String u = newUser(newPhone(), "secret1");
		// The two posters are 37 px and 73 px wide, so width alone tells them apart.
		publish(u, "西宁一" + u, "beginTime", LocalDate.now() + " 10:00", "endTime", LocalDate.now() + " 18:00", "city", "西宁", "thumb", poster(37));
		publish(u, "西宁二" + u, "beginTime", LocalDate.now() + " 10:00", "endTime", LocalDate.now() + " 18:00", "city", "西宁", "thumb", poster(73));
		CalendarActivity cal = open(discovery("西宁市"), R.id.relative_calendar, CalendarActivity.class);
		waitFor(() -> rows(cal).size() == 2);
		View row = cal.eventListView.getAdapter().getView(1, null, cal.eventListView); // scrolled: the row shows the next event
		// Rebinds the same row view to position 2 while position 1's poster may still be loading.
		cal.eventListView.getAdapter().getView(2, row, cal.eventListView);
		// rows index 1 is the event at position 2; its title gives the width that must end up in
		// the row.
		int second = rows(cal).get(1).startsWith("西宁一") ? 37 : 73;
		// Fails if the earlier load lands last and overwrites the row.
		waitFor(() -> width(row, R.id.img_posterc_bg) == second);
	}
}
