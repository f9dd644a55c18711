/*
 * Walks the brand list opened from the discovery screen. Rows must be grouped under a letter
 * header in pinyin order. A touch on the side letter bar shows that letter and scrolls the list,
 * and the filter box matches pinyin or characters. A tapped row toasts its name, and cancel
 * finishes the screen. Rows are read by calling the adapter's getView for each position rather
 * than from the screen.
 */
package com.ellatro.activity;

import static com.ellatro.activity.DiscoveryJobsTest.discovery;
import static com.ellatro.activity.DiscoveryJobsTest.idle;
import static com.ellatro.activity.DiscoveryJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BrandsJobsTest extends AppTestCase {

	/** Each row as the user reads it: its letter header when shown, then the brand name. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			TextView letter = (TextView) row.getChildAt(0);
			// Expects each row to be a letter TextView followed by a group whose second child is
			// the name.
			TextView name = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(1);
			// A row with a hidden letter reads as the name alone, for example a second brand under
			// the same letter.
			rows.add((letter.getVisibility() == View.VISIBLE ? letter.getText() + ":" : "") + name.getText());
		}
		return rows;
	}

	@Test
	public void brandsAreSortedByPinyinFilteredPickedAndClosed() {
		BrandsActivity a = open(discovery("北京市"), R.id.text_more, BrandsActivity.class);
		ListView list = a.findViewById(R.id.sortlist);
		assertEquals(List.of("C:CBRC", "D:DELL", "G:Google", "H:华为", "M:美敦力", "Q:强生", "X:星辰"), rows(list));

		assertEquals(0, list.getFirstVisiblePosition());
		View bar = a.findViewById(R.id.sidrbar);
		long t = SystemClock.uptimeMillis();
		// 16.5/27 of the height is the middle of that cell, away from its borders.
		float y = bar.getHeight() * 16.5f / 27; // A..Z #: Q is the seventeenth cell
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("Q", ((TextView) a.findViewById(R.id.dialog)).getText().toString());
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
		idle();
		// The Q row is index 5. After the touch the list has scrolled away from row 0, and that
		// row is within the visible range.
		assertTrue(list.getFirstVisiblePosition() > 0 && list.getLastVisiblePosition() >= 5);

		EditText filter = a.findViewById(R.id.filter_edit);
		filter.setText("hua");
		assertEquals(List.of("H:华为"), rows(list));
		filter.setText("星");
		assertEquals(List.of("X:星辰"), rows(list));
		idle();
		// Idling lays out the filtered list so that child 0 exists; position 0 is the only row.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("星辰", ShadowToast.getTextOfLatestToast());
		filter.setText("");
		// Clearing the filter brings back all seven brands.
		assertEquals(7, rows(list).size());
		idle();
		// Index 3 is the fourth row in sorted order, the one under H.
		list.performItemClick(list.getChildAt(3), 3, 3);
		assertEquals("华为", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.text_brands_cancel).performClick();
		assertTrue(a.isFinishing());
	}
}
