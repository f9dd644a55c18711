/*
 * Shows a web page in a ProgressWebView. initView reads web_url and title from the intent and sets
 * the title only when it is non-empty. onResume enables JavaScript and loads the URL if one was
 * given. Leaving through the top-bar arrow or the back key destroys the web view first.
 */
package com.ellatro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.view.ProgressWebView;

/**
 * 加载URL网页界面
 */
public class LoadUrlActivity extends Activity implements View.OnClickListener {
	private String url;
	private String title;
	private ProgressWebView webView;
	private TextView topbarLeft;
	private TextView topbarCenter;
	
	public void initView() {
		url = getIntent().getStringExtra("web_url");
		title = getIntent().getStringExtra("title");
		topbarLeft = (TextView) findViewById(R.id.text_topbar_left);
		topbarLeft.setOnClickListener(this);
		topbarCenter = (TextView) findViewById(R.id.text_topbar_center);
		topbarCenter.setVisibility(View.VISIBLE);
		// Without a title, the center text keeps whatever the layout gives it.
		if (!TextUtils.isEmpty(title)) {
			topbarCenter.setText(title);
		}
		webView = (ProgressWebView) findViewById(R.id.webview_url);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.text_topbar_left:
				if (webView != null) {
					// The web view is destroyed before finish, so it is torn down while leaving.
					webView.destroy();
				}
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_loadurl);
		EventBarApplication.activities.add(this);
		initView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (webView != null) {
					// After destroying the web view, the back key still goes on to the default
					// handling through super.
					webView.destroy();
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onResume() {
		webView.getSettings().setJavaScriptEnabled(true);
		// The page is loaded on every resume, so returning to this screen reloads it.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url); 
		}
		super.onResume();
	}
}
