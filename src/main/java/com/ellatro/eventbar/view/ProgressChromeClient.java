/*
 * Chrome client that shows a ProgressWebView's page-load progress on that view's progress bar,
 * showing the bar while loading and hiding it at 100.
 */
package com.ellatro.eventbar.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient
{
    final ProgressWebView webView;

    public ProgressChromeClient(ProgressWebView webview)
    {
        webView = webview;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // 100 hides the bar. Any other value shows it and sets the progress.
        if (newProgress == 100)
        {
            webView.progressBar.setVisibility(View.GONE);
        } else
        {
            // Shows the bar again when a new load starts after an earlier one hid it.
            if (webView.progressBar.getVisibility() == View.GONE)
            {
                webView.progressBar.setVisibility(View.VISIBLE);
            }
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
