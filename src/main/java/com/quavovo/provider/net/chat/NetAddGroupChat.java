/*
 * Builds a group-chat creation request from a Chat and returns the chat id string from the
 * server's reply.
 */
package com.quavovo.provider.net.chat;

import android.text.TextUtils;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Chat;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetAddGroupChat extends DataProviderNet{
	private Chat chat;
	
	public NetAddGroupChat(Chat chat){
		this.chat = chat;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("attachcount",this.chat.attachcount);
		mJobj.put("timestamp",this.chat.timestamp);
		mJobj.put(EMJsonKeys.REMARK,this.chat.remark);  //聊天内容
		// Either the target ids or chatfromid is sent, never both. A null or empty chatfromid
		// sends the ids list (skipped if ids is null). Otherwise only chatfromid goes out and ids
		// is ignored.
		if(TextUtils.isEmpty(this.chat.chatfromid)){
			if (this.chat.ids != null) {
				JSONArray jsonIDS = new JSONArray();
				for (int i = 0; i < this.chat.ids.size(); i++) {
					jsonIDS.put(i, this.chat.ids.get(i));
				}
				mJobj.put(EMJsonKeys.IDS, jsonIDS);
			}
		}
		else{
			mJobj.put("chatfromid", this.chat.chatfromid);
		}
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// getString throws JSONException when the reply has no chat id, unlike NetAddChat, which
		// falls back to an empty string.
		return jobj.getString(EMJsonKeys.CHATID);
	}

	@Override
	public String getAction() {
		return EMServerAction.ADD_GROUP_CHAT;
	}

}
