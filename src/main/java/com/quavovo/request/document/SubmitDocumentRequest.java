/*
 * Updates an existing document, identified by the item's docId, with its title, remark, approver,
 * status and form fields, and returns the docid from the reply.
 */
package com.quavovo.request.document;

import android.text.TextUtils;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.DocumentItem;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业中修改一个已存在的文档
 */
public class SubmitDocumentRequest extends JsonRequestTask {
	private String companyId;
	private DocumentItem document;
	
	public SubmitDocumentRequest(String companyId, DocumentItem document) {
		this.document = document;
		this.companyId = companyId;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
		params.put("docid", document.docId);
		params.put("title", document.title);
		params.put(ParamKeys.remark, document.remark);
		
		params.put("checkcardid", document.approver);
		params.put("doctype", document.status);
		
		String fieldsStr = document.toJsonFields();
		// Fields are sent only when toJsonFields gives a non-empty string. Unlike creation, no
		// attaches key is put, so attachments are not part of this request.
		if(!TextUtils.isEmpty(fieldsStr))
			params.put(ParamKeys.data, fieldsStr);
	}

	@Override
	public Object parseBody(JSONObject body) {
		return body.optString("docid");
	}

	@Override
	public String getPath() {
		return ServerCommands.updateCompanyDoc;
	}
}
