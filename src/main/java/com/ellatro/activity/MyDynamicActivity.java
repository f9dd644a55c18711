/*
 * Shows the dynamic screen. onCreate inflates activity_mydynamic, adds the activity to the static
 * EventBarApplication.activities collection and calls initViews. initViews sets the center title
 * and makes the left top bar view finish the activity when tapped. No data is requested here.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;

/**
 * 我的动态
 *
 */
public class MyDynamicActivity extends Activity implements OnClickListener {
	private TextView topBarLeft; // 顶部左边
	private TextView topBarCenter; // 顶部中间
	
	public void initViews() {
		topBarLeft = (TextView) findViewById(R.id.text_topbar_left);
		topBarLeft.setOnClickListener(this);
		topBarCenter = (TextView) findViewById(R.id.text_topbar_center);
		// The center title is made visible before its text is set.
		topBarCenter.setVisibility(View.VISIBLE);
		topBarCenter.setText(getString(R.string.text_mine_dynamic));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_topbar_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydynamic);
		EventBarApplication.activities.add(this);
		initViews();
	}

}
