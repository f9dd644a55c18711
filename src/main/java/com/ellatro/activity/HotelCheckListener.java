/*
 * Copies the hotel check box's trimmed label into the popup's hotel filter when the box becomes
 * checked; PopupSearchEditorListener appends it to the search keyword.
 */
package com.ellatro.activity;

import android.widget.CompoundButton;

class HotelCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PoiSearchPopup popup;

	HotelCheckListener(PoiSearchPopup popup){
		this.popup = popup;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked){
			popup.hotelFilter = popup.hotelCheckBox.getText().toString().trim();
		}
	}
}
