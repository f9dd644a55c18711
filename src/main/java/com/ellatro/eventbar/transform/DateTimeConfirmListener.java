/*
 * Positive-button handler of DateTimePickerDialog that copies the dialog's current selection into
 * two text views.
 */
package com.ellatro.eventbar.transform;

import android.content.DialogInterface;
import android.widget.TextView;

class DateTimeConfirmListener implements DialogInterface.OnClickListener {
	private final TextView timeView;
	private final TextView secondTimeView;
	final DateTimePickerDialog pickerDialog;

	DateTimeConfirmListener(DateTimePickerDialog pickerDialog, TextView timeView, TextView secondTimeView) {
		this.pickerDialog = pickerDialog;
		this.timeView = timeView;
		this.secondTimeView = secondTimeView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// selectedDateTime is read at click time, so it holds the yyyy-MM-dd HH:mm text from the
		// latest onDateChanged call.
		timeView.setText(pickerDialog.selectedDateTime);
		secondTimeView.setText(pickerDialog.selectedDateTime);
	}

}
