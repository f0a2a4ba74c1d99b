/*
 * Opens the address stored in DiyInfoPrefs in the base web screen, with the exhibition title and a
 * title bar. Zoom and overview-mode loading are turned off.
 */
package com.quavovo.activity;

import android.webkit.WebSettings;

import com.quavovo.util.DiyInfoPrefs;

/**
 * 个性化空间
 */
public class DiySpaceActivity extends WebViewActivity {
	@Override
	public String getUrl() {
		DiyInfoPrefs prefs = new DiyInfoPrefs(this);
		return prefs.getWebUri();
	}

	@Override
	public String getPageTitle() {
		return getString(R.string.exhibition);
	}

	@Override
	public boolean isTitleBarShown() {
		return true;
	}

	@Override
	public void configureSettings(WebSettings settings) {
		settings.setLoadWithOverviewMode(false);
		settings.setSupportZoom(false);
	}
}
