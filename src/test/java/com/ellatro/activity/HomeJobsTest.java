/*
 * Robolectric tests of the Home list in MainActivity: keyword search, load-more paging and its
 * end, pull refresh, the login gate, praise toggling, poster binding and failures. `openHome`
 * builds the activity and waits out the first page's loading dialog; `search` types into the Home
 * box and fires Done. The static helpers `rows`, `text`, `footer`, `clickFooter` and `pull` take
 * any ListView and are shared with EventSearchJobsTest. `held` starts a local HTTP server that
 * answers only after a latch opens, so a test can make a request finish after leaving the tab.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import com.ellatro.eventbar.model.EventItem;
import com.pulltorefresh.res.IdRes;

import org.obrovio.view.CustomListView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Home tab jobs and the rules they rest on: paging end, login gate, list states. */
public class HomeJobsTest extends AppTestCase {

	private ActivityController<MainActivity> home;
	private MainActivity main;
	private CustomListView list;

	private void openHome() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger on the screen
		home = Robolectric.buildActivity(MainActivity.class).setup();
		main = home.get();
		list = (CustomListView) main.findViewById(R.id.event_listview);
		// openHome returns only after the first page's loading dialog has closed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the first page's loading dialog
	}

	private void search(String keyword) {
		TextView box = (TextView) main.findViewById(R.id.edit_home_search);
		box.setText(keyword);
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	static ListAdapter rows(ListView list) {
		// The list's adapter wraps the row adapter with header and footer, so counts and items
		// from here cover data rows only.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static String text(ListView list, int row, int id) {
		// Binds a fresh row view with no convertView, so it shows what the adapter sets for that
		// row right now.
		return ((TextView) rows(list).getView(row, null, list).findViewById(id)).getText().toString();
	}

	static boolean footer(ListView list) {
		// The list has at most the one load-more footer; a count of 1 means more can be loaded.
		return list.getFooterViewsCount() == 1;
	}

	static void clickFooter(ListView list) {
		// The footer is the wrapper's last position, so this taps it; it is only meaningful while
		// footer(list) holds.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** A pull-down gesture from the top of the list. */
	static void pull(ListView list) {
		// All three events share one timestamp; at x 10 the finger goes down at y 0, moves to 900
		// and lifts, a 900 px pull from the top.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 900 }, { MotionEvent.ACTION_UP, 900 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
	}

	private int count() {
		return rows(list).getCount();
	}

	@Test
	public void listLoadsPagesFiltersByKeywordAndRefreshes() throws Exception {
		String token = "home" + System.nanoTime(), pub = newUser(newPhone(), "secret1");
		// Twelve events, newest first: page 1 holds 第12场 down to 第3场, and load-more adds 第2场 and
		// 第1场 as rows 10 and 11.
		for (int i = 1; i <= 12; i++) {
			publish(pub, token + " 第" + i + "场");
		}
		openHome();
		search(token);
		waitFor(() -> count() == 10 && text(list, 0, R.id.text_event_title).equals(token + " 第12场"));
		// Searching empties the box.
		assertEquals("", ((TextView) main.findViewById(R.id.edit_home_search)).getText().toString());
		assertEquals("朝阳区一号", text(list, 0, R.id.text_event_address));
		assertTrue(footer(list));
		clickFooter(list);
		waitFor(() -> count() == 12);
		assertEquals(token + " 第1场", text(list, 11, R.id.text_event_title));
		assertFalse(footer(list));
		// back from another screen: the keyword's first page again
		home.pause().resume();
		waitFor(() -> count() == 10 && footer(list));
		// a new keyword
		search(token + " 第3场");
		waitFor(() -> count() == 1);
		// pull-to-refresh reloads page 1 with the box's keyword (empty: every event)
		pull(list);
		waitFor(() -> count() == 10);
		assertTrue(footer(list));
	}

	@Test
	public void emptyResultAndNetworkFailure() throws Exception {
		openHome();
		View noResult = main.findViewById(R.id.text_no_result);
		assertEquals(View.GONE, noResult.getVisibility());
		search("无此活动" + System.nanoTime());
		waitFor(() -> noResult.getVisibility() == View.VISIBLE);
		assertEquals(0, count());
		String port = System.getProperty("http.proxyPort");
		// Port 1 makes the request fail, which should show the text_net_exception toast.
		System.setProperty("http.proxyPort", "1");
		try {
			search("任意");
			waitFor(() -> main.getString(R.string.text_net_exception).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** A backend that holds every request until the gate opens, then answers with the code and body. */
	static HttpServer held(CountDownLatch gate, int code, String body) throws Exception {
		// Port 0 lets the system pick a free port, read back later through getAddress().getPort().
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", ex -> {
			try {
				// Each request blocks here until the test counts the latch down.
				gate.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			byte[] b = body.getBytes("UTF-8");
			// A length of -1 tells HttpServer there is no response body, as used for the empty 503
			// body.
			ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		s.start();
		return s;
	}

	@Test
	public void aFirstPageThatFailsAfterTheTabIsLeftKeepsTheApp() throws Exception {
		openHome();
		CountDownLatch gate = new CountDownLatch(1);
		HttpServer down = held(gate, 503, "");
		String port = System.getProperty("http.proxyPort");
		// Points the proxy at the held server so the search request waits there.
		System.setProperty("http.proxyPort", down.getAddress().getPort() + "");
		try {
			search("任意");
			// Switches to the Mine tab while the first page is still pending.
			main.findViewById(R.id.btn_mine).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Home has left
			// Releases the 503 answer after Home has gone.
			gate.countDown();
			// Passes once the loading dialog closes after the failed answer arrives on the left
			// tab.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.setProperty("http.proxyPort", port);
			down.stop(0);
		}
	}

	@Test
	public void rowOpensEventDetail() throws Exception {
		String id = publish(newUser(newPhone(), "secret1"), "详情" + System.nanoTime());
		loggedInUser();
		openHome();
		// Position 1 skips the header and taps the newest row, the event just published.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getStringExtra("event_id"));
	}

	@Test
	public void praiseCollectsAndUncollectsAfterLoadMore() throws Exception {
		String token = "praise" + System.nanoTime(), pub = newUser(newPhone(), "secret1");
		// Eleven events; after load-more, row 0 is the newest, token + " 11".
		for (int i = 1; i <= 11; i++) {
			publish(pub, token + " " + i);
		}
		String me = loggedInUser();
		openHome();
		search(token);
		waitFor(() -> footer(list));
		clickFooter(list);
		waitFor(() -> count() == 11);
		// Taps the praise view of a freshly bound row 0, after page 2 has been added.
		rows(list).getView(0, null, list).findViewById(R.id.text_parise_count).performClick();
		// Polls the row's model until its isFollow turns "1".
		waitFor(() -> "1".equals(isFollow(0)));
		assertEquals(token + " 11", text(list, 0, R.id.text_event_title));
		assertEquals("1", call("Index", "activityList", "keyword", token + " 11", "userId", me)
				.getJSONArray("activityList").getJSONObject(0).getString("isFollow"));
		// Bound again so the background reflects the updated item.
		View praise = rows(list).getView(0, null, list).findViewById(R.id.text_parise_count);
		assertEquals(main.getDrawable(R.drawable.event_parised).getConstantState(), praise.getBackground().getConstantState());
		praise.performClick();
		waitFor(() -> "0".equals(isFollow(0)));
	}

	@Test
	public void aRowShowsItsOwnPosterWhenTheNextRowIsBoundBeforeItArrives() throws Exception {
		String token = "poster" + System.nanoTime(), pub = newUser(newPhone(), "secret1");
		for (int i = 1; i <= 4; i++) {
			// Each event gets its own poster, made with 31 to 34.
			publish(pub, token + " " + i, "thumb", CalendarJobsTest.poster(30 + i));
		}
		openHome();
		search(token);
		waitFor(() -> count() == 4);
		// Newest first, rows 0–3 are events 4 to 1, so row 2 is event 2; row 3 is bound right
		// after, before row 2's poster arrives.
		View third = rows(list).getView(2, null, list); // scrolled down: two rows bound at once
		rows(list).getView(3, null, list);
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // images are handed on in batches
			return CalendarJobsTest.width(third, R.id.img_poster_bg) == 32; // newest first: the second event
		});
	}

	private String isFollow(int row) {
		// null while the row is not loaded yet, so waitFor keeps polling instead of failing.
		return count() > row ? ((EventItem) rows(list).getItem(row)).getIsFollow() : null;
	}

	@Test
	public void loginGateSendsRowAndPraiseTapsToLogin() throws Exception {
		publish(newUser(newPhone(), "secret1"), "门禁" + System.nanoTime());
		openHome();
		// No one is signed in, so both the row tap and the praise tap open LoginActivity.
		list.performItemClick(null, 1, 0);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		rows(list).getView(0, null, list).findViewById(R.id.text_parise_count).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pagingStopsWhenAFullLastPageIsFollowedByAnEmptyOne() throws Exception {
		String token = "end" + System.nanoTime(), pub = newUser(newPhone(), "secret1");
		// Exactly one full page: the load-more request returns an empty page and must end paging.
		for (int i = 1; i <= 10; i++) {
			publish(pub, token + " " + i);
		}
		openHome();
		search(token);
		waitFor(() -> count() == 10 && footer(list));
		clickFooter(list);
		waitFor(() -> !footer(list));
		// The empty page adds no rows.
		assertEquals(10, count());
	}

	@Test
	public void listRefreshBlocksLoadMoreAndFooterOnlyWhenMoreCanLoad() throws Exception {
		String token = "state" + System.nanoTime(), pub = newUser(newPhone(), "secret1");
		for (int i = 1; i <= 11; i++) {
			publish(pub, token + " " + i);
		}
		openHome();
		search(token);
		waitFor(() -> count() == 10 && footer(list));
		// One footer view, kept so the same instance is clicked before and after the refresh.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		View footerProgress = footer.findViewById(IdRes.pull_to_refresh_progress);
		// Wrapper position 0 is the pull header holding the refresh progress bar.
		View headProgress = list.getAdapter().getView(0, null, list).findViewById(IdRes.head_progressBar);
		pull(list); // refreshing until its answer is handled: a footer click loads nothing
		assertEquals(View.VISIBLE, headProgress.getVisibility());
		footer.performClick();
		// The footer tap during a refresh starts no load-more, so its progress stays hidden.
		assertEquals(View.GONE, footerProgress.getVisibility());
		waitFor(() -> headProgress.getVisibility() == View.GONE);
		footer.performClick(); // loading more: a pull starts no refresh
		assertEquals(View.VISIBLE, footerProgress.getVisibility());
		pull(list);
		// The pull during load-more does not show the refresh progress.
		assertEquals(View.GONE, headProgress.getVisibility());
		waitFor(() -> footerProgress.getVisibility() == View.GONE);
		search(token + " 1"); // " 1", " 10", " 11": no more to load, no footer
		waitFor(() -> count() == 3);
		assertFalse(footer(list));
	}
}
