/*
 * Negative-button handler of DateTimePickerDialog. It empties the bound text view, so pressing 取消
 * clears the field rather than keeping its earlier value.
 */
package com.ellatro.eventbar.transform;

import android.content.DialogInterface;
import android.widget.TextView;

class DateTimeClearListener implements DialogInterface.OnClickListener {
	private final TextView timeView;
	final DateTimePickerDialog pickerDialog;

	DateTimeClearListener(DateTimePickerDialog pickerDialog, TextView timeView) {
		this.pickerDialog = pickerDialog;
		this.timeView = timeView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		timeView.setText("");
	}

}
