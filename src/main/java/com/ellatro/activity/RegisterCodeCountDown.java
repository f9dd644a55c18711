/*
 * Locks RegisterActivity's code button while the timer runs, showing the remaining seconds on each
 * tick. SendCodeRequest starts it with 60000 ms and 1000 ms ticks.
 */
package com.ellatro.activity;

import android.os.CountDownTimer;

class RegisterCodeCountDown extends CountDownTimer {
    final RegisterActivity activity;

    public RegisterCodeCountDown(RegisterActivity registerActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = registerActivity;
        // The button is disabled at construction, even before start() runs.
        this.activity.getCodeButton.setClickable(false);
        this.activity.getCodeButton.setText(this.activity.getString(R.string.text_register_vercode_tips1));
    }

    public void onFinish() {
        this.activity.getCodeButton.setClickable(true);
        this.activity.getCodeButton.setText(this.activity.getString(R.string.text_register_vercode_tips2));
    }

    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 1999 ms shows 1.
        this.activity.getCodeButton.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append(this.activity.getString(R.string.text_register_vercode_tips3)).toString());
    }
}
