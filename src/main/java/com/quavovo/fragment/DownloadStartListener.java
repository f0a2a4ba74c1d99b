/*
 * Download listener for the fragment's WebView. It ignores type and size and passes only the URL
 * to openUrl, which opens it in an external app.
 */
package com.quavovo.fragment;

import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {
    final WebViewFragment owner;

    DownloadStartListener(WebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        owner.openUrl(url);
    }
}
