/*
 * Requests one page of folder-to-card assignments within a time window and returns them as a
 * CommonList of FolderConfig entries. The request carries the same paging and time fields as the
 * folder sync request, and each element of the reply's cardids array supplies one entry with its
 * id, folder id and card id.
 */
package com.quavovo.provider.net.sync;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.FolderConfig;
import com.quavovo.entity.SyncRequest;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器索取文件夹配置
 *
 */
public class NetGetAddFolderConfig extends DataProviderNet {
	
	SyncRequest syncRequest;
	
	public NetGetAddFolderConfig(SyncRequest syncRequest){
		this.syncRequest=syncRequest;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.COUNTPERPAGE, syncRequest.getiCountperpage());
		mJobj.put(EMJsonKeys.PAGENO, syncRequest.getiPageno());
		mJobj.put(EMJsonKeys.ENDTIME, syncRequest.getlEndtime());
		mJobj.put(EMJsonKeys.STARTTIME, syncRequest.getlStarttime());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		CommonList cList = new CommonList();
		
		//Json 解析
		ArrayList<FolderConfig> listCardid = new ArrayList<FolderConfig>();
		JSONArray array = jobj.optJSONArray(EMJsonKeys.CARDIDS);
		int length = array.length();
		
		// Each element yields one FolderConfig; absent string fields become empty strings through
		// optString.
		for(int i=0;i<length;i++){
			FolderConfig c = new FolderConfig();
			JSONObject object = array.getJSONObject(i);
			c.setsId(object.optString(EMJsonKeys.ID)); 
			c.setsFoldid(object.optString(EMJsonKeys.FOLDID)); 
			c.setsCardid(object.optString(EMJsonKeys.CARDID));
			listCardid.add(c);
		}
		
		cList.setList(listCardid);
		
		// The total count and server time default to 0 when absent, since they are read with opt
		// getters.
		cList.setiTcount(jobj.optInt(EMJsonKeys.TCOUNT));
		cList.setlCurrenttime(jobj.optLong(EMJsonKeys.CURRENTTIME));
		return cList;
	}

	@Override
	public String getAction() {
		return EMServerAction.GETADDFOLDERCONFIG;
	}

}
