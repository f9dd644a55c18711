/*
 * A day cell that can add the custom state_current drawable state on top of its normal states, so
 * a state-list background can style the current day. setCurrent toggles the flag and rebuilds the
 * drawable state only when the value changes.
 */
package com.ellatro.eventbar.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ellatro.activity.R;

/**
 * 日view
 */
public class DayView extends TextView {
	private static final int[] currentStateSet = { R.attr.state_current};
	private boolean current;

	public DayView(Context context) {
		super( context);
	}

	public DayView(Context context, AttributeSet attrs) {
		super( context, attrs);
	}

	public DayView(Context context, AttributeSet attrs, int defStyle) {
		super( context, attrs, defStyle);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so there is room to merge state_current into the array.
		int[] drawableState = super.onCreateDrawableState(extraSpace+1);

		if (current) {
			mergeDrawableStates( drawableState, currentStateSet);
		}

		return drawableState;
	}

	public void setCurrent(boolean current) {
		if (this.current != current) {
			this.current = current;
			refreshDrawableState();
		}
	}

	
}
