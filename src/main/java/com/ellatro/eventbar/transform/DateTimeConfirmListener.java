package com.ellatro.eventbar.transform;

import android.content.DialogInterface;
import android.widget.TextView;

class DateTimeConfirmListener implements DialogInterface.OnClickListener {
	private final TextView val;
	private final TextView val2;
	final DateTimePickerDialog dt;

	DateTimeConfirmListener(DateTimePickerDialog dt, TextView val, TextView val2) {
		this.dt = dt;
		this.val = val;
		this.val2 = val2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		val.setText(dt.selectedDateTime);
		val2.setText(dt.selectedDateTime);
	}

}
