/*
 * Receives location fixes for DiscoveryFragment, stores the coordinates in it, picks the city name
 * to show and dismisses the locating progress dialog on every path.
 */
package com.ellatro.eventbar.fragment;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.activity.CityChoseActivity;
import com.ellatro.activity.R;

public class DiscoveryLocationListener implements BDLocationListener {
	final DiscoveryFragment fragment;

    public DiscoveryLocationListener(final DiscoveryFragment discoveryFragment) {
        super();
        this.fragment = discoveryFragment;
    }

    @Override
	public void onReceiveLocation(BDLocation location) {
		try {
			fragment.longitude = location.getLongitude();
			fragment.latitude = location.getLatitude();
			if (location.getCity()==null) {
				CommonUtils.dismissProgress();
				DiscoveryFragment.cityView
						.setText(fragment.getString(R.string.textlocationing_faild));
			} else {
				// A city picked in CityChoseActivity overrides the located one. Otherwise the last
				// character of the located name is dropped, so a five-character name shows its
				// first four. An empty city string makes substring throw, and the catch below only
				// dismisses the progress dialog.
				if (TextUtils.isEmpty(CityChoseActivity.currentCity)) {
					fragment.cityName = location.getCity().substring(0,
							location.getCity().length() - 1);
				} else {
					fragment.cityName = CityChoseActivity.currentCity;
				}
				DiscoveryFragment.cityView.setText(fragment.cityName);
				CommonUtils.dismissProgress();
			}
		} catch (Exception e) {
			CommonUtils.dismissProgress();
		}
	}

}
