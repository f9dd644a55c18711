package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OtherScreensTest extends MineJobsCase {

	/** Shows the screen's title, then its back closes it. */
	static void titleThenBack(Activity screen, String title) {
		assertEquals(title, ((TextView) screen.findViewById(R.id.text_topbar_center)).getText().toString());
		screen.findViewById(R.id.text_topbar_left).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noticesFromMineShowTheirRows() {
		MyNoticeActivity screen = fromMine(R.id.re_notice, MyNoticeActivity.class);
		ListView list = screen.findViewById(R.id.notice_listview);
		assertEquals(100, rows(list));
		assertTrue(texts(row(list, "标题：0")).contains("标题：0|内容0|2011-11-10|"));
		titleThenBack(screen, "我的通知");
	}

	@Test
	public void collectionAndDynamicScreensOpenShowTheirTitleAndClose() {
		titleThenBack(Robolectric.buildActivity(MyCollectionActivity.class).setup().get(), "我的收藏");
		titleThenBack(Robolectric.buildActivity(MyDynamicActivity.class).setup().get(), "我的动态");
	}

	@Test
	public void aWebPageScreenLoadsTheGivenUrlUnderItsTitle() throws Exception {
		String url = "http://www.events.example/event/" + publish(newUser(newPhone(), "secret1"), "网页活动") + ".html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadUrlActivity.class)
				.putExtra("web_url", url).putExtra("title", "活动页面");
		LoadUrlActivity screen = Robolectric.buildActivity(LoadUrlActivity.class, intent).setup().get();
		WebView web = screen.findViewById(R.id.webview_url);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		titleThenBack(screen, "活动页面");
		assertTrue(shadowOf(web).wasDestroyCalled());
	}
}
