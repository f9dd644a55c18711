/*
 * A vertical index strip that draws its labels in equal-height cells and maps the touch Y to one
 * of them. Each move onto a new cell calls the LetterSectionCallback and shows that label in the
 * optional dialog TextView. Lifting or cancelling the touch clears the highlight and hides the
 * dialog.
 */
package com.ellatro.eventbar.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 竖直的字母索引条：按住或滑过一个字母时回调它，并在 dialog 文本上显示该字母
 */
public class SideBar extends View {
	/**
	 * Not final, so a subclass can swap in its own labels. Drawing and hit testing both use its
	 * length.
	 */
	protected String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterSectionCallback listener;
	private TextView dialog;
	/**
	 * -1 means no cell is highlighted.
	 */
	private int chosen = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView dialog) {
		this.dialog = dialog;
	}

	public void setOnTouchingLetterChangedListener(LetterSectionCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The height is split evenly; for example, 540 px over 27 labels gives 20 px cells.
		float cell = (float) getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
			// The baseline sits at the bottom of cell i, raised by half the gap between the cell
			// and the text size.
			canvas.drawText(letters[i], getWidth() / 2f, cell * (i + 1) - (cell - paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			if (dialog != null) {
				dialog.setVisibility(View.INVISIBLE);
			}
		} else {
			// Maps Y to a cell index; for example, y 105 of 540 px with 27 labels gives 5, "F".
			// Touches dragged outside the view give out-of-range indexes, which the next check
			// drops.
			int index = (int) (event.getY() / getHeight() * letters.length);
			// More events in the same cell do not fire the callback again.
			if (index != chosen && index >= 0 && index < letters.length) {
				chosen = index;
				if (listener != null) {
					listener.onLetterSelected(letters[index]);
				}
				if (dialog != null) {
					dialog.setText(letters[index]);
					dialog.setVisibility(View.VISIBLE);
				}
			}
		}
		invalidate();
		// Consumes every touch so that the move events keep arriving.
		return true;
	}
}
