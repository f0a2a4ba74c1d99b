/*
 * Builds the add-chat request from a Chat (attachment count, timestamp, text and, when present,
 * the target ids) and reads back the chat id from the server's reply.
 */
package com.quavovo.provider.net.chat;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Chat;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天
 *
 */
public class NetAddChat extends DataProviderNet{
	/**
	 * Every request field is read from this Chat only when paramToJSON runs, so changes made
	 * before then are sent.
	 */
	private Chat chat;
	
	public NetAddChat(Chat chat){
		this.chat = chat;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("attachcount",this.chat.attachcount);
		mJobj.put("timestamp",this.chat.timestamp);
		mJobj.put(EMJsonKeys.REMARK,this.chat.remark);  //聊天内容
		// With null ids the IDS key is left out entirely; an empty list still sends an empty
		// array.
		if(this.chat.ids != null){
			JSONArray jsonIDS = new JSONArray();
			for (int i = 0; i < this.chat.ids.size(); i++) {
                jsonIDS.put(i, this.chat.ids.get(i));
            }
			mJobj.put(EMJsonKeys.IDS,jsonIDS);
		}
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// optString yields an empty string instead of throwing when the reply has no chat id.
		return jobj.optString(EMJsonKeys.CHATID);
	}

	@Override
	public String getAction() {
		return EMServerAction.ADD_CHAT;
	}

}
