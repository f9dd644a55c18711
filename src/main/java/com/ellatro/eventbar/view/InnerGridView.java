/*
 * Behaves as MyGridView, adding only a constructor, so it also measures to its full height inside
 * scrolling parents.
 */
package com.ellatro.eventbar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚动视图里的网格，同 MyGridView
 */
public class InnerGridView extends MyGridView {

	public InnerGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
