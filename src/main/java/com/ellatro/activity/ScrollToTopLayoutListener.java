/*
 * Scrolls SetEventBgActivity's scroll view back to the top after each global layout pass it is
 * registered for.
 */
package com.ellatro.activity;

import android.view.ViewTreeObserver;

class ScrollToTopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SetEventBgActivity activity;

    ScrollToTopLayoutListener(SetEventBgActivity setEventBgActivity) {
        this.activity = setEventBgActivity;
    }

    public void onGlobalLayout() {
        this.activity.scrollView.scrollTo(0, 0);
    }
}
