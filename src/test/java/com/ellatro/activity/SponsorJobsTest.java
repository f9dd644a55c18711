/*
 * Tests the screen of events the user has collected, opened from the Mine page. The collect()
 * helper adds collections through the server before the screen opens. The tests cover the ongoing,
 * finished and all tabs, the signed-up and category labels on each row, a row opening the detail
 * screen, the screen returning to the ongoing tab when the user comes back, paging, and an empty
 * tab.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ellatro.eventbar.view.SwipeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SponsorJobsTest extends MineJobsCase {

	/**
	 * Type "1" adds a collection; checking status 0 makes a failed setup stop the test here rather
	 * than show up later as a missing row.
	 */
	static void collect(String me, String event) throws Exception {
		assertEquals(0, call("User", "activityConcern", "userId", me, "activityId", event, "Type", "1").getInt("status"));
	}

	@Test
	public void tabsListCollectedEventsWithSignedAndTypeLabelsAndARowOpensTheDetail() throws Exception {
		String me = loggedInUser();
		String owner = newUser(newPhone(), "secret1");
		String match = publish(owner, "篮球赛", "activityType", "2");
		String club = publish(owner, "读书会", "activityType", "8");
		// One ended event and two ongoing ones of types 2 and 8 are collected, and the user signs
		// up only for the match.
		collect(me, publish(owner, "旧展览", "activityType", "3", "beginTime", "2020-01-01 10:00", "endTime",
				"2020-01-01 18:00"));
		collect(me, match);
		collect(me, club);
		call("Activity", "activityUserReg", "userId", me, "activityId", match, "userName", "我", "mobilePhone", "13900000001");

		SponsorActivity screen = fromMine(R.id.re_sponsor, SponsorActivity.class);
		// The ongoing tab is selected first, so only the two ongoing events are listed.
		waitFor(() -> rows(screen.sponsorList) == 2);
		assertTrue(texts(row(screen.sponsorList, "篮球赛")).contains("运动健康|已报名|"));
		// Each row shows its category label and whether the user signed up, so the two rows differ
		// in both labels.
		assertTrue(texts(row(screen.sponsorList, "读书会")).contains("文艺手工|未报名|"));

		screen.findViewById(R.id.sponsor_finished).performClick();
		waitFor(() -> row(screen.sponsorList, "旧展览") != null);
		// The finished tab lists only the ended event, and the all tab then lists all three.
		assertEquals(1, rows(screen.sponsorList));
		screen.findViewById(R.id.sponsor_all).performClick();
		waitFor(() -> rows(screen.sponsorList) == 3);

		((SwipeLayout) row(screen.sponsorList, "读书会")).getFrontView().performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(club, detail.getStringExtra("event_id"));
	}

	@Test
	public void backOnTheScreenTheOngoingTabItsListAndRefreshAgree() throws Exception {
		String me = loggedInUser();
		String owner = newUser(newPhone(), "secret1");
		collect(me, publish(owner, "旧展览", "beginTime", "2020-01-01 10:00", "endTime", "2020-01-01 18:00"));
		SponsorActivity screen = fromMine(R.id.re_sponsor, SponsorActivity.class);
		screen.findViewById(R.id.sponsor_all).performClick();
		waitFor(() -> row(screen.sponsorList, "旧展览") != null);
		comeBack();
		// Coming back returns the screen to the ongoing tab, even though the all tab was selected
		// before.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.view_ing).getVisibility());
		collect(me, publish(owner, "新收藏"));
		pullDown(screen.sponsorList);
		waitFor(() -> row(screen.sponsorList, "新收藏") != null);
		// The refresh loads the ongoing tab again, so the new collection appears and the ended one
		// does not.
		assertNull(row(screen.sponsorList, "旧展览"));
	}

	@Test
	public void pagesByTenUntilTheEndAgainAfterARefreshAndShowsNoResultForAnEmptyTab() throws Exception {
		String me = loggedInUser();
		String owner = newUser(newPhone(), "secret1");
		for (int i = 1; i <= 11; i++) {
			collect(me, publish(owner, "收藏" + i));
		}
		SponsorActivity screen = fromMine(R.id.re_sponsor, SponsorActivity.class);
		pagesByTenAgainAfterARefresh(screen.sponsorList);
		// The user signed up for none of these events, so each row shows the not-signed-up label.
		assertTrue(texts(row(screen.sponsorList, "收藏1|")).contains("未报名"));

		screen.findViewById(R.id.sponsor_finished).performClick();
		// Nothing collected here has ended, so the finished tab shows its no-result view and an
		// empty list.
		waitFor(() -> screen.noResultView.getVisibility() == View.VISIBLE);
		assertEquals(0, rows(screen.sponsorList));
	}
}
