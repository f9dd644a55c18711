/*
 * Closes SetEventBgActivity with result code 2027 and an intent that names EstablishEventActivity
 * but carries no extras, unlike the bitmap result sent under 2026.
 */
package com.ellatro.activity;

import android.content.Intent;

class SetEventBgFinishRunnable implements Runnable {
    final SetEventBgActivity activity;

    SetEventBgFinishRunnable(SetEventBgActivity setEventBgActivity) {
        this.activity = setEventBgActivity;
    }

    public void run() {
        Intent intent = new Intent();
        intent.setClass(this.activity, EstablishEventActivity.class);
        this.activity.setResult(2027, intent);
        this.activity.finish();
    }
}
