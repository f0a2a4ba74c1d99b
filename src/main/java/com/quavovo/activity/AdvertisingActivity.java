/*
 * Builds the page address for a WebViewActivity by appending the session id and the latest stored
 * user id, as query parameters, to a URL taken from the intent.
 */
package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.ExtraName;
import com.quavovo.task.DBManager;

/**广告
 * */
public class AdvertisingActivity extends WebViewActivity {
	
	String tmpUrl = "";

	@Override
	public String getUrl()
	{
		if(getIntent().hasExtra(ExtraName.URL)){
			tmpUrl = getIntent().getStringExtra(ExtraName.URL);
		}
		String sessionid = QuavovoApplication.getSessionID().replace("JSESSIONID=", "");
		String userid = DBManager.getLatestUserId();
		// Without a URL extra, tmpUrl stays empty and the result begins with "&sessionid=". A
		// session value "JSESSIONID=abc" is sent as "sessionid=abc".
		return tmpUrl + "&sessionid=" + sessionid + "&userid=" + userid;
	}
	
	@Override
	public String getPageTitle()
	{
		return getString(R.string.adver_title);
	}

	@Override
	public boolean isTitleBarShown()
	{
		return true;
	}

}
