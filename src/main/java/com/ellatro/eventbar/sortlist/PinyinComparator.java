/*
 * Orders Brands by sortLetters as strings, with "#" after every other value; for example, B, #, A
 * sorts to A, B, #.
 */
package com.ellatro.eventbar.sortlist;

import java.util.Comparator;

/**
 * 按首字母排序品牌，# 排在最后
 */
public class PinyinComparator implements Comparator<Brand> {

	@Override
	public int compare(Brand a, Brand b) {
		if (a.getSortLetters().equals(b.getSortLetters())) {
			return 0;
		}
		if (a.getSortLetters().equals("#")) {
			return 1;
		}
		if (b.getSortLetters().equals("#")) {
			return -1;
		}
		return a.getSortLetters().compareTo(b.getSortLetters());
	}
}
