/*
 * Requests one page of folders within a time window and converts the reply into a CommonList of
 * Folder objects. paramToJSON copies page size, page number and the end and start times from the
 * SyncRequest into mJobj; parseReturnValue builds one Folder per array entry, then adds the total
 * count and server time.
 */
package com.quavovo.provider.net.sync;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Folder;
import com.quavovo.entity.SyncRequest;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//同步返回
public class NetGetAddFolder extends DataProviderNet {
	
	private SyncRequest in;
	
	public NetGetAddFolder(SyncRequest in){
		this.in = in;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.COUNTPERPAGE, in.getiCountperpage());
		mJobj.put(EMJsonKeys.PAGENO, in.getiPageno());
		mJobj.put(EMJsonKeys.ENDTIME, in.getlEndtime());
		mJobj.put(EMJsonKeys.STARTTIME, in.getlStarttime());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		CommonList out = new CommonList();
		//Json解析过程
		ArrayList<Folder> listFold = new ArrayList<Folder>();
		JSONArray array = jobj.optJSONArray(EMJsonKeys.FOLDS);
		// A missing folds array is treated as zero entries, so the result then holds an empty list
		// rather than failing.
		int length = array == null ? 0 : array.length();
		for(int i=0;i<length;i++){
			Folder fold = new Folder();
			JSONObject object = array.getJSONObject(i);
			// Every folder field is read with an opt getter: absent strings become empty and
			// absent numbers become 0.
			fold.setsFoldid(object.optString(EMJsonKeys.FOLDID)); 
			fold.setsPfoldid(object.optString(EMJsonKeys.PFOLDID));
			fold.setsUserid(object.optString(EMJsonKeys.USERID));
			fold.setsFoldname(object.optString(EMJsonKeys.NAME));
			fold.setiType(object.optInt(EMJsonKeys.TYPE));
			fold.setiSort(object.optInt(EMJsonKeys.SORT));
			fold.setlCreatedate(object.optLong(EMJsonKeys.CREATEDATE));
			fold.setlLasttime(object.optLong(EMJsonKeys.LASTTIME));
			listFold.add(fold);
		}
		out.setList(listFold);
		
		// The total count and server time also default to 0 when absent.
		out.setiTcount(jobj.optInt(EMJsonKeys.TCOUNT));
		out.setlCurrenttime(jobj.optLong(EMJsonKeys.CURRENTTIME));
		return out;
	}

	@Override
	public String getAction() {
		return EMServerAction.GETADDFOLDER;
	}

}
