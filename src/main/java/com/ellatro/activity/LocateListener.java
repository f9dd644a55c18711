/*
 * Moves the location-picking map to each new location fix: it sets the map's own-location marker
 * from the fix and animates the camera to that point at zoom level 18.
 */
package com.ellatro.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class LocateListener implements BDLocationListener {
	final ChooseLocationActivity activity;

	public LocateListener(ChooseLocationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Fixes are ignored once a keyword search has run, because both search editor listeners
		// set reverseGeoEnabled to false, so later fixes do not pull the map away from the search
		// results.
		if (!activity.reverseGeoEnabled || location == null || activity.mapView == null){
			return;
		}
			
		 //定位成功
	    MyLocationData locData = new MyLocationData.Builder()
		        .accuracy(location.getRadius())//用户所在点的精确度
		        .direction(100)
		        .latitude(location.getLatitude())//用户所在点的latitude
		        .longitude(location.getLongitude())//用户所在点的longitude
		        .build();
	    // The marker takes the fix's radius as its accuracy circle and a fixed direction.
	    activity.baiduMap.setMyLocationData(locData);
	    LatLng latLng = new LatLng(location.getLatitude(),
	    location.getLongitude());
	    MapStatus.Builder builder = new MapStatus.Builder();
	    builder.target(latLng).zoom(18.0f);
	    activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		}
	}
