/*
 * Robolectric tests that open EventDetailActivity with the extras a Home row sends, for a freshly
 * published event seen by the user `loggedInUser` returns. `open` publishes the event, builds the
 * screen and waits for the gray collect icon, which marks a finished detail load. Tests then tap
 * views, wait for the asynchronous answers with `waitFor`, and check both the screen (labels,
 * dialogs, toasts) and the backend through `call`. `icon`, `label` and `click(int)` all read the
 * field `a`, so `open` must run first in each test.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** EventDetailActivity, opened as a Home row opens it; sign-up field checks. */
public class EventDetailJobsTest extends AppTestCase {

	/**
	 * Kept so the share test can hand an intent back to the running screen with `newIntent`.
	 */
	private ActivityController<EventDetailActivity> screen;
	private EventDetailActivity a;
	private String id, me;

	/** A signed-in user opens another user's event from the Home list. */
	private void open(String... publishValues) throws Exception {
		// The nanoTime suffix keeps the title unique, which `followed` relies on. `publishValues`
		// are extra key/value pairs for `publish`, e.g. "regNum", "1,2,3".
		id = publish(newUser(newPhone(), "secret1"), "详情" + System.nanoTime(), publishValues);
		// Later backend queries pass this id as userId.
		me = loggedInUser();
		// Only event_id changes between tests; the other extras are fixed empty or zero values.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
				.putExtra("event_isfollow", 0).putExtra("web_url", "").putExtra("title", "").putExtra("event_id", id)
				.putExtra("event_banner", "");
		screen = Robolectric.buildActivity(EventDetailActivity.class, intent).setup();
		a = screen.get();
		// Per the helper's rule only a detail load sets this icon, so after this wait the page has
		// loaded and shows the event as not collected.
		waitFor(() -> icon(R.drawable.mine_sponsor_gray));
	}

	/** The collect button's icon, which only a detail load sets. */
	private boolean icon(int drawable) {
		// Index 0 of the compound drawables is the one drawn left of the text; it is null until
		// something sets it.
		Drawable d = ((TextView) a.findViewById(R.id.text_event_love)).getCompoundDrawables()[0];
		// Matching ConstantState tests whether both drawables come from the same resource, since
		// the two Drawable objects themselves differ.
		return d != null && d.getConstantState() == a.getDrawable(drawable).getConstantState();
	}

