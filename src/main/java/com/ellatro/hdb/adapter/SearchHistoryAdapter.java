/*
 * Turns each history record, a Map, into its search_history_title value and gives that list of
 * titles to CityAdapter's grid.
 */
package com.ellatro.hdb.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索历史网格，每格显示一条记录的 search_history_title
 */
public class SearchHistoryAdapter extends CityAdapter {

	public SearchHistoryAdapter(Context context, List history) {
		super(context, titlesOf(history));
	}

	private static List titlesOf(List history) {
		List titles = new ArrayList();
		for (Object item : history) {
			// Each item must be a Map or the cast throws; a record without the key adds a null
			// title.
			titles.add(((Map) item).get("search_history_title"));
		}
		return titles;
	}
}
