/*
 * Copies the building check box's trimmed label into the popup's building filter when the box
 * becomes checked; PopupSearchEditorListener appends it to the search keyword.
 */
package com.ellatro.activity;

import android.widget.CompoundButton;

class BuildingCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PoiSearchPopup popup;
	
	BuildingCheckListener(PoiSearchPopup popup){
		this.popup = popup;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked){
			popup.buildingFilter = popup.buildingCheckBox.getText().toString().trim();
		}
	}
}
