package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's Marker: an icon at a point; performClick stands for the user's tap. */
public class Marker extends Overlay {
	private final LatLng position;
	final BitmapDescriptor icon;

	Marker(LatLng position, BitmapDescriptor icon) {
		this.position = position;
		this.icon = icon;
	}

	public LatLng getPosition() {
		return position;
	}

	/** Hands the tap to the map's marker listener, as the SDK does; false when the marker is off the map. */
	public boolean performClick() {
		return map != null && map.markerListener != null && map.markerListener.onMarkerClick(this);
	}
}
