/*
 * Fetches the approval flow records of a document. It returns one object per entry of the flows
 * array, built by ModelParser.parseCheckInfo, in reply order.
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
 * 企业中获取文档的审批流程
 */
public class FlowListRequest extends JsonRequestTask {
	private String companyId;
	private String docId;
	private int docType;
	private int flowType;
	
	public FlowListRequest(String companyId, String docId, int docType, int flowType) {
		this.companyId = companyId;
		this.docId = docId;
		this.docType = docType;
		this.flowType = flowType;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
		params.put("docid", docId);
		// docType and flowType are sent under the pageNo and countPerPage keys respectively.
		params.put(ParamKeys.pageNo, docType);
		params.put(ParamKeys.countPerPage, flowType);
	}

	@Override
	public Object parseBody(JSONObject body) throws JSONException {
		List<Object> list = new ArrayList<Object>();
		// A missing flows key throws JSONException; an empty array gives an empty list.
		JSONArray array = body.getJSONArray("flows");
		for(int i = 0, count = array.length(); i < count; i ++) {
			JSONObject json = array.getJSONObject(i);
			list.add(ModelParser.parseCheckInfo(json));
		}
		
		return list;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumCompanyDocFlow;
	}
}
