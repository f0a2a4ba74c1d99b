/*
 * Submits a document, identified by company id and document id, together with a check card id, and
 * returns the docid string from the reply.
 */
package com.quavovo.request.document;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业中审核一个指定文档
 */
public class CheckDocumentRequest extends JsonRequestTask {
	private String companyId;
	private String docId;
	private String checkCardId;
	
	public CheckDocumentRequest(String companyId, String docId, String checkCardId) {
		this.companyId = companyId;
		this.docId = docId;
		this.checkCardId = checkCardId;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
		params.put("docid", docId);
		params.put("checkcardid", checkCardId);
	}

	@Override
	public Object parseBody(JSONObject body) {
		// optString returns an empty string rather than throwing when docid is absent.
		return body.optString("docid");
	}

	@Override
	public String getPath() {
		return ServerCommands.submitCompanyDoc;
	}
}
