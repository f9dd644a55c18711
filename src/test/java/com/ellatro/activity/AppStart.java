package com.ellatro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app (README): the stand-in backend, then the launcher activity under Robolectric, which
 * plays the host (two events are published first, so that the list has rows): it lets the splash end, opens the screen the app asks for and prints what it shows.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		System.out.println("backend on 127.0.0.1:" + server.port());
		String sponsor = newUser(newPhone(), "secret1");
		publish(sponsor, "周末香山徒步");
		publish(sponsor, "创业者咖啡沙龙", "activityType", "12");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		System.out.println("splash done, opens " + next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		print(main.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
