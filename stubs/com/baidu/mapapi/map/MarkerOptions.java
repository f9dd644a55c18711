package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's MarkerOptions. */
public class MarkerOptions extends OverlayOptions {
	private BitmapDescriptor icon;
	private Bundle extraInfo;
	private LatLng position;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	/**
	 * No position or icon is checked before the marker is made here, while the SDK refuses to add
	 * a marker without a position.
	 */
	@Override
	Overlay create() {
		Marker marker = new Marker(position, icon);
		marker.extraInfo = extraInfo;
		return marker;
	}
}
