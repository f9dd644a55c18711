package com.ellatro.activity;

import android.view.View;
import android.widget.AbsListView;

class SponsorScrollListener implements AbsListView.OnScrollListener {
    final SponsorActivity activity;

    SponsorScrollListener(SponsorActivity sponsorActivity) {
        this.activity = sponsorActivity;
    }

    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        View childAt = this.activity.sponsorList.getChildAt(i);
        // Pull-to-refresh is allowed only at the very top: first visible position 0, with that
        // row's top at 0 or no row.
        if (i != 0 || (childAt != null && childAt.getTop() != 0)) {
            this.activity.sponsorList.setCanRefresh(false);
        } else if (i == 0 && (childAt == null || childAt.getTop() == 0)) {
            this.activity.sponsorList.setCanRefresh(true);
        }
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
        // 1 is SCROLL_STATE_TOUCH_SCROLL, so starting a drag collapses open rows.
        if (i == 1) {
            this.activity.sponsorAdapter.closeAllLayouts();
        }
    }
}
