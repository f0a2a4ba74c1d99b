/*
 * Routes clicks on WebViewFragment's bottom tabs and on its no-network view by the Integer tag on
 * each view. Back and forward move through the WebView history only when that is possible. Home
 * reloads the fragment's start URL, and refresh calls reloadPage. Stop halts the current load, and
 * settings opens the system settings screen.
 */
package com.quavovo.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

class TabClickListener implements View.OnClickListener {
    /**
     * initBottomBar sets these values as view tags, and registerListeners passes them to
     * NoNetView. Each one must stay distinct for the switch to tell the views apart.
     */
    public static final int TAB_BACK_TAG = 971;
    public static final int TAB_FORWARD_TAG = 972;
    public static final int TAB_HOME_TAG = 973;
    public static final int TAB_REFRSH_NORMAL = 974;
    public static final int TAB_REFRSH_LOADING = 978;

    public static final int TAB_SETTINGS_TAG=981;

    final WebViewFragment owner;

    TabClickListener(WebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        int tag = (Integer) v.getTag();
        switch (tag) {
            case TAB_BACK_TAG:
                if (owner.webView.canGoBack()) {
                    owner.webView.goBack();
                }
                break;
            case TAB_FORWARD_TAG:
                if (owner.webView.canGoForward()) {
                    owner.webView.goForward();
                }
                break;
            case TAB_HOME_TAG:
                // An empty start URL leaves the current page as it is.
                if (!TextUtils.isEmpty(owner.url)) {
                    owner.webView.loadUrl(owner.url);
                }

                break;
            case TAB_REFRSH_NORMAL:
                owner.reloadPage();
                break;
            case TAB_REFRSH_LOADING:
                owner.webView.stopLoading();
                break;
            case TAB_SETTINGS_TAG:
                Intent intent=new Intent(Settings.ACTION_SETTINGS);
                owner.startActivity(intent);
                break;
            default:
                break;
        }

    }

}
