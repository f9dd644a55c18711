/*
 * Allows pull-to-refresh on the event list only at its top, and closes open item layouts when a
 * drag begins.
 */
package com.ellatro.activity;

import android.view.View;
import android.widget.AbsListView;

 class MyEventScrollListener implements AbsListView.OnScrollListener {

    final MyEventActivity activity;

    MyEventScrollListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstView = activity.listView.getChildAt(firstVisibleItem);
        // Refresh needs the first visible position to be 0 with that child's top at 0, or no child
        // found there. Once the list is scrolled down even slightly, refresh is disabled.
        if (0 == firstVisibleItem && (null == firstView || firstView.getTop() == 0)) {
            activity.listView.setCanRefresh(true);
        } else {
            activity.listView.setCanRefresh(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Open item layouts close as soon as a touch scroll starts.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.adapter.closeAllLayouts();
        }
    }
}
