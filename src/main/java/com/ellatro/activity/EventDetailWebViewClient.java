/*
 * Keeps the event web view on the event's own page: any link the page tries to open reloads the
 * activity's current shareUrl instead, and returning true stops the web view's own navigation.
 */
package com.ellatro.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class EventDetailWebViewClient extends WebViewClient{
	
	final EventDetailCallback parent;
	
	EventDetailWebViewClient(EventDetailCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		parent.activity.webView.loadUrl(parent.activity.shareUrl);
		return true;
	}
	
}
