/*
 * Settings screen with rows for feedback, about-us, calling a support number and logging out.
 * Logout wipes the user fields in UserSession and their stored copies, empties the keyword search
 * history, finishes every activity in EventBarApplication.activities and starts LoginActivity. The
 * activities shown here add themselves to that shared list in onCreate, which is how logout can
 * close them all.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;

public class SettingActivity extends Activity implements
		android.view.View.OnClickListener {

	private TextView topbarLeft;
	private TextView titleView;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutusLayout;
	private RelativeLayout telLayout;
	private TextView phoneText;
	private TextView exitText;

	/**
	 * Resets the in-memory session first, then writes the emptied values under the same keys, so
	 * both the running app and the next launch see a logged-out user; WelcomeActivity reads
	 * user_id and user_is_login back at startup.
	 */
	private void clearUserData() {
		UserSession.nickName = "";
		UserSession.headImage = "";
		UserSession.sex = "";
		UserSession.email = "";
		UserSession.mobilePhone = "";
		UserSession.company = "";
		UserSession.position = "";
		UserSession.isLoggedIn = false;
		UserSession.userId = "";
		UserSession.summary = "";
		
		CommonUtils.saveString(this, "nick_name",
				UserSession.nickName);
		CommonUtils.saveString(this, "head_image",
				UserSession.headImage);
		CommonUtils.saveString(this, "sex", UserSession.sex);
		CommonUtils.saveString(this, "email", UserSession.email);
		CommonUtils.saveString(this, "mobile_phone",
				UserSession.mobilePhone);
		CommonUtils.saveString(this, "company", UserSession.company);
		CommonUtils.saveString(this, "position", UserSession.position);
		CommonUtils.saveString(this, "summary", UserSession.summary);
		CommonUtils.saveBoolean(this, "user_is_login", false);
		CommonUtils.saveString(this, "user_id", "");
		// Any exception while clearing history is swallowed, so it cannot stop logout.
		try {
			KeywordActivity.searchHistory.clear();
			CommonUtils.saveList(SettingActivity.this,
					"search_history", KeywordActivity.searchHistory);
		} catch (Exception e) {
		}
		
	}

	public void initViews() {
		topbarLeft = (TextView) findViewById(R.id.text_topbar_left);
		topbarLeft.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.text_topbar_center);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.action_settings));
		feedbackLayout = (RelativeLayout) findViewById(R.id.re_feedback);
		feedbackLayout.setOnClickListener(this);
		aboutusLayout = (RelativeLayout) findViewById(R.id.re_aboutus);
		aboutusLayout.setOnClickListener(this);
		telLayout = (RelativeLayout) findViewById(R.id.re_tel);
		telLayout.setOnClickListener(this);

		phoneText = (TextView) findViewById(R.id.text_phonenum);
		exitText = (TextView) findViewById(R.id.text_exit);
		// Exit is made visible only for a logged-in session; otherwise it keeps whatever
		// visibility the layout gives it.
		if (UserSession.isLoggedIn) {
			exitText.setVisibility(View.VISIBLE);
		}
		exitText.setOnClickListener(this);
	}
	
	public void logout(){
		clearUserData();
		
		// Finishes each tracked activity, this one included, before login is started below.
		for(int i = 0;i<EventBarApplication.activities.size();i++){
			((Activity) EventBarApplication.activities.get(i)).finish();
		}
		
		Intent intent = new Intent(this,LoginActivity.class);
		// NEW_TASK with CLEAR_TOP starts login in a fresh task while the old activities finish.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		startActivity(intent);
		ToastUtil.show(this, this.getResources().getString(R.string.login_out_now));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_feedback:
			Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.re_aboutus:
			Intent aboutusIntent = new Intent(this, AboutusActivity.class);
			startActivity(aboutusIntent);
			break;
		case R.id.re_tel:
			// Dials whatever number the phone row displays and skips an empty label; ACTION_CALL
			// places the call directly, which Android allows only with the CALL_PHONE permission.
			String phoneNum = phoneText.getText().toString().trim();
			if (!TextUtils.isEmpty(phoneNum)) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ phoneNum));
				startActivity(intent);
			}
			break;
		case R.id.text_topbar_left:
			this.finish();
			break;

		case R.id.text_exit:
			this.logout();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		EventBarApplication.activities.add(this);
		initViews();

	}
}
