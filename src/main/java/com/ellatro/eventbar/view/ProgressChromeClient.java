package com.ellatro.eventbar.view;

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
    public void onProgressChanged(WebView webview, int newProgress)
    {
        // 100 hides the bar (8 is View.GONE). Any other value shows it (0 is View.VISIBLE) and
        // sets the progress.
        if (newProgress == 100)
        {
            webView.progressBar.setVisibility(8);
        } else
        {
            if (webView.progressBar.getVisibility() == 8)
            {
                webView.progressBar.setVisibility(0);
            }
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(webview, newProgress);
    }
}
