/*
 * Requests details for a chat source, identified by chatId and a sender type, and parses the reply
 * with ModelParser.parseGroupDetail. senderNote is sent as the addition parameter; it is set in
 * the constructor, and nothing here changes it.
 */
package com.quavovo.chat.sync;

import com.quavovo.config.ServerCommands;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;
import com.quavovo.navigation.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提取群聊详细明细
 *
 */
public class FetchSenderInfoTask extends JsonRequestTask {

	private String chatId;
	private String senderNote;
	private int senderType;	
	
	public FetchSenderInfoTask(String chatId, int senderType){
		this.chatId = chatId;
		this.senderType = senderType;
		senderNote = "";
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("chatfromid", chatId);
		params.put("sendertype", senderType);
		params.put(ParamKeys.addition, senderNote);
	}

	@Override
	public Object parseBody(JSONObject json) {
		return ModelParser.parseGroupDetail(json);
	}

	@Override
	public String getPath() {
		return ServerCommands.getChatSourceInfo;
	}

}
