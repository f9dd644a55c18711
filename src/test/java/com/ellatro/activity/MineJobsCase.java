package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Mine tab's screens: open them as the tab does, and work their lists as a finger does. */
abstract class MineJobsCase extends AppTestCase {

	private static ActivityController<?> started;

	/** Shows the Mine tab, taps the entry and starts the screen that the tap asked for. */
	static <T extends Activity> T fromMine(int entry, Class<T> screen) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_mine).performClick();
		waitFor(() -> main.findViewById(entry) != null);
		main.findViewById(entry).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
		started = controller;
		return controller.get();
	}

	/** Back on the screen that fromMine started from another one: it pauses and resumes. */
	static void comeBack() {
		started.pause().resume();
	}

	/** Data rows the list holds (header and footer left out). */
	static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The on-screen row whose texts contain the given one, or null. */
	static View row(ListView list, String text) {
		layout(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Lays the list out on a tall screen, so that every row is a child. */
	static void layout(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
	}

	/** All texts shown in a view, joined by '|'. */
	static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	/** Taps the "load more" footer, if the list shows one; returns whether it did. */
	static boolean loadMore(ListView list) {
		if (list.getFooterViewsCount() == 0) {
			return false;
		}
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		a.getView(a.getCount() - 1, null, list).performClick();
		return true;
	}

	/** Drags the list down from its top and lets go. */
	static void pullDown(ListView list) {
		layout(list);
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		int[] ys = { 0, 600, 600 };
		for (int i = 0; i < 3; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
		}
	}

	/** 11 items: 10 a page, load-more brings the last and stops; after a refresh the same again. */
	static void pagesByTenAgainAfterARefresh(ListView list) {
		waitFor(() -> rows(list) == 10);
		assertTrue(loadMore(list));
		waitFor(() -> rows(list) == 11);
		assertFalse(loadMore(list));

		pullDown(list);
		waitFor(() -> rows(list) == 10);
		assertTrue(loadMore(list));
		waitFor(() -> rows(list) == 11);
	}
}
