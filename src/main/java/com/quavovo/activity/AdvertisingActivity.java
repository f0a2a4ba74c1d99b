package com.quavovo.activity;

import android.view.View;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.ExtraName;
import com.quavovo.task.DBManager;

/**广告
 * */
public class AdvertisingActivity extends WebViewActivity {
	
	String tmpUrl = "";

	@Override
	public void setUrl()
	{
		if(getIntent().hasExtra(ExtraName.URL)){
			tmpUrl = getIntent().getStringExtra(ExtraName.URL);
		}
		String sessionid = QuavovoApplication.getSessionID().replace("JSESSIONID=", "");
		String userid = DBManager.getLatestUserId();
		mHomeUrl = tmpUrl + "&sessionid=" + sessionid + "&userid=" + userid;
	}
	
	@Override
	protected void initViews()
	{
		super.initViews();
		mActionBar.setTitle(R.string.adver_title);
		mBottomLayout.setVisibility(View.VISIBLE);
	}

}
