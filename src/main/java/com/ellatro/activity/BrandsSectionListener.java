/*
 * Moves the brand list to the first row under a tapped index letter, using the adapter's section
 * lookup on the letter's first character.
 */
package com.ellatro.activity;

import android.annotation.SuppressLint;

import com.ellatro.eventbar.sortlist.LetterSectionCallback;

class BrandsSectionListener implements LetterSectionCallback {

	final BrandsActivity activity;

	BrandsSectionListener(BrandsActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onLetterSelected(String letter) {
		int position = activity.brandAdapter.getPositionForSection(letter.charAt(0));
		// -1 means no row has that letter, so the list stays where it is.
		if (position != -1) {
			activity.sortListView.setSelection(position);
		}

	}
}
