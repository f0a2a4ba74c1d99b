/*
 * Sends an approval action on a document: the company and document ids, a status code under flag
 * and the next approver under nextcheckcardid. The reply is not parsed.
 */
package com.quavovo.request.document;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业中审批一个文档
 */
public class DocumentStatusRequest extends JsonRequestTask {
	private String companyId;
	private String docId;
	
	private String uploadCardId;
	private int status;
	private String nextCheckCardId;// 下一个审批人员
	
	public DocumentStatusRequest(String companyId, String docId, String uploadCardId, int status, String nextCheckCardId) {
		this.companyId = companyId;
		this.docId = docId;
		this.uploadCardId = uploadCardId;
		this.status = status;
		this.nextCheckCardId = nextCheckCardId;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
		params.put("docid", docId);
		// uploadCardId is sent under the remark key, not under a card id key.
		params.put(ParamKeys.remark, uploadCardId);
		params.put(ParamKeys.flag, status);
		params.put("nextcheckcardid", nextCheckCardId);
	}

	@Override
	public Object parseBody(JSONObject body) {
		// Returns null, so success carries no value to the caller.
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.checkCompanyDoc;
	}
}
