package com.ellatro.activity;

import android.view.View;

class GravityFocusListener implements View.OnFocusChangeListener {
    final BrandsLoadTask activity;

    GravityFocusListener(BrandsLoadTask brandsLoadTask) {
        this.activity = brandsLoadTask;
    }

    public void onFocusChange(View view, boolean z) {
        // Applies the same gravity on both gaining and losing focus, since z is ignored.
        this.activity.activity.searchEdit.setGravity(19);
    }
}
