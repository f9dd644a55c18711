package com.ellatro.activity;

import android.content.Context;

import com.ellatro.hdb.adapter.CityAdapter;

import java.util.List;

/**
 * 最近访问城市的网格，每格一个城市名
 */
class RecentCityGridAdapter extends CityAdapter {

	RecentCityGridAdapter(CityChoseActivity activity, Context context, List cityNames) {
		super(context, cityNames);
	}
}
