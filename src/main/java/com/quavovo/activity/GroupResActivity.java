/*
 * Shows a web page of group or company resources inside WebViewActivity, titled as a bulletin for
 * type 1 or as a share for type 11. getUrl copies the intent extras into fields and builds the
 * page URL from DataHelper.getIdByType(8) plus a query string. getPageTitle and
 * onCreateOptionsMenu read those fields, so until getUrl runs they see type 1 and empty ids.
 * Downloads go through GroupResDownloadListener, and a finished download arrives in setData as
 * code 1124, where the file is opened and its path is toasted on success.
 */
package com.quavovo.activity;

import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.quavovo.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardInfo;
import com.quavovo.util.FileUtils;
import com.quavovo.view.CustomToast;
import com.manager.task.core.TaskData;

/**
 * 部落公告、部落分享
 *
 */
public class GroupResActivity extends WebViewActivity {
	
	int type = 1;
	String groupId = "";
	String companyId = "";
	private CardInfo group = null;
	
	@Override
	public String getUrl() {
		super.getUrl();
		if(getIntent()!=null){
			// A missing "type" key yields 0, which gives an empty page title and no add button
			// from the type check.
			type = getIntent().getExtras().getInt("type");
			companyId = getIntent().getExtras().getString("companyid");
			groupId = getIntent().getExtras().getString("groupid");
			group = (CardInfo) getIntent().getExtras().getSerializable("group");
		}
		else
			finish();
		return new StringBuilder(String.valueOf(DataHelper.getIdByType(8))).append(buildQueryUrl()).toString();
	}

	@Override
	public String getPageTitle() {
		String title = "";
		// Only types 1 and 11 have titles; every other type gives "".
		switch (type) {
		case 1:
			title = getString(R.string.group_bulletin);
			break;

		case 11:
			title = getString(R.string.group_share);
			break;
			
		default:
			break;
		}
		return title;
	}

	@Override
	public void setData(int what, TaskData data) {
		switch (what) {
		case 1124:
			if(data.getReturnCode()==0){
				AttachmentFile file = (AttachmentFile) data.getPayload();
				if(null!=file){
					// The success toast appears only when openFile returns 0.
					int out = FileUtils.openFile(file.getFile());
					if(out==0){
						String msg = getString(R.string.group_resource_download_succ)+file.getPath();
						CustomToast.makeCustomText(this, msg, Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView webview) {
		// Attaches a fresh download listener on each call and always returns true.
		webview.setDownloadListener(new GroupResDownloadListener(this));
		return true;
	}
	
	@Override
	public boolean isTitleBarShown() {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The add button appears when the group's isDefault is at least 10, or when a company id
		// is set and type is 11. Its item id is 1 and its icon is tagged 336.
		if((null!=group&&group.isDefault>=10)||
				(!TextUtils.isEmpty(companyId)&&type==11))
			setActionViewAlways(menu.add(Menu.NONE,
					1, Menu.NONE,
					getString(R.string.add)), getIconMenuItem(
					336,
					R.drawable.actionbar_ic_add_normal, clickListener));
		return super.onCreateOptionsMenu(menu);
	}

	View.OnClickListener clickListener = new GroupResClickListener(this);
	
	private String buildQueryUrl(){
		// Strips the "JSESSIONID=" prefix to leave only the session id value.
		String sessionId = QuavovoApplication.getSessionCookie().replace("JSESSIONID=", "");
		StringBuffer sb = new StringBuffer();
		sb.append("enumresource?");
		// groupid takes precedence over companyid. Example: groupId "g1", session "abc" and type
		// 11 give "enumresource?groupid=g1&sessionid=abc&restype=11&zone=8". With both ids empty,
		// the query starts "enumresource?&sessionid=".
		if(!TextUtils.isEmpty(groupId))
			sb.append("groupid=").append(groupId);
		else if(!TextUtils.isEmpty(companyId))
			sb.append("companyid=").append(companyId);
		sb.append("&sessionid=").append(sessionId);
		sb.append("&restype="+type);
		sb.append("&zone=8");
		return sb.toString();
	}
	
	/**
	 * Returns the text after the key in the first "&"-separated part that contains it, or null
	 * when no part does. The match is by substring, so with data "a=1&groupid=5" and key "id=",
	 * "5" is returned.
	 */
	static String extractParam(String data,String key){
		String[] params = data.split("&");
		if(params!=null){
			for(String param:params){
				if(param.contains(key)){
					int pos = param.indexOf(key);
					if(-1!=pos)
						pos+=key.length();
					else
						pos = key.length();
					return param.substring(pos);
				}
			}
		}
		return null;
		
	}

}
