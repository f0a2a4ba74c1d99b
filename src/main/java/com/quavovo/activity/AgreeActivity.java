/*
 * Shows the user agreement in the web view screen and picks the page language from the application
 * locale.
 */
package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;

import java.util.Locale;

public class AgreeActivity extends WebViewActivity {

	@Override
	public String getUrl() {
		// Only exact locale matches count: CHINA and TAIWAN get their own pages, and any other
		// locale gets the default page.
		String url="http://www.cardsite.example/agreement_en.html";
		if(QuavovoApplication.getLocale().equals(Locale.CHINA)){
			url="http://www.cardsite.example/agreement.html";
		}else if (QuavovoApplication.getLocale().equals(Locale.TAIWAN)) {
			url="http://www.cardsite.example/agreement_tc.html";
		}
		return url;
	}

	@Override
	public String getPageTitle() {
		return getString(R.string.agreement);
	}

}
