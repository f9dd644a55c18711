/*
 * Picks a hot city. It stores the name in the static CityChoseActivity.currentCity, shows it in a
 * toast, writes it to DiscoveryFragment's static city view and closes the city chooser. The tapped
 * position indexes the activity's hotCities list directly.
 */
package com.ellatro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ellatro.eventbar.fragment.DiscoveryFragment;
import com.ellatro.eventbar.model.CityItem;
import com.ellatro.eventbar.transform.ToastUtil;

class HotCityClickListener implements AdapterView.OnItemClickListener {
	final CityListAdapter adapter;

	HotCityClickListener(CityListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityChoseActivity.currentCity = ((CityItem) this.adapter.activity.hotCities.get(position)).getName();
		ToastUtil.show(this.adapter.activity, CityChoseActivity.currentCity);
		DiscoveryFragment.cityView.setText(CityChoseActivity.currentCity);
		this.adapter.activity.finish();
	}

}
