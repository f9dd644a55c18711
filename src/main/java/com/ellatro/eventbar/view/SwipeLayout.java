/*
 * A row layout that slides its front child left to reveal the back child. ViewDragHelper handles
 * drags and settle animations, and a GestureDetector takes part in deciding interception. onLayout
 * places the two children side by side from the current state. dispatchSwipeEvent turns the front
 * view's left edge into Close, Open or Swiping and tells the SwipeListener when that state
 * changes. The fields are package-visible, and the drag callback and scroll listener are both
 * handed this layout.
 */
package com.ellatro.eventbar.view;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左滑露出操作按钮的行。第一个子视图是后面的按钮区（backView），第二个是前面的内容（frontView）。
 */
public class SwipeLayout extends FrameLayout {
	View frontView;
	View backView;
	/**
	 * Width of the back view, which is how far the front view slides; set in onLayout.
	 */
	int dragRange;
	int frontWidth;
	private final ViewDragHelper dragHelper;
	private final GestureDetector gestureDetector;
	private SwipeListener swipeListener;
	/**
	 * Starts closed. onLayout and dispatchSwipeEvent read it, and only dispatchSwipeEvent changes
	 * it.
	 */
	private SwipeState state = SwipeState.Close;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
		gestureDetector = new GestureDetector(context, new HorizontalScrollListener(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		backView = getChildAt(0);
		// Needs this child order in the layout. With fewer than two children a field stays null,
		// and onLayout throws.
		frontView = getChildAt(1);
	}

	public View getFrontView() {
		return frontView;
	}

	public View getBackView() {
		return backView;
	}

	public void setOnSwipeListener(SwipeListener listener) {
		swipeListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		frontWidth = frontView.getMeasuredWidth();
		dragRange = backView.getMeasuredWidth();
		// A re-layout keeps the current slide: Open pins the front view at -dragRange, Swiping
		// keeps its left edge, and Close resets it to 0.
		int left = state == SwipeState.Open ? -dragRange : state == SwipeState.Swiping ? frontView.getLeft() : 0;
		frontView.layout(left, 0, left + frontWidth, frontView.getMeasuredHeight());
		// The back view always sits just right of the front view; for example, with front 300,
		// back 120 and the row open, front spans -120..180 and back spans 180..300.
		backView.layout(left + frontWidth, 0, left + frontWidth + dragRange, backView.getMeasuredHeight());
	}

	/** 按前视图的位置更新状态，状态变了就通知监听者 */
	void dispatchSwipeEvent() {
		SwipeState last = state;
		int left = frontView.getLeft();
		// Only the exact ends count; for example, with dragRange 120, a left of -119 is still
		// Swiping.
		state = left == 0 ? SwipeState.Close : left == -dragRange ? SwipeState.Open : SwipeState.Swiping;
		if (swipeListener == null || state == last) {
			return;
		}
		if (state == SwipeState.Swiping) {
			swipeListener.onSwipeStart(this);
		} else if (state == SwipeState.Open) {
			// 先关掉其他打开的行，再把自己记为打开
			swipeListener.onSwipeOpen(this);
			// onSwipeEnd fires only here, after onSwipeOpen; closing reports only onSwipeClose.
			swipeListener.onSwipeEnd(this);
		} else {
			swipeListener.onSwipeClose(this);
		}
	}

	public void open() {
		// smoothSlideViewTo returns true while motion remains; computeScroll then keeps the
		// animation going.
		if (dragHelper.smoothSlideViewTo(frontView, -dragRange, 0)) {
			postInvalidateOnAnimation();
		}
	}

	public void close() {
		close(true);
	}

	public void close(boolean smooth) {
		if (smooth) {
			if (dragHelper.smoothSlideViewTo(frontView, 0, 0)) {
				postInvalidateOnAnimation();
			}
		} else {
			// Jumps without animation by offsetting both views back to their closed spots, then
			// reports the state at once.
			frontView.offsetLeftAndRight(-frontView.getLeft());
			backView.offsetLeftAndRight(frontWidth - backView.getLeft());
			dispatchSwipeEvent();
		}
	}

	@Override
	public void computeScroll() {
		// Each frame advances the settle that open or close started, and schedules the next frame
		// until it ends.
		if (dragHelper.continueSettling(true)) {
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 两者都要看到每个事件，所以不用短路的 &&
		return dragHelper.shouldInterceptTouchEvent(ev) & gestureDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dragHelper.processTouchEvent(event);
		// Once a drag starts, the parent stops intercepting, so its own scrolling cannot take over
		// the gesture.
		if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Returns true so the later events of the gesture reach this view.
		return true;
	}
}
