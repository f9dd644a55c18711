package com.ellatro.activity;

import com.ellatro.eventbar.model.CityItem;

import java.util.Comparator;

class CityInitialComparator implements Comparator {
	final CityChoseActivity activity;
	
	CityInitialComparator(CityChoseActivity activity){
		this.activity = activity;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByInitial((CityItem) o1, (CityItem) o2);
	}

	public int compareByInitial(CityItem c1, CityItem c2) {
		// Orders cities by the first character of their pinyin, then by the whole pinyin. An empty
		// key throws.
		String initial1 = c1.getPinyin().substring(0, 1);
		String initial2 = c2.getPinyin().substring(0, 1);
		int order = initial1.compareTo(initial2);
		if (order == 0) {
			return c1.getPinyin().compareTo(c2.getPinyin());
		}
		else {
			return order;
		}
	}
}
