/*
 * Creates a document under a company from a DocumentItem and returns the new docid from the reply.
 * buildParams maps the item's title, remark, status and approver onto the request keys. It adds
 * the serialized form fields only when there are any, and always sends an attaches array built
 * from each attachment's folder.
 */
package com.quavovo.request.document;

import android.text.TextUtils;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.DocumentItem;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业中创建一个新文档
 */
public class CreateDocumentRequest extends JsonRequestTask {
	private String companyId;
	private DocumentItem document;
	
	public CreateDocumentRequest(String companyId, DocumentItem document) {
		this.companyId = companyId;
		this.document = document;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
		params.put("title", document.title);
		params.put(ParamKeys.remark, document.remark);
		
		params.put("doctype", document.status);
		params.put("checkcardid", document.approver);
		
		String fieldsStr = document.toJsonFields();
		// Skipping a null or empty field string keeps the data key out of the request instead of
		// sending an empty value.
		if(!TextUtils.isEmpty(fieldsStr))
			params.put(ParamKeys.data, fieldsStr);
		
		
		// A null or empty attachments list still yields an empty JSON array, so attaches is
		// present on every create.
		List<String> attachIds = new ArrayList<String>();
		if(document.attachments != null && document.attachments.size() > 0) {
			for(AttachmentFile file : document.attachments) {
				attachIds.add(file.folder);
			}
		}
		
		params.put("attaches", new JSONArray(attachIds));
	}

	@Override
	public Object parseBody(JSONObject body) {
		return body.optString("docid");
	}

	@Override
	public String getPath() {
		return ServerCommands.addCompanyDoc;
	}
}
