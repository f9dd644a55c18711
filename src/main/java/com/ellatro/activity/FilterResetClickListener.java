/*
 * Clears the filter dialog's choices: the city returns to the located city text, no city row stays
 * highlighted, and the category returns to the all-categories label.
 */
package com.ellatro.activity;

import android.view.View;

class FilterResetClickListener implements View.OnClickListener {
	final CalendarActivity activity;
	
	FilterResetClickListener(CalendarActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			activity.city = activity.currentCityText.getText().toString();//当前城市
			// -1 matches no row, so the city list shows nothing selected.
			activity.cityAdapter.setSelectedPosition(-1);
			activity.cityAdapter.notifyDataSetChanged();
			activity.activityType = activity.getString(R.string.text_discovery_alltype);//全部分类
			// Row 0 is highlighted to match the all-categories label set just above.
			activity.typeAdapter.setSelectedPosition(0);
			activity.typeAdapter.notifyDataSetChanged();
		}
		catch (Exception e){
		}
	}
}
