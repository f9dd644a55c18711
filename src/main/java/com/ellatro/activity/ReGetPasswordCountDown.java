/*
 * Locks ReGetPasswordActivity's verification-code button for the timer's span. Each tick shows the
 * whole seconds left, and the button is enabled again when the timer finishes.
 */
package com.ellatro.activity;

import android.os.CountDownTimer;

class ReGetPasswordCountDown extends CountDownTimer {
    final ReGetPasswordActivity activity;

    public ReGetPasswordCountDown(ReGetPasswordActivity reGetPasswordActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = reGetPasswordActivity;
        // The button is disabled as soon as the timer is constructed, before start() is called.
        this.activity.getCodeButton.setClickable(false);
        this.activity.getCodeButton.setText(this.activity.getString(R.string.text_register_vercode_tips1));
    }

    public void onFinish() {
        this.activity.getCodeButton.setClickable(true);
        this.activity.getCodeButton.setText(this.activity.getString(R.string.text_register_vercode_tips2));
    }

    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 59500 ms shows as 59 followed by the tips3 text.
        this.activity.getCodeButton.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append(this.activity.getString(R.string.text_register_vercode_tips3)).toString());
    }
}
