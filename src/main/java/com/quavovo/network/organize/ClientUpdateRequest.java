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

	public ClientUpdateRequest(String companyId, String name, int cardType, int status) {
		this.companyId = companyId;
		this.name = name;
		this.cardType = cardType;
		this.status = status;
	}

	@Override
	public String getPath() {
		return ServerCommands.downClientCard;
	}

	@Override
	public void buildParams() throws JSONException {
		// name goes out under cardId, cardType under flag and status under type. Callers must pass
		// arguments in that order and meaning.
		params.put("companyid", companyId).put(ParamKeys.cardId, name).put(ParamKeys.flag, cardType).put(ParamKeys.type, status);
	}

	@Override
	public Object parseBody(JSONObject object) {
		return ModelParser.parseExchange(object);
	}
}
