/*
 * Fetches one form type of a company, sending docType under doctype and status under flag, and
 * returns the reply parsed as a single form by ModelParser.parseForm.
 */
package com.quavovo.request.document;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业中获取指定的文档表单类型
 */
public class DocTypeRequest extends JsonRequestTask {
	private String companyId;
	
	private int docType;
	private int status;
	
	public DocTypeRequest(String companyId, int docType, int status) {
		this.companyId = companyId;
		this.docType = docType;
		this.status = status;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
		params.put("doctype", docType);
		params.put(ParamKeys.flag, status);
	}

	@Override
	public Object parseBody(JSONObject body) {
		// The reply is not unwrapped: the top-level body itself is handed to the parser.
		return ModelParser.parseForm(body);
	}

	@Override
	public String getPath() {
		return ServerCommands.getDocTypeInfo;
	}
}
