/*
 * Enables the list's refresh gesture only while its very top is showing, and collapses open rows
 * when a drag starts.
 */
package com.ellatro.activity;

import android.view.View;
import android.widget.AbsListView;

class ReleaseScrollListener implements AbsListView.OnScrollListener {
    final ReleaseActivity activity;

    ReleaseScrollListener(ReleaseActivity releaseActivity) {
        this.activity = releaseActivity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // getChildAt counts from the first visible child, so this is the top row on screen only
        // when firstVisibleItem is 0.
        View childAt = this.activity.listView.getChildAt(firstVisibleItem);
        // Refresh is allowed only when item 0 is first and its top sits at offset 0, or when no
        // child is laid out yet. Scrolled 1 px down, getTop returns -1 and refresh is turned off.
        if (firstVisibleItem != 0 || (childAt != null && childAt.getTop() != 0)) {
            this.activity.listView.setCanRefresh(false);
        } else if (firstVisibleItem == 0 && (childAt == null || childAt.getTop() == 0)) {
            this.activity.listView.setCanRefresh(true);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Starting a drag collapses open rows.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            this.activity.adapter.closeAllLayouts();
        }
    }
}
