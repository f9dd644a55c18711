/*
 * Tests the app's start: the splash restores a saved login and opens the main screen, and the main
 * screen's tabs swap its fragments. It also covers the update check, where only a newer release
 * raises a dialog, and a login kept only in preferences, which still opens the Mine entries. The
 * last test leaves the Mine tab while its user-info request is still held by a slow server, then
 * checks that the answer still arrives.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ellatro.eventbar.fragment.DiscoveryFragment;
import com.ellatro.eventbar.fragment.HomeFragment;
import com.ellatro.eventbar.fragment.MineFragment;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.UserSession;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestCase {

	@Test
	public void splashRestoresLoginThenMainShowsHomeAndSwitchesTabs() {
		// A login saved in preferences is what the splash is expected to restore into UserSession
		// when it is created.
		CommonUtils.saveString(RuntimeEnvironment.getApplication(), "user_id", "42");
		CommonUtils.saveBoolean(RuntimeEnvironment.getApplication(), "user_is_login", true);

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("42", UserSession.userId);
		assertTrue(UserSession.isLoggedIn);
		// Three seconds of main-looper time let the splash's delayed start of the main screen run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(shown(main) instanceof HomeFragment);
		main.findViewById(R.id.btn_discovery).performClick();
		assertTrue(shown(main) instanceof DiscoveryFragment);
		main.findViewById(R.id.btn_mine).performClick();
		assertTrue(shown(main) instanceof MineFragment);
		// currentTab is static and records the selected tab; it is 3 after Mine is chosen.
		assertEquals(3, MainActivity.currentTab);
	}

	@Test
	public void mainChecksForAnUpdateAndOnlyANewerReleaseOffersItsDownload() {
		String apk = "http://www.events.example/files/eventbar-2.apk";
		try {
			// A release with the app's own version code must not offer an update, so the latest
			// dialog stays Home's progress dialog.
			server.release(1, apk, "同一版本"); // the app's own versionCode
			Robolectric.buildActivity(MainActivity.class).setup();
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // Home's list answers after the check
			assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

			server.release(2, apk, "新版本");
			Robolectric.buildActivity(MainActivity.class).setup();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("新版本", shadowOf(update).getMessage());
			update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling runs the work posted by the positive button, and the download then starts as
			// ACTION_VIEW on the apk URL.
			shadowOf(Looper.getMainLooper()).idle();
			Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW + " " + apk, download.getAction() + " " + download.getDataString());
		} finally {
			// Clearing the release makes the version check answer result 0 again for the tests
			// that follow.
			server.release(null, null, null);
		}
	}

	@Test
	public void aLoginKeptOnlyInPreferencesOpensTheMineEntries() throws Exception {
		CommonUtils.saveString(RuntimeEnvironment.getApplication(), "user_id", newUser(newPhone(), "secret1"));
		CommonUtils.saveBoolean(RuntimeEnvironment.getApplication(), "user_is_login", true);
		// Only preferences hold the login, and the sponsor entry still opens its screen, so the
		// main screen reads the login state from there.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // restored without the splash
		main.findViewById(R.id.btn_mine).performClick();
		assertTrue(shown(main) instanceof MineFragment);
		main.findViewById(R.id.re_sponsor).performClick();
		assertEquals(SponsorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingMineBeforeTheUserInfoAnswersKeepsTheApp() throws Exception {
		UserSession.userId = newUser(newPhone(), "secret1");
		UserSession.isLoggedIn = true;
		// Clearing the nickname lets its later arrival show that the user-info answer was handled.
		UserSession.nickName = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // Home's first page
		CountDownLatch gate = new CountDownLatch(1);
		// The server from HomeJobsTest.held answers with this user info only after the latch is
		// counted down.
		HttpServer slow = HomeJobsTest.held(gate, 200, "{\"status\":\"0\",\"userInfo\":{\"nickname\":\"小张\",\"headimage\":\"\","
				+ "\"regType\":\"1\",\"sex\":\"1\",\"email\":\"\",\"mobilephone\":\"13900000000\",\"company\":\"\","
				+ "\"position\":\"\",\"summary\":\"\"}}");
		String port = System.getProperty("http.proxyPort");
		// Routing requests through the slow server holds the Mine tab's user-info request until
		// the test releases it.
		System.setProperty("http.proxyPort", slow.getAddress().getPort() + "");
		try {
			main.findViewById(R.id.btn_mine).performClick();
			assertTrue(shown(main) instanceof MineFragment); // it asks for the user info
			main.findViewById(R.id.btn_home).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // and is left before the answer
			// The answer is released only after Home has replaced Mine, and the test passes if the
			// app survives that and still stores the nickname.
			gate.countDown();
			waitFor(() -> "小张".equals(UserSession.nickName));
		} finally {
			// The proxy port is restored and the slow server stopped even on failure, so later
			// tests reach the normal backend.
			System.setProperty("http.proxyPort", port);
			slow.stop(0);
		}
	}

	private static Fragment shown(MainActivity main) {
		// Idling first lets pending fragment transactions commit before the fragment in the
		// content frame is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}
