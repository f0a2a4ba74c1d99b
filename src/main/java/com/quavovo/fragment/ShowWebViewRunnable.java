/*
 * Runnable, posted 10 ms after WebView setup, that makes the fragment's WebView visible and gives
 * it focus.
 */
package com.quavovo.fragment;

import android.view.View;

class ShowWebViewRunnable implements Runnable {
    final WebViewFragment owner;

    ShowWebViewRunnable(WebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.webView.setVisibility(View.VISIBLE);
        owner.webView.requestFocus();
    }
}
