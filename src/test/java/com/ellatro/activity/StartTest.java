package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ellatro.eventbar.fragment.DiscoveryFragment;
import com.ellatro.eventbar.fragment.HomeFragment;
import com.ellatro.eventbar.fragment.MineFragment;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.UserSession;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

	@Test
	public void splashRestoresLoginThenMainShowsHomeAndSwitchesTabs() {
		CommonUtils.saveString(RuntimeEnvironment.getApplication(), "user_id", "42");
		CommonUtils.saveBoolean(RuntimeEnvironment.getApplication(), "user_is_login", true);

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("42", UserSession.userId);
		assertTrue(UserSession.isLoggedIn);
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
		assertEquals(3, MainActivity.currentTab);
	}

	private static Fragment shown(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}
