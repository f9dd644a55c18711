/*
 * Closes the city chooser when its back control is tapped, returning to the previous screen.
 */
package com.ellatro.activity;

import android.view.View;

class CityChoseBackListener implements View.OnClickListener {

	final CityChoseActivity activity;

	CityChoseBackListener(CityChoseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
