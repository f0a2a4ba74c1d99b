/*
 * Gives the base web screen its URL, taking the intent's url extra when present and otherwise the
 * address stored in DiyInfoPrefs. The URL is shown with a title bar.
 */
package com.quavovo.activity;

import com.quavovo.util.DiyInfoPrefs;
import com.manager.task.constant.ParamKeys;

/**
 * 个性化web界面
 */
public class DiyItemsWebActivity extends WebViewActivity {
	private String groupId;
	private String urlCache = "";

	@Override
	public String getUrl() {
		// The groupid extra is stored if present, but the URL does not depend on it.
		if (getIntent().hasExtra("groupid")) {
			groupId = getIntent().getExtras().getString("groupid");
		}
		
		if (getIntent().hasExtra(ParamKeys.url)) {
			urlCache = getIntent().getExtras().getString(ParamKeys.url);
		}else{
			DiyInfoPrefs prefs = new DiyInfoPrefs(this);
			urlCache = prefs.getWebUri();
		}
		
		return urlCache;
	}
	
	@Override
	public boolean isTitleBarShown() {
		return true;
	}
}
