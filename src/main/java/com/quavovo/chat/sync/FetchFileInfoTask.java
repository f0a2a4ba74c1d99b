/*
 * Asks the server for an attachment's upload target and resume offset by sending its chat id, file
 * name and checksum, plus its state when that is above 0. parseBody stores resid in
 * attachment.folder and startpos in attachment.timestamp, which UploadFileTask uses in its URL and
 * as its seek offset.
 */
package com.quavovo.chat.sync;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取附件信息
 *
 */
public class FetchFileInfoTask extends JsonRequestTask{
	
	private AttachmentFile attachment;
	
	public FetchFileInfoTask(AttachmentFile attachment) {
		this.attachment = attachment;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.chatId, attachment.url);
		params.put("filename", attachment.getFileName());
		params.put("checkstr", attachment.getChecksum());
		if(attachment.getState()>0){
			params.put("param", attachment.getState());
		}
	}

	@Override
	public Object parseBody(JSONObject json) throws JSONException {
		// A missing resid or startpos throws JSONException; if only startpos is missing, folder
		// has already been updated.
		attachment.folder = json.getString("resid");
		attachment.timestamp = json.getLong("startpos");
		return attachment;
	}

	@Override
	public String getPath() {
		return ServerCommands.uploadChatFile;
	}

}
