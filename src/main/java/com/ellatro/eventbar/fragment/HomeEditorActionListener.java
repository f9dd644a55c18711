/*
 * Handles the Done key of the home search box by running a fresh keyword search through
 * HomeFragment.loadEvents and scrolling the list back to the top.
 */
package com.ellatro.eventbar.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ellatro.eventbar.transform.UserSession;

class HomeEditorActionListener implements TextView.OnEditorActionListener {
	final HomeFragment fragment;

    HomeEditorActionListener(final HomeFragment homeFragment) {
        super();
        this.fragment = homeFragment;
    }

    @Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// The keyword is read before the box is cleared below; a new keyword starts at page 1.
			fragment.keyword = fragment.searchEdit.getText().toString().trim();
			fragment.pageNum = 1;
			fragment.loadEvents(fragment.keyword, fragment.pageNum,
					UserSession.REQUEST_INIT);
			fragment.searchEdit.setText("");
			fragment.eventListView.smoothScrollToPosition(0);
		}
		// Returns false for every action, so the event is never reported as consumed.
		return false;
	}

}
