package com.ellatro.activity;

import android.view.Gravity;
import android.view.View;

class GravityFocusListener implements View.OnFocusChangeListener {
    final BrandsLoadTask task;

    GravityFocusListener(BrandsLoadTask task) {
        this.task = task;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Applies the same gravity on both gaining and losing focus, since hasFocus is ignored.
        this.task.activity.searchEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }
}
