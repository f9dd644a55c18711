package com.ellatro.activity;

import android.widget.CompoundButton;

class ResidentialCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PoiSearchPopup popup;
	
	ResidentialCheckListener(PoiSearchPopup popup){
		this.popup = popup;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps the checkbox label as an extra keyword. Unchecking leaves the earlier value set.
		if (isChecked){
			popup.residentialFilter = popup.residentialCheckBox.getText().toString().trim();
		}
	}
}
