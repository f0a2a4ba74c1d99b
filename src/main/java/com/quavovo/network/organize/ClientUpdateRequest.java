package com.quavovo.network.organize;

import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientUpdateRequest extends JsonRequestTask {
	private String companyId;
	private String name;
	private int cardType;
	private int status;

	public ClientUpdateRequest(String companyId, String pageTitle, int pos, int type) {
		this.companyId = companyId;
		name = pageTitle;
		cardType = pos;
		status = type;
	}

	@Override
	public String getPath() {
		return ServerCommands.downClientCard;
	}

	@Override
	public void buildParams() throws JSONException {
		// pageTitle goes out under cardId, pos under flag and type under type. Callers must pass
		// arguments in that order and meaning.
		params.put("companyid", companyId).put(ParamKeys.cardId, name).put(ParamKeys.flag, cardType).put(ParamKeys.type, status);
	}

	@Override
	public Object parseBody(JSONObject object) {
		return ModelParser.parseExchange(object);
	}
}
