/*
 * Callbacks for a SwipeLayout's swipe start, end, open and close.
 */
package com.ellatro.eventbar.view;

public interface SwipeListener {

    public void onSwipeStart(SwipeLayout swipeLayout);

    public void onSwipeEnd(SwipeLayout swipeLayout);

    public void onSwipeOpen(SwipeLayout swipeLayout);

    public void onSwipeClose(SwipeLayout swipeLayout);
}
