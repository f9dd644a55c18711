/*
 * Tests for the screen that lists the user's own events, reached from the Mine page. Each test
 * first seeds users and events through publish and call, opens the screen, and then waits for the
 * list to show that data, because the list loads asynchronously. The tests cover the released,
 * ended and unreleased tabs, taps on a row's front and back views, swipe-delete behind a
 * confirmation dialog, a user id restored from preferences, and paging. The next() and delete()
 * helpers are shared by all the tests.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.eventbar.view.SwipeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ReleaseJobsTest extends MineJobsCase {

	/**
	 * Reads the application's queue of started intents, so starts made by the screen and by its
	 * rows can both be found here; each call takes the intent off the queue, so a second call
	 * returns the next start.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Swipes the row open, taps its delete and OK in the dialog that asks. */
	static void delete(ReleaseActivity screen, String title) {
		SwipeLayout row = (SwipeLayout) row(screen.listView, title);
		// The row is swiped open first, as a user would do, before the tap on the delete button in
		// its back view.
		row.open();
		row.getBackView().findViewById(R.id.right_delete).performClick();
		// The tap only raises a question, and nothing is deleted until the positive button is
		// pressed, so the dialog is first checked to be the delete confirmation.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除这个活动吗？", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void tabsListMyEventsUnreleasedOnesOpenTheEditorOthersTheDetailAndDeleteRemovesOne() throws Exception {
		String me = loggedInUser();
		// Status "1" keeps the event unreleased, so it appears only on the unreleased tab; its
		// type is 4.
		String draft = publish(me, "草稿活动", "activityType", "4", "status", "1");
		String open = publish(me, "已发布活动", "activityType", "6");
		// Begin and end times in the past put this event on the ended tab only.
		publish(me, "结束的活动", "beginTime", "2020-01-01 10:00", "endTime", "2020-01-01 18:00");
		// Another user signs up for the open event, so its row must report one sign-up.
		call("Activity", "activityUserReg", "userId", newUser(newPhone(), "secret1"), "activityId", open, "userName", "他",
				"mobilePhone", "13900000002");

		ReleaseActivity screen = fromMine(R.id.text_mine_dynamic, ReleaseActivity.class);
		// The released tab is selected on entry; the draft and the ended event belong to other
		// tabs, so exactly one row is expected.
		waitFor(() -> rows(screen.listView) == 1);
		assertEquals("我发布的活动", ((TextView) screen.findViewById(R.id.text_topbar_center)).getText());
		assertTrue(texts(row(screen.listView, "已发布活动")).contains("职业培训|1人已报名|"));
		((SwipeLayout) row(screen.listView, "已发布活动")).getFrontView().performClick();
		Intent detail = next();
		assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(open, detail.getStringExtra("event_id"));

		screen.findViewById(R.id.text_event_done).performClick();
		waitFor(() -> row(screen.listView, "结束的活动") != null);
		// The ended event had no sign-ups, so its row shows the no-sign-up text next to its
		// category label.
		assertTrue(texts(row(screen.listView, "结束的活动")).contains("运动健康|暂无人报名|"));

		screen.findViewById(R.id.text_event_unrelease).performClick();
		waitFor(() -> row(screen.listView, "草稿活动") != null);
		SwipeLayout row = (SwipeLayout) row(screen.listView, "草稿活动");
		View edit = row.getBackView().findViewById(R.id.right_edit);
		// Only on the unreleased tab does a row's back view offer a visible edit button.
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.performClick();
		Intent editor = next();
		assertEquals(EstablishEventActivity.class.getName(), editor.getComponent().getClassName());
		// The editor is opened in modify mode with the draft's id; the front view then also passes
		// the same id.
		assertTrue(editor.getBooleanExtra("isModify", false));
		assertEquals(draft, editor.getStringExtra("event_id"));
		row.getFrontView().performClick();
		assertEquals(draft, next().getStringExtra("event_id"));
		// Starting the form from the exact intent the row sent shows that the id alone is enough
		// for the form to load the draft's title.
		EstablishEventActivity form = Robolectric.buildActivity(EstablishEventActivity.class, editor).setup().get();
		waitFor(() -> "草稿活动".equals(((TextView) form.findViewById(R.id.establish_event_title)).getText().toString()));

		delete(screen, "草稿活动");
		waitFor(() -> "活动已删除".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(screen.listView));
		// After the delete, activityInfo answers status 1 for the draft, so it is gone from the
		// server and not only from the list.
		assertEquals(1, call("Activity", "activityInfo", "id", draft).getInt("status"));
	}

	@Test
	public void backOnTheScreenTheReleasedTabItsListAndRefreshAgree() throws Exception {
		String me = loggedInUser();
		publish(me, "草稿活动", "status", "1");
		ReleaseActivity screen = fromMine(R.id.text_mine_dynamic, ReleaseActivity.class);
		screen.findViewById(R.id.text_event_unrelease).performClick();
		waitFor(() -> row(screen.listView, "草稿活动") != null);
		comeBack(); // from the editor
		// Coming back from the editor returns the screen to the released tab, even though the
		// unreleased tab was selected before.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.view_released).getVisibility());
		publish(me, "新发布的");
		// The refresh must load released events for the tab now shown: the new event appears and
		// the draft does not.
		pullDown(screen.listView);
		waitFor(() -> row(screen.listView, "新发布的") != null);
		assertNull(row(screen.listView, "草稿活动"));
	}

	@Test
	public void aDeleteThatTheServerRefusesKeepsTheRow() throws Exception {
		String me = loggedInUser();
		String id = publish(me, "别处删掉的");
		ReleaseActivity screen = fromMine(R.id.text_mine_dynamic, ReleaseActivity.class);
		waitFor(() -> rows(screen.listView) == 1);
		// The event is deleted on the server first, so the later delete from the screen refers to
		// an id that no longer exists and is refused.
		call("User", "activityDel", "userId", me, "id", id);

		delete(screen, "别处删掉的");
		waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure toast the row is still listed; a refused delete does not remove it
		// locally.
		assertNotNull(row(screen.listView, "别处删掉的"));
	}

	@Test
	public void theSavedUserDeletesItsEventWhenTheSessionIsEmpty() throws Exception {
		String me = loggedInUser();
		publish(me, "重启后删除");
		CommonUtils.saveString(RuntimeEnvironment.getApplication(), "user_id", me);
		UserSession.userId = null; // a new process: only the preference holds the id
		// The screen is built directly instead of from Mine, so a working delete shows that it
		// takes the user id from the saved preference.
		ReleaseActivity screen = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
		waitFor(() -> rows(screen.listView) == 1);
		delete(screen, "重启后删除");
		waitFor(() -> "活动已删除".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(screen.listView));
	}

	@Test
	public void pagesByTenUntilTheEndAgainAfterARefreshAndShowsNoResultForAnEmptyTab() throws Exception {
		String me = loggedInUser();
		// Eleven events are one more than a page of ten, so a second page must be loaded.
		for (int i = 1; i <= 11; i++) {
			publish(me, "发布" + i);
		}
		ReleaseActivity screen = fromMine(R.id.text_mine_dynamic, ReleaseActivity.class);
		pagesByTenAgainAfterARefresh(screen.listView);
		// The oldest event sits on the second page; the bar after its title keeps "发布10" and
		// "发布11" from matching.
		assertNotNull(row(screen.listView, "发布1|"));

		screen.findViewById(R.id.text_event_done).performClick();
		// None of these events has ended, so the ended tab shows its no-data view and none of the
		// released rows stays behind.
		waitFor(() -> screen.noDataView.getVisibility() == View.VISIBLE);
		assertNull(row(screen.listView, "发布"));
	}
}
