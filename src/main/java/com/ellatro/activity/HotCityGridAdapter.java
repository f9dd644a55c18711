package com.ellatro.activity;

import android.content.Context;

import com.ellatro.eventbar.model.CityItem;
import com.ellatro.hdb.adapter.CityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市的网格，每格一个城市名，顺序同 hotCities
 */
class HotCityGridAdapter extends CityAdapter {

	HotCityGridAdapter(CityChoseActivity activity, Context context, List hotCities) {
		super(context, namesOf(hotCities));
	}

	private static List namesOf(List cities) {
		List names = new ArrayList();
		for (Object city : cities) {
			names.add(((CityItem) city).getName());
		}
		return names;
	}
}
