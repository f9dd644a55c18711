package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the places near a point, and the region of the nearest. */
public class ReverseGeoCodeResult extends SearchResult {
	private final LatLng location;
	private final List<PoiInfo> pois;
	private final AddressComponent address;

	public static class AddressComponent {
		public final String province, city;

		AddressComponent(String province, String city) {
			this.province = province;
			this.city = city;
		}
	}

	ReverseGeoCodeResult(LatLng location, List<PoiInfo> pois) {
		this.location = location;
		this.pois = pois;
		// With no place within reach, the address detail is null and the error is
		// RESULT_NOT_FOUND. The SDK takes the address from the point itself, not from nearby
		// places.
		address = pois.isEmpty() ? null : new AddressComponent(pois.get(0).province, pois.get(0).city);
		error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	public LatLng getLocation() {
		return location;
	}

	public AddressComponent getAddressDetail() {
		return address;
	}

	public List<PoiInfo> getPoiList() {
		return pois;
	}
}
