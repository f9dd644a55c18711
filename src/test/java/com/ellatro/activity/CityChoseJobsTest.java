/*
 * Checks the city picker opened from the Discovery tab. It covers the list of four leading rows
 * plus 64 cities sorted by pinyin, with a letter on the first row of each section; the letter bar
 * that scrolls the list and briefly shows an overlay letter; search by Chinese name or pinyin;
 * picking the located or a hot city; and removing the overlay when the screen is destroyed.
 * assertPicked checks each pick in four places: the static currentCity, the toast, the Discovery
 * city label and the picker finishing. chose goes through discovery, which resets currentCity, so
 * a pick from an earlier test can't leak in.
 */
package com.ellatro.activity;

import static com.ellatro.activity.DiscoveryJobsTest.discovery;
import static com.ellatro.activity.DiscoveryJobsTest.idle;
import static com.ellatro.activity.DiscoveryJobsTest.open;
import static com.ellatro.activity.DiscoveryJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ellatro.eventbar.model.CityItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class CityChoseJobsTest extends AppTestCase {

	/**
	 * Held so that assertPicked can read the city label on the screen that opened the picker.
	 */
	private MainActivity main;

	private CityChoseActivity chose(String city) {
		main = discovery(city);
		return open(main, R.id.text_discovery_city, CityChoseActivity.class);
	}

	private static View row(CityChoseActivity a, int position) {
		ListView list = a.findViewById(R.id.list_view);
		// getChildAt counts only attached rows from the first visible one, so the adapter position
		// is shifted; for example, position 5 with first visible row 2 is child 3. This only works
		// for rows currently on screen.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private void assertPicked(CityChoseActivity a, String city) {
		assertEquals(city, CityChoseActivity.currentCity);
		assertEquals(city, ShadowToast.getTextOfLatestToast());
		assertEquals(city, text(main, R.id.text_discovery_city));
		assertTrue(a.isFinishing());
	}

	@Test
	public void theListIsSortedByPinyinInLetterSectionsAndARowIsPicked() {
		CityChoseActivity a = chose("拉萨市");
		ListView list = a.findViewById(R.id.list_view);
		// Four leading rows come before the 64 city rows; row 3 is the "all cities" header.
		assertEquals(4 + 64, list.getAdapter().getCount());
		String last = "";
		// The loop starts at 4 to skip the leading rows, and last starts empty so that the first
		// city opens a section.
		for (int i = 4; i < list.getCount(); i++) {
			String pinyin = ((CityItem) list.getAdapter().getItem(i)).getPinyin();
			assertTrue(last + " before " + pinyin, last.compareTo(pinyin) <= 0);
			View r = list.getAdapter().getView(i, null, list);
			// A row opens a section when the previous pinyin starts with a different letter; for
			// example, "changchun" after "beijing" opens C.
			boolean first = !last.startsWith(pinyin.substring(0, 1));
			assertEquals(first, r.findViewById(R.id.alpha).getVisibility() == View.VISIBLE);
			if (first) {
				assertEquals(pinyin.substring(0, 1).toUpperCase(), ((TextView) r.findViewById(R.id.alpha)).getText().toString());
				// letterIndexMap maps each upper-case letter to the adapter position of its
				// section's first row, which the letter bar scrolls to.
				assertEquals(i, (int) (Integer) a.letterIndexMap.get(pinyin.substring(0, 1).toUpperCase()));
			}
			last = pinyin;
		}
		// Clicking the header row must neither pick a city nor close the screen.
		list.performItemClick(row(a, 3), 3, 3); // the "all cities" header
		assertFalse(a.isFinishing());
		assertEquals(null, CityChoseActivity.currentCity);
		list.performItemClick(row(a, 5), 5, 5);
		assertPicked(a, "北京");
	}

	@Test
	public void theLetterBarJumpsAndShowsTheLetterBriefly() {
		CityChoseActivity a = chose("拉萨市");
		View bar = a.findViewById(R.id.MyLetterListView01);
		long t = SystemClock.uptimeMillis();
		// The bar is split into 30 equal cells, and 9.5/30 of its height is the middle of the
		// tenth cell, index 9, which is G after the three headers and A to F.
		float y = bar.getHeight() * 9.5f / 30; // 定位 热门 全部 A B C D E F G: the tenth cell
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
		idle();
		int g = (Integer) a.letterIndexMap.get("G");
		assertEquals(g, ((ListView) a.findViewById(R.id.list_view)).getFirstVisiblePosition());
		assertEquals("G", a.overlayText.getText().toString());
		assertEquals(View.VISIBLE, a.overlayText.getVisibility());
		// Advancing the clock by one second runs the delayed task that hides the overlay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, a.overlayText.getVisibility());
	}

	@Test
	public void theSearchFindsCitiesByNameOrPinyinAndAResultIsPicked() {
		CityChoseActivity a = chose("拉萨市");
		EditText box = a.findViewById(R.id.sh);
		ListView results = a.findViewById(R.id.search_result);
		box.setText("州");
		// "州" matches 13 cities by a character in their name.
		assertEquals(13, results.getAdapter().getCount());
		box.setText("hang");
		idle();
		// "hang" matches inside the pinyin, as in changchun, changzhou, hangzhou, nanchang and
		// shanghai, and the results come back in list order.
		assertEquals(List.of("长春", "长沙", "常州", "杭州", "南昌", "上海"), names(a.searchResults));
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.list_view).getVisibility());
		// No match hides the results and shows the no-result view; clearing the box restores the
		// full list and hides that view.
		box.setText("xyz");
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_noresult).getVisibility());
		assertEquals(View.GONE, results.getVisibility());
		box.setText("");
		assertEquals(View.VISIBLE, a.findViewById(R.id.list_view).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tv_noresult).getVisibility());
		box.setText("杭");
		idle();
		results.performItemClick(results.getChildAt(0), 0, 0);
		assertPicked(a, "杭州");
	}

	@Test
	public void theLocatedOrAHotCityIsPickedAndBackCloses() {
		// With no location the hint says the city could not be located; setting one and tapping
		// the row locates again, and a second tap picks "拉萨", with the trailing "市" of "拉萨市"
		// dropped.
		CityChoseActivity a = chose(null);
		assertEquals("未能定位到城市", text(a, R.id.locateHint));
		LocationClient.setLocation(new BDLocation(29.65, 91.13, 30, "拉萨市"));
		row(a, 0).findViewById(R.id.lng_city).performClick();
		idle();
		assertEquals("当前定位城市", text(a, R.id.locateHint));
		row(a, 0).findViewById(R.id.lng_city).performClick();
		assertPicked(a, "拉萨");

		a = chose("拉萨市");
		GridView hot = row(a, 2).findViewById(R.id.recent_city);
		// Cell 8 of the hot-city grid is Hangzhou.
		hot.performItemClick(hot.getChildAt(8), 8, 8);
		assertPicked(a, "杭州");

		a = chose("拉萨市");
		// The back button finishes without picking, so currentCity stays null.
		a.findViewById(R.id.text_topbar_left).performClick();
		assertTrue(a.isFinishing());
		assertEquals(null, CityChoseActivity.currentCity);
	}

	@Test
	public void closingTheScreenTakesItsLetterOverlayOffTheWindow() {
		main = discovery("拉萨市");
		main.findViewById(R.id.text_discovery_city).performClick();
		// The picker is built from a controller here so the test can drive its lifecycle through
		// destroy.
		ActivityController<CityChoseActivity> c = Robolectric.buildActivity(CityChoseActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		ShadowWindowManagerImpl window = Shadow.extract(c.get().getSystemService(Context.WINDOW_SERVICE));
		assertTrue(window.getViews().contains(c.get().overlayText));
		// Destroying the picker must take its overlay off the window manager; a view left there
		// would outlive the activity.
		c.pause().stop().destroy();
		assertFalse(window.getViews().contains(c.get().overlayText));
	}

	/**
	 * Maps the untyped search results to their city names for comparison with the expected list.
	 */
	private static List<String> names(List<?> cities) {
		List<String> n = new ArrayList<String>();
		for (Object c : cities) {
			n.add(((CityItem) c).getName());
		}
		return n;
	}
}
