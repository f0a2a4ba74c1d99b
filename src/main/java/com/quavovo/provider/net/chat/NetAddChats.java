/*
 * Sends a chat with its attachment count, timestamp, text and optional target ids. It returns a
 * copy of that chat that carries the server-assigned numeric id, chat id and sender user id. The
 * request body matches NetAddChat; only the action and the reply handling differ.
 */
package com.quavovo.provider.net.chat;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Chat;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 发送聊天，返回带有服务器分配的id的聊天副本
 *
 */
public class NetAddChats extends DataProviderNet{
	private Chat chat;
	
	public NetAddChats(Chat chat){
		this.chat = chat;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("attachcount",this.chat.attachcount);
		mJobj.put("timestamp",this.chat.timestamp);
		mJobj.put(EMJsonKeys.REMARK,this.chat.remark);  //聊天内容
		// Null ids leaves out the IDS key; an empty list sends an empty array.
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
		// The reply values are written onto the object returned by Chat.clone(), and that object
		// is what the caller gets back, not the field held here.
		Chat newchat = (Chat) chat.clone();
		// optLong and optString give 0 and an empty string for keys missing from the reply.
		newchat.id = jobj.optLong(EMJsonKeys.ID);
		newchat.chatid = jobj.optString(EMJsonKeys.CHATID);
		newchat.chatfromid = jobj.optString(EMJsonKeys.USERID);
		return newchat;
	}

	@Override
	public String getAction() {
		return EMServerAction.ADD_CHATS;
	}

}
