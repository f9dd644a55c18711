/*
 * ViewDragHelper callback for SwipeLayout's front and back views. It lets any touched child be
 * dragged and clamps horizontal positions to dragRange. Moving either view shifts the other by the
 * same dx, so the two slide together. Each move fires SwipeLayout's swipe event and redraws the
 * layout; on release it opens or closes the layout depending on velocity and position.
 */
package com.ellatro.eventbar.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class SwipeDragCallback extends ViewDragHelper.Callback {

    final SwipeLayout swipeLayout;

    SwipeDragCallback(SwipeLayout swipeLayout) {
        super();
        this.swipeLayout = swipeLayout;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // The front view runs from 0 when closed to -dragRange when open; for example, with
        // dragRange 200 a left of -250 is clamped to -200. The back view sits just right of it,
        // from frontWidth down to frontWidth - dragRange.
        if (child == swipeLayout.frontView)
        {
            if (left < -swipeLayout.dragRange)
            {
                return -swipeLayout.dragRange;
            } else if (left > 0)
            {
                return 0;
            }
        }
        else if (child == swipeLayout.backView)
        {
            if (left < swipeLayout.frontWidth - swipeLayout.dragRange)
            {
                return swipeLayout.frontWidth - swipeLayout.dragRange;
            } else if (left > swipeLayout.frontWidth)
            {
                return swipeLayout.frontWidth;
            }
        }
        return left;
    }

    @Override
    public int getViewHorizontalDragRange(View child)
    {
        return swipeLayout.dragRange;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
    {
        if (changedView == swipeLayout.frontView)
            swipeLayout.backView.offsetLeftAndRight(dx);
        else
        if (changedView == swipeLayout.backView)
            swipeLayout.frontView.offsetLeftAndRight(dx);
        swipeLayout.dispatchSwipeEvent();
        swipeLayout.invalidate();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // A slow release, under 5 in either direction, opens the layout if it is dragged past
        // half; for example, with dragRange 200 a left of -120 opens. Otherwise a leftward fling
        // opens it and anything else closes it.
        if (Math.abs(xvel) < 5F && swipeLayout.frontView.getLeft() < -swipeLayout.dragRange * 0.5F)
            swipeLayout.open();
        else
        if (xvel < -5F)
            swipeLayout.open();
        else
            swipeLayout.close();
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }
}
