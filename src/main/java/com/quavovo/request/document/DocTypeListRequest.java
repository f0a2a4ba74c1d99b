/*
 * Fetches the form types of a company, filtered by a numeric docType sent under the flag key. Each
 * entry of the doctypes array is turned into a form object through ModelParser.parseForm, and the
 * results are returned as a list.
 */
package com.quavovo.request.document;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业中获取全部文档表单类型
 */
public class DocTypeListRequest extends JsonRequestTask {
	private String companyId;
	private int docType;
	
	public DocTypeListRequest(String companyId, int docType) {
		this.companyId = companyId;
		this.docType = docType;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
		params.put(ParamKeys.flag, docType);
	}

	@Override
	public Object parseBody(JSONObject body) throws JSONException {
		// getJSONArray throws JSONException when doctypes is missing or not an array, so the
		// returned list is empty only when the reply holds an empty array.
		JSONArray jsonArray = body.getJSONArray("doctypes");
		
		List<Object> docFormItemList = new ArrayList<Object>();
		if(jsonArray != null) {
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				Object formItem = ModelParser.parseForm(json);
				
				docFormItemList.add(formItem);
			}
			
			return docFormItemList;
		}
		
		return docFormItemList;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumDocType;
	}
}
