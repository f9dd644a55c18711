/*
 * Robolectric tests of KeywordActivity: taps on the 12 hot keywords, search from the box, the
 * saved history and its clear dialog, and cancel. Every search starts EventSearchActivity with the
 * keyword in the "search_keyword" extra, which `searched` asserts and returns. History is read
 * back from the "search_history" preference with CommonUtils.getString and shows in the grid after
 * a pause/resume.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.ellatro.eventbar.transform.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** KeywordActivity: hot keywords, history, typed search, clear, cancel. */
public class KeywordJobsTest extends AppTestCase {

	private static String searched(KeywordActivity a) {
		// getNextStartedActivity takes the intent off the queue, so each call checks one launch.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(EventSearchActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("search_keyword");
	}

	private static void tap(GridView grid, int position) {
		// Passes the bound view, with the position as both position and id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void hotKeywordTypedKeywordAndHistoryOpenTheSearch() {
		ActivityController<KeywordActivity> screen = Robolectric.buildActivity(KeywordActivity.class).setup();
		KeywordActivity a = screen.get();
		GridView hot = (GridView) a.findViewById(R.id.keywords_search_hot);
		GridView history = (GridView) a.findViewById(R.id.keywords_search_history);
		// Twelve hot keywords; position 0 is text_hot_finance.
		assertEquals(12, hot.getAdapter().getCount());
		tap(hot, 0);
		assertEquals(a.getString(R.string.text_hot_finance), searched(a));
		TextView box = (TextView) a.findViewById(R.id.edit_keywords_search);
		// The keyword is saved and searched without its surrounding spaces.
		box.setText(" 读书会 ");
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("读书会", searched(a));
		assertEquals("", box.getText().toString());
		assertTrue(CommonUtils.getString(a, "search_history").contains("读书会"));
		// back from the results: the history shows the keyword, and a tap searches it again
		screen.pause().resume();
		// One entry after one typed search.
		assertEquals(1, history.getAdapter().getCount());
		tap(history, 0);
		assertEquals("读书会", searched(a));
	}

	@Test
	public void clearAsksThenEmptiesHistoryAndCancelCloses() {
		ActivityController<KeywordActivity> screen = Robolectric.buildActivity(KeywordActivity.class).setup();
		KeywordActivity a = screen.get();
		GridView history = (GridView) a.findViewById(R.id.keywords_search_history);
		// With no history saved, clear only toasts text_clear_tip4.
		a.findViewById(R.id.text_keywords_serach_clear).performClick();
		assertEquals(a.getString(R.string.text_clear_tip4), ShadowToast.getTextOfLatestToast());
		TextView box = (TextView) a.findViewById(R.id.edit_keywords_search);
		box.setText("音乐节");
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		screen.pause().resume();
		assertEquals(1, history.getAdapter().getCount());
		a.findViewById(R.id.text_keywords_serach_clear).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.text_clear_tip2), shadowOf(dialog).getMessage().toString());
		// Confirming clears; idling the looper lets queued UI work run before the grid is counted.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, history.getAdapter().getCount());
		// The emptied history is saved as "[]".
		assertEquals("[]", CommonUtils.getString(a, "search_history"));
		// Cancel finishes the screen.
		a.findViewById(R.id.text_keywords_search_cancel).performClick();
		assertTrue(a.isFinishing());
	}
}
