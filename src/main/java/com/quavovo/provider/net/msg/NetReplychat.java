/*
 * Replies to a chat addressed by a single card id and returns the chat id from the server's reply.
 * paramToJSON sends the card id, remark, content and content type, and parseReturnValue reads that
 * id.
 */
package com.quavovo.provider.net.msg;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Chat;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮信回复
 */
public class NetReplychat extends DataProviderNet {
	
	private Chat chat; 
	
	public NetReplychat(Chat chat) {
		this.chat = chat;
	}

	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		// A reply without the chat id key makes getString throw JSONException.
		String id = jobj.getString(EMJsonKeys.CHATID);

		return id;
	}

	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDID, chat.getsCardid())
		.put(EMJsonKeys.REMARK, chat.getsRemark())
		.put(EMJsonKeys.CONTENT, chat.getsContent())
		.put(EMJsonKeys.CONTENTTYPE, chat.getiContenttype());

	}

	@Override
	public String getAction() {
		return EMServerAction.REPLYCHAT;
	}

}
