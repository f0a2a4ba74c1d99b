/*
 * Sends one chat to a list of card ids and returns the chat id the server assigns. paramToJSON
 * fills the inherited mJobj from the Chat, getAction names the server action, and parseReturnValue
 * reads the reply.
 */
package com.quavovo.provider.net.msg;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Chat;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮信添加
 */
public class NetAddchat extends DataProviderNet {
	
	private Chat chat; 
	
	public NetAddchat(Chat chat) {
		this.chat = chat;
	}

	/**
	 * getString throws JSONException when the reply has no chat id key, so a missing id surfaces
	 * as an exception and not as a null result.
	 */
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		String id = jobj.getString(EMJsonKeys.CHATID);

		return id;
	}

	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.IDS, new JSONArray(chat.getListCardids()))
		.put(EMJsonKeys.REMARK, chat.getsRemark())
		.put(EMJsonKeys.CONTENT, chat.getsContent())
		.put(EMJsonKeys.CONTENTTYPE, chat.getiContenttype());

	}

	@Override
	public String getAction() {
		return EMServerAction.ADDCHAT;
	}

}
