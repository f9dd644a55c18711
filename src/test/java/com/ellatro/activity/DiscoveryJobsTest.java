/*
 * Checks the Discovery tab of MainActivity: the located city label, stopping location requests
 * when the tab is left, the grid entries and links that start other screens with their extras, and
 * a city chosen in the picker coming back to the label. Its static helpers, discovery, open,
 * started and text, are shared with the city-picker tests. discovery sets the device location and
 * resets the picked city before building MainActivity, so each screen starts from a known
 * location.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DiscoveryJobsTest extends AppTestCase {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** MainActivity on the Discovery tab, as its tab button shows it, with the device at the given city. */
	static MainActivity discovery(String city) {
		// currentCity is static, and a value left from an earlier pick would otherwise replace the
		// located city.
		CityChoseActivity.currentCity = null;
		// Null means no location at all; any city gets the same Beijing coordinates, so only the
		// city name changes.
		LocationClient.setLocation(city == null ? null : new BDLocation(39.91, 116.40, 30, city));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Showing the Discovery tab starts the location request, so the tab must be clicked, not
		// just built.
		main.findViewById(R.id.btn_discovery).performClick();
		idle();
		return main;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The screen that the last tap started, checked for its class. */
	static Intent started(Activity from, Class<?> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity takes the intent off the queue, so each tap is checked exactly
		// once, in order.
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Starts the screen that the tap on view id of from asked for, with the caller's extras. */
	static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		T a = Robolectric.buildActivity(type, started(from, type)).setup().get();
		idle();
		return a;
	}

	@Test
	public void locatesTheCityOrShowsTheFailedFix() {
		MainActivity main = discovery("上海市");
		// The label drops the trailing "市": "上海市" shows as "上海".
		waitFor(() -> "上海".equals(text(main, R.id.text_discovery_city)));
		LocationClient.setLocation(null);
		main.findViewById(R.id.btn_discovery).performClick();
		// With no location, showing the tab again turns the label into the failure text.
		waitFor(() -> "定位失败".equals(text(main, R.id.text_discovery_city)));
	}

	@Test
	public void leavingTheTabStopsAskingTheDeviceForFixes() {
		MainActivity main = discovery("北京市");
		main.findViewById(R.id.btn_mine).performClick();
		idle();
		// Thirty seconds would cover repeated requests; a next task time of zero means nothing is
		// queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// no fix is asked for every ten seconds any more: nothing waits on the main thread
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void eachEntryOpensItsScreenAndTheChosenCityComesBack() {
		MainActivity main = discovery("北京市");
		waitFor(() -> "北京".equals(text(main, R.id.text_discovery_city)));
		GridView grid = main.findViewById(R.id.discovery_listview);
		// The grid holds 12 entries.
		assertEquals(12, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent i = started(main, EventSearchActivity.class);
		// The second entry opens a search for event type 2 with its title and no search box.
		assertEquals(2, i.getIntExtra("event_type", 0));
		assertEquals("运动健康", i.getStringExtra("title"));
		assertEquals("no", i.getStringExtra("isshowsearch"));
		main.findViewById(R.id.relative_location).performClick();
		i = started(main, EventSearchActivity.class);
		// The coordinates pass as strings, so 116.40 arrives as "116.4".
		assertEquals("116.4", i.getStringExtra("event_lon"));
		assertEquals("39.91", i.getStringExtra("event_lat"));
		main.findViewById(R.id.relative_calendar).performClick();
		assertEquals("北京", started(main, CalendarActivity.class).getStringExtra("event_city"));
		main.findViewById(R.id.edit_discovery_search).performClick();
		started(main, KeywordActivity.class);
		main.findViewById(R.id.text_more).performClick();
		started(main, BrandsActivity.class);

		CityChoseActivity chose = open(main, R.id.text_discovery_city, CityChoseActivity.class);
		GridView hot = ((ListView) chose.findViewById(R.id.list_view)).getChildAt(2).findViewById(R.id.recent_city);
		// Cell 1 of the hot-city grid picks Shanghai, and the label updates when the picker
		// returns.
		hot.performItemClick(hot.getChildAt(1), 1, 1);
		assertEquals("上海", CityChoseActivity.currentCity);
		assertEquals("上海", text(main, R.id.text_discovery_city));
	}
}
