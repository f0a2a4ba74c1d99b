/*
 * Registers an attachment upload for a document. buildParams sends the file's name, checksum and
 * metadata. parseBody stores the returned resid, link and startpos back into the same
 * AttachmentFile and returns it.
 */
package com.quavovo.request.document;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业中为文档上传附件
 */
public class AttachFileRequest extends JsonRequestTask {
	private String docId;
	private AttachmentFile attachment;
	
	public AttachFileRequest(String docId, AttachmentFile attachment) {
		this.docId = docId;
		this.attachment = attachment;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("docid", docId);
		params.put("filename", attachment.getFileName());
		params.put("checkstr", attachment.getChecksum());
		// param is sent only when the state is positive; a zero or negative state leaves the key
		// out entirely.
		if (attachment.getState() > 0)
			params.put("param", attachment.getState());
		params.put("checkdata1", attachment.getRemark());
		params.put("checkdata2", attachment.getExtra());
	}

	@Override
	public Object parseBody(JSONObject body) {
		// The opt getters give empty strings or 0 for missing keys, so a partial reply still
		// returns the attachment without throwing.
		attachment.folder = body.optString("resid");
		attachment.note = body.optString(ParamKeys.link);
		attachment.timestamp = body.optLong("startpos");
		
		return attachment;
	}
	
	@Override
	public String getPath() {
		return ServerCommands.uploadDocFile;
	}
}
