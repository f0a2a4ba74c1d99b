/*
 * Fetches a page of company documents matching a type, statuses, keyword and time range. Each
 * entry of the docs array becomes a DocumentItem, read the same way as in the detail request. The
 * constructor only stores its arguments; buildParams writes them under the keys shown, and
 * parseBody returns the items in reply order.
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
 * 企业中分页获取n个文档条目
 */
public class DocumentListRequest extends JsonRequestTask {
	private String companyId;
	private int docType;
	private int statuses;
	private int pageNo;
	private int pageSize;
	private int sortType;
	private String keyword;
	/**
	 * These default to 0, but the constructor always overwrites both, so they are sent exactly as
	 * given.
	 */
	private long startTime = 0, endTime = 0;
	
	public DocumentListRequest(String companyId, int docType, int statuses, int pageNo, int pageSize, int sortType, String keyword, long startTime, long endTime) {
		this.companyId = companyId;
		this.docType = docType;
		this.statuses = statuses;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.sortType = sortType;
		this.keyword = keyword;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
		params.put("doctype", docType);
		params.put("statuses", statuses);
		// Several values go under a key other than their own name: pageNo under flag, pageSize
		// under the pageNo key and sortType under countPerPage. Changing a key here changes which
		// value the server receives under it.
		params.put(ParamKeys.flag, pageNo);
		params.put(ParamKeys.pageNo, pageSize);
		params.put(ParamKeys.countPerPage, sortType);
		// org.json's put removes the key when the value is null, so a null keyword leaves like out
		// of the request.
		params.put(ParamKeys.like, keyword);
		params.put(ParamKeys.startTime, startTime);
		params.put(ParamKeys.endTime, endTime);
	}

	@Override
	public Object parseBody(JSONObject body) throws JSONException {
		List<DocumentItem> list = new ArrayList<DocumentItem>();
		// getJSONArray throws when docs is missing, so an empty page must arrive as an empty
		// array; the length check then returns an empty list.
		JSONArray array = body.getJSONArray("docs");
		
		if(array.length() > 0) {
			for(int i = 0, count = array.length(); i < count; i ++) {
				JSONObject json = array.getJSONObject(i);
				 
				DocumentItem document = new DocumentItem();
				// Every scalar key is read strictly, so a single entry lacking any of them makes
				// the whole page fail with JSONException.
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
				if(attachArray != null && attachArray.length() > 0) {
					ArrayList<AttachmentFile> attachments = new ArrayList<AttachmentFile>();
					for(int j = 0, attachCount = attachArray.length(); j < attachCount; j ++) {
						attachments.add(ModelParser.parseResource(attachArray.getJSONObject(j)));
					}
					document.attachments = attachments;
				}
				
				// optString yields an empty string for a missing data key, which the length test
				// treats as having no fields.
				String fieldsStr = json.optString(ParamKeys.data);
				if(fieldsStr != null && fieldsStr.length() > 0) {
					JSONArray fieldArray = new JSONArray(fieldsStr);
					List<FormField> fields = document.fields;
					
					for(int j = 0, fieldCount = fieldArray.length(); j < fieldCount; j ++) {
						FormField field = ModelParser.parseFormField(fieldArray.getJSONObject(j));
						fields.add(field);
						// fieldMap is keyed by fieldId, so duplicate ids keep only the last field
						// in the map while the list keeps all of them.
						document.fieldMap.put(field.fieldId, field);
					}
				}
					
				list.add(document);
			}
		}
		
		return list;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumCompanyDoc;
	}

}
