/*
 * Runnable that makes a finished page's WebView visible and focused, skipping a null view; run
 * uses only the view, not the client.
 */
package com.quavovo.web;

import android.view.View;
import android.webkit.WebView;

class WebViewShowTask implements Runnable {
    final WebClient client;
    private final WebView webView;

    WebViewShowTask(WebClient client, WebView webView) {
        this.client = client;
        this.webView = webView;
    }

    @Override
    public void run() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            webView.requestFocus();
        }
    }
}
