/*
 * Closes the activity's comment dialog when the bound view is clicked and changes nothing else.
 */
package com.ellatro.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final EventDetailActivity activity;

	DismissDialogClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.commentDialog.dismiss();
	}

}
