/*
 * Gesture listener that claims a scroll only when it moves at least as far horizontally as
 * vertically, for example 5 by 5 counts as horizontal.
 */
package com.ellatro.eventbar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {

    final SwipeLayout swipeLayout;

    HorizontalScrollListener(SwipeLayout swipeLayout)
    {
        super();
        this.swipeLayout = swipeLayout;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return Math.abs(distanceX) >= Math.abs(distanceY);
    }
}
