/*
 * Contract for a screen that hosts a WebView: it supplies the title, URL, card, progress dialog
 * and title-bar flag, plus hooks for URL loading and settings.
 */
package com.quavovo.web.callback;

import android.app.ProgressDialog;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quavovo.model.CardDetail;

public interface WebViewHost {

	String getPageTitle();

	ProgressDialog getProgressDialog();

	String getUrl();

	boolean isTitleBarShown();

	CardDetail getCard();

	boolean shouldOverrideUrlLoading(WebView view);
	
	void configureSettings(WebSettings settings);
}
