package com.ellatro.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Enables the sponsor list's refresh gesture only while its very top is visible, and collapses
 * open rows once the user starts dragging.
 */
class SponsorScrollListener implements AbsListView.OnScrollListener {
    final SponsorActivity activity;

    SponsorScrollListener(SponsorActivity sponsorActivity) {
        this.activity = sponsorActivity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // getChildAt takes an index among visible children, which matches the top row only when
        // firstVisibleItem is 0.
        View childAt = this.activity.sponsorList.getChildAt(firstVisibleItem);
        // Refresh stays off unless item 0 is first and its top is at offset 0, or no child exists
        // yet. A top of -8 px means the list has scrolled, so refresh is turned off.
        if (firstVisibleItem != 0 || (childAt != null && childAt.getTop() != 0)) {
            this.activity.sponsorList.setCanRefresh(false);
        } else if (firstVisibleItem == 0 && (childAt == null || childAt.getTop() == 0)) {
            this.activity.sponsorList.setCanRefresh(true);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Starting a drag collapses open rows.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            this.activity.sponsorAdapter.closeAllLayouts();
        }
    }
}
