/*
 * Opens the type-9 address in the base web screen, with a query holding the session id (stripped
 * of its "JSESSIONID=" prefix), the user id and the account's font size as branchcode. For
 * example, "JSESSIONID=abc" becomes "...?sessionid=abc&userid=...&branchcode=...".
 */
package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;

/**
 * 名片展
 */
public class ExhibtionActivity extends WebViewActivity {
	@Override
	public String getUrl() {
		
	
		String url = DataHelper.getIdByType(9);

		
		String jsessionid = QuavovoApplication.getStoreValue();
		
		jsessionid = jsessionid.replace("JSESSIONID=", "");
		String uid = DataHelper.getCurrentUserId();
		CardStyle style = DataHelper.getCurrentAccount();
		String code = String.valueOf(style.getFontSize());
		return url + "?" + "sessionid=" + jsessionid + "&userid="
				+ uid + "&branchcode=" + code;
	}

	@Override
	public String getPageTitle() {
		return getString(R.string.exhibition);
	}

	@Override
	public boolean isTitleBarShown() {
		return true;
	}
}
