/*
 * On a tap in the recent-city grid, shows a short toast with the name at that position in the
 * activity's recentCityNames. It does not select the city or close the screen.
 */
package com.ellatro.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class RecentCityToastListener implements AdapterView.OnItemClickListener {
	final CityListAdapter adapter;

	RecentCityToastListener(CityListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this.adapter.activity.getApplicationContext(), (CharSequence) this.adapter.activity.recentCityNames.get(position), Toast.LENGTH_SHORT).show();
	}

}
