/*
 * Checks three list screens against rows held by the server: all comments and all registrants of
 * an event, both reached from the event's detail page, and the logged-in user's notices, reached
 * from Mine. fromDetail builds the detail page with the extras a Home row sets, taps the given
 * link and starts the screen that the tap requested, so each test exercises the real navigation.
 * The tests wait until the list holds the expected number of rows and then check the text of
 * single rows.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** All comments and sign-ups (from an event's detail page) and my notices (from Mine) list the server's rows. */
public class CommentRegisterNoticeJobsTest extends MineJobsCase {

	/** Opens the event's detail page as a Home row does, taps the link and starts the screen it asks for. */
	static <T extends Activity> T fromDetail(String event, int link, Class<T> screen) {
		// Every extra that the detail page reads is supplied, even if empty, so that its setup
		// doesn't stop on a missing value.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
				.putExtra("event_isfollow", 0).putExtra("web_url", "").putExtra("title", "").putExtra("event_id", event)
				.putExtra("event_banner", "");
		Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get().findViewById(link).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The started class is checked before building, so a link wired to the wrong screen fails
		// here instead of later.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void allCommentsListTheEventsComments() throws Exception {
		// The publisher and the commenter are different users; the logged-in user adds a second
		// comment, so the list must show comments from more than one author.
		String event = publish(newUser(newPhone(), "secret1"), "读书会"), ann = newUser(newPhone(), "secret1");
		call("User", "userInfo", "id", ann, "nickname", "小安");
		call("User", "activityMessage", "userId", ann, "activityId", event, "content", "很好");
		call("User", "activityMessage", "userId", loggedInUser(), "activityId", event, "content", "再来");
		AllCommentActivity screen = fromDetail(event, R.id.text_event_comment_all, AllCommentActivity.class);
		waitFor(() -> rows(screen.commentListView) == 2);
		// The comment row shows the nickname set through userInfo, followed by the content.
		assertEquals("小安|很好|", texts(row(screen.commentListView, "很好")));
		assertNotNull(row(screen.commentListView, "再来"));
	}

	@Test
	public void registrantsListTheEventsSignUps() throws Exception {
		String event = publish(newUser(newPhone(), "secret1"), "音乐节");
		for (String name : new String[] { "张三", "李四" }) {
			// Each sign-up comes from a new user with its own name and phone, so the two rows can
			// be told apart.
			call("Activity", "activityUserReg", "userId", newUser(newPhone(), "secret1"), "activityId", event,
					"userName", name, "mobilePhone", name.equals("张三") ? "13911112222" : "13933334444");
		}
		RegisteListActivity screen = fromDetail(event, R.id.text_register_more, RegisteListActivity.class);
		waitFor(() -> rows(screen.listView) == 2);
		assertEquals("张三|13911112222|", texts(row(screen.listView, "张三")));
		assertNotNull(row(screen.listView, "李四|13933334444|"));
	}

	@Test
	public void noticesShowNoneThenWhatTheUserWasSentAfterARefresh() throws Exception {
		String me = loggedInUser();
		MyNoticeActivity screen = fromMine(R.id.re_notice, MyNoticeActivity.class);
		// Before any notice exists, the empty view shows and the list has no rows.
		waitFor(() -> screen.noResult.getVisibility() == View.VISIBLE);
		assertEquals(0, rows(screen.listView));

		server.notice(me, "活动提醒", "读书会明天开始");
		server.notice(me, "报名成功", "音乐节见");
		// A notice sent to another user must not appear, which is why the count is expected to
		// stay at two.
		server.notice(newUser(newPhone(), "secret1"), "别人的", "不显示");
		// The new notices only appear after a pull-down refresh reloads the list.
		pullDown(screen.listView);
		waitFor(() -> rows(screen.listView) == 2);
		assertEquals(View.GONE, screen.noResult.getVisibility());
		// The third field begins with "20", the year of the notice's time.
		assertTrue(texts(row(screen.listView, "活动提醒")).startsWith("活动提醒|读书会明天开始|20"));
		assertNotNull(row(screen.listView, "音乐节见"));
		OtherScreensTest.titleThenBack(screen, "我的通知");
	}
}
