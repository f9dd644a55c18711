/*
 * Splash screen that restores the saved login state into UserSession and fades its image from half
 * to full opacity over two seconds. What follows the animation is left to
 * WelcomeAnimationListener, and tapping the splash image does nothing.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.UserSession;


public class WelcomeActivity extends Activity implements View.OnClickListener {
	private boolean loggedIn;
	private ImageView splashImage;

	private void initLoginState() {
		UserSession.userId = CommonUtils.getString(getApplicationContext(),
				"user_id");

		String device = Build.DEVICE;

		// The device name is saved only when a stored user id exists.
		if (!TextUtils.isEmpty(UserSession.userId)) {
			CommonUtils.saveDevice(WelcomeActivity.this, device);
		}

		UserSession.isLoggedIn = CommonUtils.getBoolean(getApplicationContext(),
				"user_is_login");
		// loggedIn mirrors the stored user_is_login flag, which SettingActivity's logout sets to
		// false.
		loggedIn = UserSession.isLoggedIn;

		if (!loggedIn) {

			loggedIn = CommonUtils.getBoolean(getApplicationContext(), "user_is_login");
		}

		
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		EventBarApplication.activities.add(this);
		initLoginState();
		splashImage = (ImageView) findViewById(R.id.img_welcome);

		splashImage.setOnClickListener(this);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
		alphaAnimation.setDuration(2000);
		splashImage.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new WelcomeAnimationListener(this));
	}

}
