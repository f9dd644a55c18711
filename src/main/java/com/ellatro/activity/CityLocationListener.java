/*
 * Receives a location fix from the Baidu location service, shows the detected city name on the
 * calendar screen or a failure text when none is reported, and closes the progress dialog in every
 * branch.
 */
package com.ellatro.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ellatro.eventbar.transform.CommonUtils;

public class CityLocationListener implements BDLocationListener {//百度定位当前城市
	final CalendarActivity activity;
	
	public CityLocationListener(CalendarActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		try{
			if (location.getCity() == null){
				activity.currentCityText.setText(activity.getString(R.string.textlocationing_faild));
				CommonUtils.dismissProgress();
			}
			else {
				// Drops the final character of the reported city name, so a four-character name
				// keeps its first three; an empty name throws here and only the progress dialog is
				// closed.
				activity.cityFromIntent = location.getCity().substring(0,location.getCity().length() - 1);
				activity.currentCityText.setText(activity.cityFromIntent);
				CommonUtils.dismissProgress();
			}
		}
		catch (Exception e){
			CommonUtils.dismissProgress();
		}
	}
}
