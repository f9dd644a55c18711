/*
 * SideBar calls this with the label of each newly touched cell.
 */
package com.ellatro.eventbar.sortlist;

/**
 * 字母索引条上按到一个字母时的回调
 */
public interface LetterSectionCallback {
	void onLetterSelected(String letter);
}