	private String label(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	@Test
	public void showsPageAndCollectsThenUncollects() throws Exception {
		open();
		// The web view loads the event's page, a URL ending in /event/<id>.html.
		assertTrue(shadowOf(a.webView).getLastLoadedUrl().endsWith("/event/" + id + ".html"));
		// the sign-up form, looked at and closed, does not come back on the reloads
		click(R.id.text_event_register);
		waitFor(() -> a.registerDialog.isShowing());
		// Closed here so the check after collecting can show the form stayed closed.
		a.registerDialog.cancel();
		click(R.id.text_event_love);
		waitFor(() -> icon(R.drawable.mine_sponsor));
		assertEquals(a.getString(R.string.text_collectioned), label(R.id.text_event_love));
		// The backend now reports the event as followed for this user.
		assertEquals("1", followed());
		assertFalse(a.registerDialog.isShowing());
		click(R.id.text_event_love);
		waitFor(() -> icon(R.drawable.mine_sponsor_gray));
		assertEquals(a.getString(R.string.text_collection), label(R.id.text_event_love));
		assertEquals("0", followed());
	}

	/** A finger moving down the page from y0 to y1. */
	private void swipe(float y0, float y1) {
		// One down and one move at x 100, 10 ms apart; only y changes. E.g. swipe(400, 300) moves
		// the finger 100 px toward the top.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y0, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y1, 0));
		// Runs main-looper work queued for the next second, so the visibility checks see the
		// gesture's effect.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void scrollingUpHidesTheTitleAndScrollingDownShowsItAgain() throws Exception {
		open();
		View title = a.findViewById(R.id.text_topbar_center);
		// Alternating 400→300, 300→400, 400→300 shows the title hides and shows again on each
		// change of direction, not just once.
		swipe(400, 300);
		assertEquals(View.GONE, title.getVisibility());
		swipe(300, 400);
		assertEquals(View.VISIBLE, title.getVisibility());
		swipe(400, 300);
		assertEquals(View.GONE, title.getVisibility());
	}

	private String followed() throws Exception {
		// Searches the activity list by the unique title with this user's id and reads isFollow of
		// the first hit, "1" or "0".
		return call("Index", "activityList", "keyword", a.eventTitle, "userId", me).getJSONArray("activityList")
				.getJSONObject(0).getString("isFollow");
	}

	@Test
	public void commentChecksEmptyThenSends() throws Exception {
		open();
		click(R.id.text_event_comment);
		Dialog dialog = a.commentDialog;
		assertTrue(dialog.isShowing());
		// Sending with an empty box only toasts text_comment_no.
		click(dialog, R.id.text_comment_send);
		assertEquals(a.getString(R.string.text_comment_no), toast());
		a.commentEdit.setText("很不错");
		click(dialog, R.id.text_comment_send);
		// Sending is asynchronous, so the test waits for the success toast.
		waitFor(() -> "评论成功".equals(toast()));
		// After a successful send the box is emptied and the dialog closed.
		assertEquals("", a.commentEdit.getText().toString());
		assertFalse(dialog.isShowing());
		// Page 1 of the user's messages has the new comment first.
		assertEquals("很不错", call("User", "myMessage", "userId", me, "pagenum", "1").getJSONArray("messageList")
				.getJSONObject(0).getString("content"));
	}

	@Test
	public void signsUpWithTheFieldsTheEventAsks() throws Exception {
		open("regNum", "1,2,3"); // name, phone, email: as EstablishEventActivity codes them
		click(R.id.text_event_register);
		waitFor(() -> a.registerDialog.isShowing());
		// With fields 1, 2 and 3 requested the email box shows and the QQ box stays hidden.
		assertEquals(View.VISIBLE, a.emailEdit.getVisibility());
		assertEquals(View.GONE, a.qqEdit.getVisibility());
		a.nameEdit.setText("张三");
		a.phoneEdit.setText("13912345678");
		a.emailEdit.setText("zs@example.com");
		click(a.registerDialog, R.id.text_register_now);
		// Success is seen as the register button's label turning into text_registed.
		waitFor(() -> a.getString(R.string.text_registed).equals(label(R.id.text_event_register)));
		assertEquals("报名成功", toast());
		assertFalse(a.registerDialog.isShowing());
		// Page 1 of the user's registrations for Type 2 lists this event first.
		assertEquals(id, call("User", "myActivityReg", "userId", me, "Type", "2", "pagenum", "1")
				.getJSONArray("activityList").getJSONObject(0).getString("id"));
	}

	@Test
	public void signUpChecksEachVisibleField() throws Exception {
		// All six fields requested, so every check in the chain below runs.
		open("regNum", "1,2,3,4,5,6");
		click(R.id.text_event_register);
		waitFor(() -> a.registerDialog.isShowing());
		// each step fills a field (nothing first) and gives the next field's toast
		TextView[] fields = { null, a.nameEdit, a.phoneEdit, a.phoneEdit, a.emailEdit, a.emailEdit, a.qqEdit, a.companyEdit };
		String[] values = { null, "张三", "12345", "13912345678", "a@b", "a@b.cn", "123", "公司" };
		int[] toasts = { R.string.text_register_input_name, R.string.text_register_input_phone,
				R.string.mine_login_input_right_mobile, R.string.text_register_input_email, R.string.text_register_input_email1,
				R.string.text_register_input_qq, R.string.text_register_input_company, R.string.text_register_input_position };
		// Traced: i=0 nothing filled → name toast; i=2 phone "12345" → text of
		// mine_login_input_right_mobile; i=4 email "a@b" → email1 toast; i=7 company filled →
		// position toast. The three arrays line up index by index.
		for (int i = 0; i < toasts.length; i++) {
			if (fields[i] != null) {
				fields[i].setText(values[i]);
			}
			click(a.registerDialog, R.id.text_register_now);
			assertEquals(a.getString(toasts[i]), toast());
		}
		// Position is never filled, so the form is still open at the end.
		assertTrue(a.registerDialog.isShowing());
	}

	@Test
	public void sharesToQqWeChatAndWeibo() throws Exception {
		open();
		click(R.id.text_topbar_right);
		// The same share Dialog is used for every later tap on the top bar's right button, so this
		// one reference is clicked throughout.
		Dialog share = ShadowDialog.getLatestDialog();
		click(share, R.id.text_share_qq);
		// The QQ share ends in the text_share_qq2 toast and closes the dialog.
		waitFor(() -> a.getString(R.string.text_share_qq2).equals(toast()));
		assertFalse(share.isShowing());
		// Both WeChat targets only close the dialog; no toast is checked.
		for (int target : new int[] { R.id.text_share_weichat, R.id.text_share_weifriend }) {
			click(R.id.text_topbar_right);
			click(share, target);
			assertFalse(share.isShowing());
		}
		click(R.id.text_topbar_right);
		click(share, R.id.text_share_weibo);
		// With no package named com.sina.weibo installed, the Weibo choice only shows weibo_tip1.
		assertEquals(a.getString(R.string.weibo_tip1), toast());
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		// Once the package is registered with the shadow PackageManager, the same tap starts an
		// activity instead.
		shadowOf(a.getPackageManager()).installPackage(weibo);
		click(R.id.text_topbar_right);
		click(share, R.id.text_share_weibo);
		// Sends the started intent back to the detail screen as a new intent, as a return from
		// sharing, which yields the success toast.
		screen.newIntent(shadowOf(a).getNextStartedActivity());
		assertEquals("分享成功", toast());
	}
}
