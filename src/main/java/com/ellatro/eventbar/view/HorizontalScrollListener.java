package com.ellatro.eventbar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {

    final SwipeLayout swipeLayout;

    HorizontalScrollListener(SwipeLayout swipelayout)
    {
        super();
        swipeLayout = swipelayout;
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // Claims the scroll only when the horizontal distance is at least the vertical one, so
        // ties count as horizontal.
        return Math.abs(f) >= Math.abs(f1);
    }
}
