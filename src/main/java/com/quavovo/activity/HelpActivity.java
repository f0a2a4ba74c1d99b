/*
 * Gives the web view its help page: the Chinese page when the app locale equals Locale.CHINA
 * exactly, the English page for any other locale, and the help string as title.
 */
package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;

import java.util.Locale;

public class HelpActivity extends WebViewActivity {

	@Override
	public String getUrl() {
		Locale l = QuavovoApplication.getLocale();
		if (l.equals(Locale.CHINA)) {
			return "http://www.helpdesk.example/faq.html";
		} else {
			return "http://www.helpdesk.example/faq_en.html";
		}
	}

	@Override
	public String getPageTitle() {
		return getString(R.string.help );
	}

}
