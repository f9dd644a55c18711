/*
 * An EditText that shows a clear icon at its right edge while it holds text, and empties itself
 * when that icon is tapped.
 */
package com.ellatro.eventbar.sortlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 有文字时右侧显示清除图标，点它清空输入。图标取布局里的 drawableRight，没有就用系统的清除图标。
 */
public class ClearEditText extends EditText {
	private final Drawable clearIcon;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 2 of the compound drawables is the right one, taken from the layout.
		Drawable right = getCompoundDrawables()[2];
		clearIcon = right != null ? right
				: context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// setCompoundDrawables draws with each drawable's own bounds, so the bounds are set once
		// here to the intrinsic size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		showClearIcon(length() > 0);
	}

	private void showClearIcon(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		// Keeps the left, top and bottom drawables and swaps only the right slot.
		setCompoundDrawables(d[0], d[1], visible ? clearIcon : null, d[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		// 父类构造时 clearIcon 还没赋值
		if (clearIcon != null) {
			showClearIcon(text.length() > 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A release counts as a tap on the icon when it lands inside the right padding area, which
		// contains the icon. The event still reaches super, so normal cursor handling runs.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
