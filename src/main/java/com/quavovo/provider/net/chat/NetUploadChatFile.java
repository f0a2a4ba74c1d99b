/*
 * Registers an attachment for upload by sending its chat id, file name and check string. It then
 * stores the returned resid and start position on the same Attach for NetUpload to use.
 */
package com.quavovo.provider.net.chat;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Attach;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取文件的resid和上传起始位置，之后以resid为参数调用NetUpload
 * 
 *
 */
public class NetUploadChatFile  extends DataProviderNet{
	private Attach attach;
	
	public NetUploadChatFile(Attach attach){
		this.attach = attach;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CHATID,this.attach.sChatId);
		mJobj.put("filename",this.attach.getsFileName());
		mJobj.put("checkstr",this.attach.getCheckstr());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// The Attach passed in is updated in place and returned. getString and getLong throw
		// JSONException when a key is missing, and a missing startpos leaves sResId already set.
		this.attach.sResId = jobj.getString("resid");
		this.attach.startpos = jobj.getLong("startpos");
		return this.attach;
	}

	@Override
	public String getAction() {
		return EMServerAction.UPLOAD_CHAT_FILE;
	}

}
