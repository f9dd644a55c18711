/*
 * Moves the city list to the first row of the chosen side-bar letter and briefly shows that letter
 * in the overlay. Letters not found in letterIndexMap are ignored.
 */
package com.ellatro.activity;

import android.view.View;

import com.ellatro.eventbar.sortlist.LetterSectionCallback;

class CitySideBarListener implements LetterSectionCallback {
	final CityChoseActivity activity;

	CitySideBarListener(CityChoseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterSelected(String letter) {
		// 该字母首次出现的位置
		Object position;
		activity.scrolling = false;
		if (activity.letterIndexMap.get(letter) != null) {
			position = activity.letterIndexMap.get(letter);
			activity.cityListView.setSelection((Integer) position);
			activity.overlayText.setText(letter);
			activity.overlayText.setVisibility(View.VISIBLE);
			// Removing the task before posting keeps only one pending hide, so the overlay stays
			// up for 1000 ms after the latest pick.
			activity.handler.removeCallbacks(activity.hideOverlayTask);
			activity.handler.postDelayed(activity.hideOverlayTask, 1000);
		}
	}
}
