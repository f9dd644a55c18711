/*
 * Opens the main screen when the welcome animation ends and closes the welcome screen; the start
 * and repeat callbacks do nothing.
 */
package com.ellatro.activity;

import android.content.Intent;
import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {
	final WelcomeActivity activity;
	
	WelcomeAnimationListener(WelcomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.startActivity(new Intent(activity,MainActivity.class));
		// Finishing removes the welcome screen from the back stack, so Back from the main screen
		// does not return to it.
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
