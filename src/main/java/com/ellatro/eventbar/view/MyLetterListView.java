/*
 * An index strip that puts three group labels ahead of SideBar's A-Z and #, so the inherited
 * drawing and touch code spread over 30 cells.
 */
package com.ellatro.eventbar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ellatro.activity.R;
import com.ellatro.eventbar.sortlist.SideBar;

/**
 * 城市列表右侧的索引条：列表头部的分组（定位、热门、全部）加 A-Z 和 #
 */
public class MyLetterListView extends SideBar {

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		String[] cityLetters = new String[letters.length + 3];
		cityLetters[0] = "定位";
		cityLetters[1] = context.getString(R.string.textlocation_hot);
		cityLetters[2] = context.getString(R.string.textlocation_all);
		// Copies the inherited labels after the three new ones.
		System.arraycopy(letters, 0, cityLetters, 3, letters.length);
		letters = cityLetters;
	}
}
