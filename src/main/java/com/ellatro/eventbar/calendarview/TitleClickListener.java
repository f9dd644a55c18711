/*
 * Click listener that logs the title it was created with under the tag "data".
 */
package com.ellatro.eventbar.calendarview;

import android.util.Log;
import android.view.View;

class TitleClickListener implements View.OnClickListener {
	final CollapseCalendarView owner;
	private final String title;
	
	TitleClickListener(CollapseCalendarView owner, String title) {
		this.owner = owner;
		this.title = title;
	}
	
	@Override
	public void onClick( View v) {
		Log.i("data", title);
	}
	
}
