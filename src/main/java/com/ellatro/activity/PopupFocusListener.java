/*
 * When the popup's search field gains focus, fills it with the city and place texts joined without
 * a space and puts the cursor at the end.
 */
package com.ellatro.activity;

import android.view.View;

class PopupFocusListener implements View.OnFocusChangeListener {
	final PoiSearchPopup popup;
	
	PopupFocusListener(PoiSearchPopup popup){
		this.popup = popup;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus){
			String city = popup.cityEdit.getText().toString().trim();
			String site = popup.siteEdit.getText().toString().trim();
			String full = city + site;
			popup.searchEdit.setText(full);
			// Putting the cursor at the end lets the user keep typing after the prefilled text.
			popup.searchEdit.setSelection(full.length());
		}
	}
}
