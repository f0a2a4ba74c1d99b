/*
 * Sends a document id plus the ids of the attachments to remove, taken from each AttachmentFile's
 * folder field, and ignores the reply by returning null.
 */
package com.quavovo.request.document;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.JsonRequestTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业中删除一个或多个文档中的附件
 */
public class AttachDocumentsRequest extends JsonRequestTask {
	private String docId;
	private List<String> attachIds = new ArrayList<String>();
	
	/**
	 * Copies the folder values at construction, so later reassigning a file's folder does not
	 * change what is sent; a null list throws NullPointerException here.
	 */
	public AttachDocumentsRequest(String docId, List<AttachmentFile> attachments) {
		this.docId = docId;
		for(AttachmentFile file : attachments) {
			this.attachIds.add(file.folder);
		}
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("docid", docId);
		params.put("attaches", new JSONArray(attachIds));
	}

	@Override
	public Object parseBody(JSONObject body) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.delDocAttach;
	}
}
