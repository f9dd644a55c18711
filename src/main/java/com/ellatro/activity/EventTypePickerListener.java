/*
 * Applies a tapped event type: shows its name, records its id on the activity, then closes the
 * picker dialog.
 */
package com.ellatro.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class EventTypePickerListener implements AdapterView.OnItemClickListener {
	final EstablishEventActivity activity;
	private final Dialog dialog;

	EventTypePickerListener(EstablishEventActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.typeView.setText(this.activity.eventTypeNames[position]);
		// The stored id is the row position plus two, as a string. Row 0 stores "2" and row 3
		// stores "5".
		this.activity.activityTypeId = (position + 2) + "";
		dialog.dismiss();
	}

}
