package com.ellatro.eventbar.transform;

import android.content.DialogInterface;
import android.widget.TextView;

class DateTimeClearListener implements DialogInterface.OnClickListener {
	private final TextView val;
	final DateTimePickerDialog dt;

	DateTimeClearListener(DateTimePickerDialog dt, TextView val) {
		this.dt = dt;
		this.val = val;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		val.setText("");
	}

}
