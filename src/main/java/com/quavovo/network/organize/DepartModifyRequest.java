/*
 * Posts three ids under the add-card-remark command: the company id goes out as the parent card
 * id, the group id as the remark and the department id as departid. The response body is not
 * parsed.
 */
package com.quavovo.network.organize;

import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;
import com.quavovo.navigation.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartModifyRequest extends JsonRequestTask {
	private String companyId;
	private String groupId;
	private String departId;

	public DepartModifyRequest(String companyId, String groupId, String departId) {
		this.companyId = companyId;
		this.groupId = groupId;
		this.departId = departId;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.pCardId, companyId);
		params.put(ParamKeys.remark, groupId);
		params.put("departid", departId);
	}

	@Override
	public Object parseBody(JSONObject object) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.addCardRemarkNew;
	}

}
