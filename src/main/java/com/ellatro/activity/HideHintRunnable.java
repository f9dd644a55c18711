/*
 * When run, hides the activity's overlayText view and does nothing else.
 */
package com.ellatro.activity;

import android.view.View;

class HideHintRunnable implements Runnable {
	final CityChoseActivity activity;

	HideHintRunnable(CityChoseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.overlayText.setVisibility(View.GONE);

	}

}
