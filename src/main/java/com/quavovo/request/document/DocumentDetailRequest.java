/*
 * Fetches one document's details by company id and document id and builds a fresh DocumentItem
 * from the reply. Scalar fields are read with strict getters. The optional attachfiles array is
 * parsed through ModelParser.parseResource. The data value, a JSON array encoded as a string, is
 * parsed into FormField objects that go into both the document's field list and its lookup map.
 */
package com.quavovo.request.document;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.DocumentItem;
import com.quavovo.model.FormField;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业中获取指定文档的详情
 */
public class DocumentDetailRequest extends JsonRequestTask {
	private String companyId;
	private String docId;
	
	public DocumentDetailRequest(String companyId, String docId) {
		this.companyId = companyId;
		this.docId = docId;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
		params.put("docid", docId);
	}

	@Override
	public Object parseBody(JSONObject json) throws JSONException {
		// The strict getString, getLong and getInt calls throw JSONException if any of these keys
		// is missing, so a partial reply fails the whole parse instead of leaving defaults.
		DocumentItem document = new DocumentItem();
		document.docId = json.getString("docid");
		document.title = json.getString("title");
		document.remark = json.getString(ParamKeys.remark);
		document.uploadDate = json.getLong("uploaddate");
		document.applicant = json.getString("uploadcardid");
		document.upload101 = json.getString("upload101");
		document.approver = json.getString("checkcardid");
		document.orgName = json.getString("check101");
		
		document.status = json.getInt("doctype");
		document.docTypeName = json.getString("doctypename");
		
		document.approvalState = json.getInt(ParamKeys.status);
		document.approvalStep = json.getInt("self");
		
		JSONArray attachArray = json.optJSONArray("attachfiles");
		// attachments is assigned only when the array has entries, so an absent or empty array
		// leaves the DocumentItem's own default in place.
		if(attachArray != null && attachArray.length() > 0) {
			ArrayList<AttachmentFile> attachments = new ArrayList<AttachmentFile>();
			for(int j = 0, attachCount = attachArray.length(); j < attachCount; j ++) {
				attachments.add(ModelParser.parseResource(attachArray.getJSONObject(j)));
			}
			document.attachments = attachments;
		}
		
		String fieldsStr = json.optString(ParamKeys.data);
		if(fieldsStr != null && fieldsStr.length() > 0) {
			// data arrives as text rather than a nested array, so it is parsed again here; a
			// malformed string throws JSONException.
			JSONArray fieldArray = new JSONArray(fieldsStr);
			List<FormField> fields = document.fields;
			
			for(int j = 0, fieldCount = fieldArray.length(); j < fieldCount; j ++) {
				FormField field = ModelParser.parseFormField(fieldArray.getJSONObject(j));
				fields.add(field);
				// The map is keyed by fieldId; a repeated fieldId keeps both entries in the list
				// but only the later one in the map.
				document.fieldMap.put(field.fieldId, field);
			}
		}
			
		return document;
	}

	@Override
	public String getPath() {
		return ServerCommands.viewDocDetail;
	}
}
