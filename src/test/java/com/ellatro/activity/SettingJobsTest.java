/*
 * Tests the settings screen opened from the Mine page, and what logging out does. The first test
 * sends feedback and checks that the server stored it, then checks the version text and the
 * hotline dial intent. The second test logs in through the login form and checks that every Mine
 * entry opens its own screen. After logout the login state is gone from memory and from
 * preferences, and each entry leads to login, both in the same run and after a simulated restart.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.UserSession;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingJobsTest extends AccountCase {

	/**
	 * Paired by index with the gated classes in the logout test, so entries must be added or
	 * reordered in both places together.
	 */
	private static final int[] MINE_GATES = { R.id.re_event, R.id.re_sponsor, R.id.re_comment, R.id.text_mine_dynamic,
			R.id.text_mine_event_release };

	/**
	 * From the Mine tab, taps the settings row and starts the settings screen from the intent that
	 * the tap produced.
	 */
	private static SettingActivity openSettings(MainActivity main) {
		click(main, R.id.btn_mine);
		click(main, R.id.re_setting);
		return start(SettingActivity.class, next(main));
	}

	@Test
	public void settingsSendFeedbackShowTheVersionAndDialTheHotline() throws Exception {
		SettingActivity setting = openSettings(start(MainActivity.class, null));
		// No one is logged in here, so the exit button is hidden.
		assertEquals(View.GONE, setting.findViewById(R.id.text_exit).getVisibility());
		click(setting, R.id.re_feedback);
		FeedBackActivity feedback = start(FeedBackActivity.class, next(setting));
		// nanoTime makes the content unique, so the last stored entry can only match if it came
		// from this test.
		String content = "建议" + System.nanoTime();
		type(feedback, R.id.edit_feedback, content);
		type(feedback, R.id.edit_number, "13912345678");
		click(feedback, R.id.text_feedback_submit);
		waitToast(R.string.text_submit_success);
		assertTrue(feedback.isFinishing());
		// The server's private feedbacks list is read by reflection; each entry is a pair of phone
		// and content, in that order.
		Field held = server.getClass().getDeclaredField("feedbacks");
		held.setAccessible(true);
		List<?> feedbacks = (List<?>) held.get(server);
		assertArrayEquals(new String[] { "13912345678", content }, (String[]) feedbacks.get(feedbacks.size() - 1));

		click(setting, R.id.re_aboutus);
		AboutusActivity about = start(AboutusActivity.class, next(setting));
		assertEquals("Android V 1.0", text(about, R.id.text_eventbar_version));
		click(setting, R.id.re_tel);
		Intent dial = next(setting);
		// The hotline row places the call directly with ACTION_CALL and does not open the dialer.
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}

	/** After a login every gate lets the user through; after logout none does, nor after a restart. */
	@Test
	public void logoutEndsTheLoginForEveryGateAndARestart() throws Exception {
		String phone = newPhone();
		// The new user publishes an event so that the Home list has at least one row to tap.
		publish(newUser(phone, "secret1"), "网关活动");
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.mine_loin_account, phone);
		type(login, R.id.mine_login_pass, "secret1");
		click(login, R.id.mine_login);
		waitToast(R.string.login_succeed);
		MainActivity main = start(MainActivity.class, next(login));
		assertEquals(EventDetailActivity.class.getName(), homeRowOpens(main));
		click(main, R.id.btn_mine);
		Class<?>[] gated = { MyEventActivity.class, SponsorActivity.class, MyCommentActivity.class,
				ReleaseActivity.class, EstablishEventActivity.class };
		// While logged in, each Mine entry opens its own screen and not the login screen.
		for (int i = 0; i < MINE_GATES.length; i++) {
			click(main, MINE_GATES[i]);
			assertEquals(gated[i].getName(), next(main).getComponent().getClassName());
		}

		SettingActivity setting = openSettings(main);
		assertEquals(View.VISIBLE, setting.findViewById(R.id.text_exit).getVisibility());
		click(setting, R.id.text_exit);
		assertEquals(str(R.string.login_out_now), ShadowToast.getTextOfLatestToast());
		Intent next = next(setting);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The exact equality means that no flags other than new task and clear top may be set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		assertTrue(main.isFinishing());
		assertFalse(UserSession.isLoggedIn);
		assertFalse(CommonUtils.getBoolean(setting, "user_is_login"));
		// Logout clears both stores: the flag in preferences becomes false and the saved user id
		// becomes "".
		assertEquals("", CommonUtils.getString(setting, "user_id"));

		UserSession.userId = null; // a restart reads the state back
		// The splash reads the login state back from preferences, and it must still be logged out.
		start(WelcomeActivity.class, null);
		assertFalse(UserSession.isLoggedIn);
		MainActivity again = start(MainActivity.class, null);
		assertEquals(LoginActivity.class.getName(), homeRowOpens(again));
		click(again, R.id.btn_mine);
		// The Mine page shows its login prompt again.
		assertEquals(View.VISIBLE, again.findViewById(R.id.text_mine_login).getVisibility());
		for (int gate : MINE_GATES) {
			click(again, gate);
			assertEquals(LoginActivity.class.getName(), next(again).getComponent().getClassName());
		}
	}

	/** Taps the first row of the Home list and tells which screen opens. */
	private static String homeRowOpens(MainActivity main) {
		click(main, R.id.btn_home);
		ListView list = (ListView) main.findViewById(R.id.event_listview);
		waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		list.performItemClick(null, 1, 0);
		return next(main).getComponent().getClassName();
	}
}
