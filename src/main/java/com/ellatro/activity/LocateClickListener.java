package com.ellatro.activity;

import android.view.View;
import android.widget.TextView;

import com.ellatro.eventbar.fragment.DiscoveryFragment;
import com.ellatro.eventbar.transform.ToastUtil;

/**
 * Handles taps on the locate row. What it does depends on the activity's locateState.
 */
class LocateClickListener implements View.OnClickListener {
	private final TextView locateView;

	final CityListAdapter adapter;

	LocateClickListener(CityListAdapter adapter, TextView locateView) {
		this.adapter = adapter;
		this.locateView = locateView;
	}

	@Override
	public void onClick(View v) {
		// 2: 已定位到城市, 3: 未定位到城市, 1: 重新定位中
		if (this.adapter.activity.locateState == 2) {
			// Takes the displayed name, which BaiduLocationListener trimmed, as the chosen city.
			CityChoseActivity.currentCity = locateView.getText().toString();
			ToastUtil.show(this.adapter.activity, CityChoseActivity.currentCity);
			DiscoveryFragment.cityView.setText(CityChoseActivity.currentCity);
			this.adapter.activity.finish();
		} else if (this.adapter.activity.locateState == 3) {
			// Retry: switch to state 1 and rebind so row 0 shows the progress bar. awaitingLocation is
			// set before start() so that BaiduLocationListener accepts the next fix.
			this.adapter.activity.locateState = 1;
			this.adapter.activity.cityListView.setAdapter(this.adapter.activity.cityAdapter);
			this.adapter.activity.cityAdapter.notifyDataSetChanged();
			this.adapter.activity.locationClient.stop();
			this.adapter.activity.awaitingLocation = true;
			this.adapter.activity.configureLocation();
			this.adapter.activity.locatedCity = "";
			this.adapter.activity.locationClient.start();
		}
	}
}
