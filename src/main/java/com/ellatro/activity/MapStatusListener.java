/*
 * Reverse-geocodes the point at the centre of the location-picking map each time the user stops
 * moving it, and stores that point's coordinates on the activity.
 */
package com.ellatro.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
	final ChooseLocationActivity activity;
	
	MapStatusListener(ChooseLocationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// Reads the map's current status rather than the one passed in, and stores latitude and
		// longitude before the lookup starts, so they are set even if no address comes back.
		LatLng latLng = activity.baiduMap.getMapStatus().target;
		activity.latitude = latLng.latitude;
		activity.longitude = latLng.longitude;
		activity.geoCoder.reverseGeoCode((new ReverseGeoCodeOption().location(latLng)));
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}
}
