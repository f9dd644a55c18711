package com.ellatro.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ellatro.eventbar.transform.UserSession;

class SearchEditorActionListener implements TextView.OnEditorActionListener{

	final EventSearchActivity activity;
	
	SearchEditorActionListener(EventSearchActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Only the Done action searches, and returning false lets the default handling still run. A new
	 * search starts at page 1, and FIRST_LOAD clears the list. The keyword is kept after the
	 * input is emptied.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
            	activity.keyword = activity.keywordInput.getText().toString().trim();
	            activity.page = 1;
	            activity.search(activity.keyword, activity.page, UserSession.MODE_FIRST_LOAD);
	            activity.keywordInput.setText("");
			} catch (Exception e) {
			}
        }
		return false;
	}
}
