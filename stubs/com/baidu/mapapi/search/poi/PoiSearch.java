package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Baidu search SDK's PoiSearch: searches the places a run or a test handed
 * setPlaces (name or address containing the keyword; in a city, or within a radius nearest first),
 * ten a page, and answers the listener on the main thread as the SDK does. A city search with no
 * hit there but hits elsewhere answers AMBIGUOUS_KEYWORD with those cities.
 */
public class PoiSearch {
	private static final int PAGE_SIZE = 10;
	private static List<PoiInfo> places = new ArrayList<PoiInfo>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	/** The places every search (and GeoCoder) answers from. */
	public static void setPlaces(List<PoiInfo> list) {
		places = new ArrayList<PoiInfo>(list);
	}

	/** The places within radius metres of center, nearest first. */
	public static List<PoiInfo> near(LatLng center, int radius) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo p : places) {
			if (p.location != null && distance(center, p.location) <= radius) {
				found.add(p);
			}
		}
		found.sort(Comparator.comparingDouble(p -> distance(center, p.location)));
		return found;
	}

	/** Great-circle distance in metres. */
	static double distance(LatLng a, LatLng b) {
		double la = Math.toRadians(a.latitude), lb = Math.toRadians(b.latitude);
		double h = Math.pow(Math.sin((lb - la) / 2), 2) + Math.cos(la) * Math.cos(lb)
				* Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public void searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> hits = new ArrayList<PoiInfo>();
		Map<String, Integer> elsewhere = new LinkedHashMap<String, Integer>();
		for (PoiInfo p : places) {
			if (matches(p, option.keyword)) {
				if (option.city.isEmpty() || p.city.startsWith(option.city) || option.city.startsWith(p.city)) {
					hits.add(p);
				} else {
					elsewhere.put(p.city, elsewhere.containsKey(p.city) ? elsewhere.get(p.city) + 1 : 1);
				}
			}
		}
		PoiResult result = page(hits, option.pageNum);
		if (hits.isEmpty() && !elsewhere.isEmpty()) {
			result.error = ERRORNO.AMBIGUOUS_KEYWORD;
			for (Map.Entry<String, Integer> e : elsewhere.entrySet()) {
				result.cities.add(new CityInfo(e.getKey(), e.getValue()));
			}
		}
		answer(() -> listener.onGetPoiResult(result));
	}

	public void searchNearby(PoiNearbySearchOption option) {
		List<PoiInfo> hits = new ArrayList<PoiInfo>();
		for (PoiInfo p : near(option.location, option.radius)) {
			if (matches(p, option.keyword)) {
				hits.add(p);
			}
		}
		PoiResult result = page(hits, option.pageNum);
		answer(() -> listener.onGetPoiResult(result));
	}

	public void searchPoiDetail(PoiDetailSearchOption option) {
		PoiInfo found = null;
		for (PoiInfo p : places) {
			if (p.uid.equals(option.uid)) {
				found = p;
			}
		}
		PoiDetailResult result = new PoiDetailResult(found);
		answer(() -> listener.onGetPoiDetailResult(result));
	}

	public void destroy() {
		listener = null;
	}

	private static boolean matches(PoiInfo p, String keyword) {
		return p.name.contains(keyword) || (p.address != null && p.address.contains(keyword));
	}

	private static PoiResult page(List<PoiInfo> hits, int pageNum) {
		PoiResult result = new PoiResult();
		int from = pageNum * PAGE_SIZE;
		if (from < hits.size()) {
			result.pois.addAll(hits.subList(from, Math.min(hits.size(), from + PAGE_SIZE)));
		}
		result.error = result.pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
		return result;
	}

	/** Answers later on the main thread, unless destroyed meanwhile. */
	private void answer(Runnable call) {
		handler.post(() -> {
			if (listener != null) {
				call.run();
			}
		});
	}
}
