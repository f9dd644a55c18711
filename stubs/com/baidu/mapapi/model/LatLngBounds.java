package com.baidu.mapapi.model;

/** Stand-in for the Baidu map SDK's LatLngBounds: the box around the points a Builder included (none: null corners). */
public class LatLngBounds {
	public final LatLng northeast;
	public final LatLng southwest;

	LatLngBounds(LatLng northeast, LatLng southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}

	public LatLng getCenter() {
		return northeast == null ? null : new LatLng((northeast.latitude + southwest.latitude) / 2,
				(northeast.longitude + southwest.longitude) / 2);
	}

	public static class Builder {
		private LatLng ne, sw;

		public Builder include(LatLng p) {
			ne = ne == null ? p : new LatLng(Math.max(ne.latitude, p.latitude), Math.max(ne.longitude, p.longitude));
			sw = sw == null ? p : new LatLng(Math.min(sw.latitude, p.latitude), Math.min(sw.longitude, p.longitude));
			return this;
		}

		public LatLngBounds build() {
			return new LatLngBounds(ne, sw);
		}
	}
}
