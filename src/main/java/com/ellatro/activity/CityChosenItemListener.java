/*
 * Handles a tap in the full city list: the chosen name becomes the shared current city, is shown
 * in a toast and in the discovery screen's city label, and the chooser then closes.
 */
package com.ellatro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ellatro.eventbar.model.CityItem;
import com.ellatro.eventbar.fragment.DiscoveryFragment;
import com.ellatro.eventbar.transform.ToastUtil;

class CityChosenItemListener implements AdapterView.OnItemClickListener {

	final CityChoseActivity activity;

	CityChosenItemListener(CityChoseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The first four rows (locate, recent, hot, all) are not selectable cities
		if (position >= 4) {
			// The tapped row indexes allCities directly, so row 5 reads allCities.get(5).
			CityChoseActivity.currentCity = ((CityItem) activity.allCities.get(position)).getName();
			ToastUtil.show(activity, CityChoseActivity.currentCity);
			DiscoveryFragment.cityView.setText(((CityItem) activity.allCities.get(position))
					.getName());
			activity.finish();
		}

	}

}
