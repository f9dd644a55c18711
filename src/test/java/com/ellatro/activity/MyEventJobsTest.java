package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ellatro.eventbar.view.SwipeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyEventJobsTest extends MineJobsCase {

	/** Signs the user up for an event of another user; ended: the event then ends (its owner moves it back). */
	static String signedUp(String me, String title, String type, boolean ended) throws Exception {
		String owner = newUser(newPhone(), "secret1");
		String id = publish(owner, title, "activityType", type);
		// Registers me on the event with a name and phone, which puts it in my waiting tab.
		call("Activity", "activityUserReg", "userId", me, "activityId", id, "userName", "我", "mobilePhone", "13900000001");
		if (ended) {
			// Both times on a past day make the event ended, which moves it to the done tab.
			call("Activity", "activityEdit", "id", id, "userId", owner, "beginTime", "2020-01-01 10:00", "endTime",
					"2020-01-01 18:00");
		}
		return id;
	}

	@Test
	public void tabsListInitiatedWaitingAndDoneEventsWithTheirTypeAndARowOpensTheDetail() throws Exception {
		String me = loggedInUser();
		publish(me, "我发起的聚会", "activityType", "7");
		String waiting = signedUp(me, "周末徒步", "5", false);
		signedUp(me, "去年的讲座", "3", true);

		MyEventActivity screen = fromMine(R.id.re_event, MyEventActivity.class);
		// Only my own published event appears on the default tab, as one row.
		waitFor(() -> rows(screen.listView) == 1);
		assertEquals("我的活动", ((android.widget.TextView) screen.findViewById(R.id.text_topbar_center)).getText());
		// activityType "7" is shown as "派对娱乐"; below, "5" is shown as "旅游户外" and "3" as "会议展览".
		assertTrue(texts(row(screen.listView, "我发起的聚会")).contains("派对娱乐"));

		screen.findViewById(R.id.text_event_wait_join).performClick();
		waitFor(() -> row(screen.listView, "周末徒步") != null);
		assertEquals(1, rows(screen.listView));
		assertTrue(texts(row(screen.listView, "周末徒步")).contains("旅游户外|"));

		screen.findViewById(R.id.text_event_wait_done).performClick();
		waitFor(() -> row(screen.listView, "去年的讲座") != null);
		assertTrue(texts(row(screen.listView, "去年的讲座")).contains("会议展览"));
		// noResult stays hidden while the done tab has a row.
		assertEquals(View.GONE, screen.noResult.getVisibility());

		screen.findViewById(R.id.text_event_wait_join).performClick();
		waitFor(() -> row(screen.listView, "周末徒步") != null);
		((SwipeLayout) row(screen.listView, "周末徒步")).getFrontView().performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(waiting, detail.getStringExtra("event_id"));
	}

	@Test
	public void backOnTheScreenTheHighlightedTabIsTheListedOne() throws Exception {
		String me = loggedInUser();
		signedUp(me, "周末徒步", "5", false);
		MyEventActivity screen = fromMine(R.id.re_event, MyEventActivity.class);
		screen.findViewById(R.id.text_event_wait_join).performClick();
		waitFor(() -> row(screen.listView, "周末徒步") != null);
		// After the pause and resume, the indicators must still match the waiting tab being
		// listed, not fall back to the default tab's.
		comeBack();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.view_wait_deal).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.view_wait_join).getVisibility());
	}

	@Test
	public void pagesByTenUntilTheEndRefreshesAndShowsNoResultForAnEmptyTab() throws Exception {
		String me = loggedInUser();
		for (int i = 1; i <= 11; i++) {
			// Eleven events of mine: the first page of 10 holds "活动11", and "活动1" comes only with
			// load-more.
			publish(me, "活动" + i);
		}
		MyEventActivity screen = fromMine(R.id.re_event, MyEventActivity.class);
		waitFor(() -> rows(screen.listView) == 10);
		assertNotNull(row(screen.listView, "活动11"));
		assertTrue(loadMore(screen.listView));
		waitFor(() -> rows(screen.listView) == 11);
		// The trailing "|" keeps "活动1" from matching "活动10" or "活动11".
		assertNotNull(row(screen.listView, "活动1|"));
		assertFalse(loadMore(screen.listView));

		publish(me, "活动12");
		// Pull-down reloads the first page, which now includes the 12th event, so it holds 10 rows
		// and load-more brings the other 2.
		pullDown(screen.listView);
		waitFor(() -> row(screen.listView, "活动12") != null);
		assertEquals(10, rows(screen.listView));
		assertTrue(loadMore(screen.listView));
		waitFor(() -> rows(screen.listView) == 12);

		screen.findViewById(R.id.text_event_wait_join).performClick();
		// Nothing of mine is in the waiting tab, so noResult shows and no rows are listed.
		waitFor(() -> screen.noResult.getVisibility() == View.VISIBLE);
		assertEquals(0, rows(screen.listView));
	}
}
