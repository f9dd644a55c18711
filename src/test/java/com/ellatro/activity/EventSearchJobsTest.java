/*
 * Robolectric tests of EventSearchActivity in its three launch modes (category grid, nearby,
 * keyword), plus paging, pull refresh, a failed load-more, the empty state and row taps. Each test
 * publishes events whose titles carry a nanoTime token, so a keyword search returns only that
 * test's events. Every `open` builds a new activity and re-points `screen` and `list` at it; the
 * static list helpers from HomeJobsTest then read rows, the footer and gestures on that list. Rows
 * come newest first, which the title checks depend on.
 */
package com.ellatro.activity;

import static com.ellatro.activity.HomeJobsTest.clickFooter;
import static com.ellatro.activity.HomeJobsTest.footer;
import static com.ellatro.activity.HomeJobsTest.pull;
import static com.ellatro.activity.HomeJobsTest.rows;
import static com.ellatro.activity.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

/** Event search: opened from Discovery's grid and "nearby", and from KeywordActivity. */
public class EventSearchJobsTest extends AppTestCase {

	/**
	 * Reassigned by each open; pause/resume and the row tests act on the latest screen.
	 */
	private ActivityController<EventSearchActivity> screen;
	private ListView list;

	/**
	 * Extras come as key/value pairs, e.g. ("search_keyword", token) puts one string extra; an odd
	 * count makes extras[i + 1] run past the end.
	 */
	private EventSearchActivity open(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventSearchActivity.class);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(intent);
	}

	private EventSearchActivity open(Intent intent) {
		// Touch mode is set before setup so the list is built as under a finger.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger on the screen
		screen = Robolectric.buildActivity(EventSearchActivity.class, intent).setup();
		// Updated on every open, so first() always reads the newest screen's list.
		list = (ListView) screen.get().findViewById(R.id.search_listview);
		return screen.get();
	}

	private String first() {
		return text(list, 0, R.id.text_eventc_title);
	}

	@Test
	public void searchesByTypeNearbyAndKeyword() throws Exception {
		String pub = newUser(newPhone(), "secret1"), token = "s" + System.nanoTime();
		// activityType 9 matches the event_type 9 extra used below.
		publish(pub, token + " 公益", "activityType", "9");
		// The nearby search below sends 10.12 / -20.45, close to this event's 10.123 / -20.456.
		publish(pub, token + " 附近", "lon", "10.123", "lat", "-20.456");
		publish(pub, token + " 运动");
		// Discovery's category grid
		EventSearchActivity a = open(new Intent(RuntimeEnvironment.getApplication(), EventSearchActivity.class)
				.putExtra("event_type", 9).putExtra("isshowsearch", "no").putExtra("search_keyword", "").putExtra("title", "公益"));
		waitFor(() -> rows(list).getCount() > 0);
		assertEquals(token + " 公益", first());
		assertEquals("公益", ((TextView) a.findViewById(R.id.text_topbar_center)).getText().toString());
		// isshowsearch "no" hides the search bar and the title extra is shown in the top bar.
		assertEquals(View.GONE, a.findViewById(R.id.linear_search).getVisibility());
		// Discovery's "nearby"
		open("event_lon", "10.12", "event_lat", "-20.45");
		waitFor(() -> rows(list).getCount() > 0);
		assertEquals(token + " 附近", first());
		// KeywordActivity
		a = open("search_keyword", token);
		// The keyword matches all three events; the last published, "运动", is first.
		waitFor(() -> rows(list).getCount() == 3);
		assertEquals(token + " 运动", first());
		assertEquals(token, ((TextView) a.findViewById(R.id.edit_keyword_search)).getText().toString());
		// Opened with a keyword, the search bar shows and holds that keyword.
		assertEquals(View.VISIBLE, a.findViewById(R.id.linear_search).getVisibility());
	}

	@Test
	public void loadsMoreRefreshesAndSearchesAgain() throws Exception {
		String pub = newUser(newPhone(), "secret1"), token = "p" + System.nanoTime();
		// Eleven events make one full page of 10 plus one row on page 2.
		for (int i = 1; i <= 11; i++) {
			publish(pub, token + " " + i);
		}
		EventSearchActivity a = open("search_keyword", token);
		// A footer appears only while more can load; after the second page it goes away.
		waitFor(() -> rows(list).getCount() == 10 && footer(list));
		clickFooter(list);
		waitFor(() -> rows(list).getCount() == 11);
		assertFalse(footer(list));
		// A pull reloads page 1, which brings the footer back.
		pull(list);
		waitFor(() -> rows(list).getCount() == 10 && footer(list));
		clickFooter(list);
		waitFor(() -> rows(list).getCount() == 11);
		// a new keyword typed in the box: its first page
		TextView box = (TextView) a.findViewById(R.id.edit_keyword_search);
		box.setText(token + " 7");
		// The Done action searches the typed text and then empties the box.
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitFor(() -> rows(list).getCount() == 1);
		assertEquals(token + " 7", first());
		assertEquals("", box.getText().toString());
		// back from a detail: the caller's keyword from page 1, and load-more goes on from there
		screen.pause().resume();
		waitFor(() -> rows(list).getCount() == 10 && footer(list));
		clickFooter(list);
		waitFor(() -> rows(list).getCount() == 11);
	}

	@Test
	public void aFailedLoadMoreKeepsTheRowsShown() throws Exception {
		String pub = newUser(newPhone(), "secret1"), token = "l" + System.nanoTime();
		// Exactly 10 rows, so the footer shows and its tap needs the network.
		for (int i = 1; i <= 10; i++) {
			publish(pub, token + " " + i);
		}
		EventSearchActivity a = open("search_keyword", token);
		waitFor(() -> rows(list).getCount() == 10 && footer(list));
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // no network
		try {
			clickFooter(list);
			// The failed load removes the footer.
			waitFor(() -> !footer(list));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// The 10 rows already shown stay and the no-result text stays hidden.
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.text_event_noresult).getVisibility());
		assertEquals(10, rows(list).getCount());
	}

	@Test
	public void noResultShowsItsText() {
		// The nanoTime suffix makes a keyword no event matches.
		EventSearchActivity a = open("search_keyword", "无此活动" + System.nanoTime());
		waitFor(() -> a.findViewById(R.id.text_event_noresult).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void rowOpensDetailWhenLoggedInElseLogin() throws Exception {
		String token = "r" + System.nanoTime(), id = publish(newUser(newPhone(), "secret1"), token);
		EventSearchActivity a = open("search_keyword", token);
		waitFor(() -> rows(list).getCount() == 1);
		// Position 1, since position 0 of the list is its header; this taps the single event row.
		list.performItemClick(null, 1, 0);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Signing in changes the tap's target from login to detail.
		loggedInUser();
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getStringExtra("event_id"));
	}
}
