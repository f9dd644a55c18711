/*
 * Reuses CityAdapter unchanged to show a keyword list, passing the list straight through.
 */
package com.ellatro.hdb.adapter;

import android.content.Context;

import java.util.List;

/**
 * 热门关键词网格，每格一个词
 */
public class HotKeywordAdapter extends CityAdapter {

	public HotKeywordAdapter(Context context, List keywords) {
		super(context, keywords);
	}
}
