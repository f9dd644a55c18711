/*
 * Opens screens with Robolectric and checks each title in the top bar and that the top bar's left
 * item finishes the screen. The web screen is started with web_url and title extras, and the test
 * checks the URL it loads, its JavaScript setting and its WebView being destroyed on close.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OtherScreensTest extends MineJobsCase {

	/** Shows the screen's title, then its back closes it. */
	static void titleThenBack(Activity screen, String title) {
		assertEquals(title, ((TextView) screen.findViewById(R.id.text_topbar_center)).getText().toString());
		// The left item of the top bar is the back action; a click must finish the screen.
		screen.findViewById(R.id.text_topbar_left).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void collectionAndDynamicScreensOpenShowTheirTitleAndClose() {
		titleThenBack(Robolectric.buildActivity(MyCollectionActivity.class).setup().get(), "我的收藏");
		titleThenBack(Robolectric.buildActivity(MyDynamicActivity.class).setup().get(), "我的动态");
	}

	@Test
	public void aWebPageScreenLoadsTheGivenUrlUnderItsTitle() throws Exception {
		// The URL carries a published event's id, so each run loads a different page address.
		String url = "http://www.events.example/event/" + publish(newUser(newPhone(), "secret1"), "网页活动") + ".html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadUrlActivity.class)
				.putExtra("web_url", url).putExtra("title", "活动页面");
		LoadUrlActivity screen = Robolectric.buildActivity(LoadUrlActivity.class, intent).setup().get();
		WebView web = screen.findViewById(R.id.webview_url);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// JavaScript must be on for the loaded page.
		assertTrue(web.getSettings().getJavaScriptEnabled());
		titleThenBack(screen, "活动页面");
		// Closing the screen must also destroy its WebView.
		assertTrue(shadowOf(web).wasDestroyCalled());
	}
}
