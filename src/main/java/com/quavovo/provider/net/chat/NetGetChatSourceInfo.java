/*
 * Asks the server for the source of a chat, given the chat source id and sender type. It returns a
 * ChatPerson holding the card id, the S_101 and S_102 values, the member level and the group
 * number.
 */
package com.quavovo.provider.net.chat;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ChatPerson;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取聊天来源信息
 * 
 *
 */
public class NetGetChatSourceInfo extends DataProviderNet{
	private String charfromid;
	private int sendertype;
	
	public NetGetChatSourceInfo(String charfromid,int sendertype){
		this.charfromid = charfromid;
		this.sendertype = sendertype;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("chatfromid",this.charfromid);
		mJobj.put("sendertype",this.sendertype);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// Every field is read with optString, so missing keys give empty strings rather than an
		// exception.
		ChatPerson person = new ChatPerson();
		// The card id is taken from the CHATID key of the reply.
		person.cardid = jobj.optString(EMJsonKeys.CHATID);
		person.s101 = jobj.optString(EMJsonKeys.S_101);
		person.s102 = jobj.optString(EMJsonKeys.S_102);
		person.memlevel = jobj.optString("memlevel");  //群组中的成员级别
		person.groupno = jobj.optString("groupno");
		return person;
	}

	@Override
	public String getAction() {
		return EMServerAction.GET_CHAT_SOURCE_INFO;
	}

}
