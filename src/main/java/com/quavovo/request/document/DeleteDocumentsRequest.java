/*
 * Sends a list of document ids to delete as a JSON array under docids and returns null, discarding
 * any reply content.
 */
package com.quavovo.request.document;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业中删除一个或多个文档记录
 */
public class DeleteDocumentsRequest extends JsonRequestTask {
	private List<String> docIds;
	
	public DeleteDocumentsRequest(List<String> docIds) {
		this.docIds = docIds;
	}

	@Override
	public void buildParams() throws JSONException {
		// The JSONArray is built when buildParams runs, from the stored list reference, so edits
		// made to that list before then are included.
		params.put("docids", new JSONArray(docIds));
	}

	@Override
	public Object parseBody(JSONObject body) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.delCompanyDoc;
	}
}
