/*
 * Shows an about screen with a title and a version line, and closes when the left top-bar text is
 * tapped. The activity adds itself to the shared EventBarApplication.activities list.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.transform.CommonUtils;

public class AboutusActivity extends Activity implements OnClickListener {

	private TextView topbarLeftText, topbarCenterText, versionText;


	/**
	 * Must run after setContentView, because every findViewById here looks in the layout set at
	 * onCreate. The version line is "Android V " followed by whatever CommonUtils.getVersionName
	 * returns.
	 */
	public void initView() {
		EventBarApplication.activities.add(this);
		topbarLeftText = (TextView) findViewById(R.id.text_topbar_left);
		topbarLeftText.setOnClickListener(this);
		topbarCenterText = (TextView) findViewById(R.id.text_topbar_center);
		topbarCenterText.setVisibility(View.VISIBLE);
		topbarCenterText.setText(getString(R.string.text_setting_aboutus));
		versionText = (TextView) findViewById(R.id.text_eventbar_version);
		versionText.setText("Android V " + CommonUtils.getVersionName(this));
	}

	@Override
	public void onClick(View v) {
		// Only the top-bar left text registers this listener, so that id is the only case handled.
		// Finishing returns to the previous screen on the back stack.
		switch (v.getId()) {
		case R.id.text_topbar_left:
			AboutusActivity.this.finish();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		EventBarApplication.activities.add(this);
		initView();
	}

}
