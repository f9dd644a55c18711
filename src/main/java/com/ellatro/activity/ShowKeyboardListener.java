/*
 * When the dialog it is set on appears, asks the input method manager to show the soft keyboard
 * for the activity's commentEdit with SHOW_IMPLICIT. Doing this on show, not before, means the
 * edit text is already in a visible window when the request is made.
 */
package com.ellatro.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardListener implements OnShowListener {
	
	final EventDetailActivity activity;
	
	ShowKeyboardListener(EventDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.commentEdit, InputMethodManager.SHOW_IMPLICIT);
	}
}
