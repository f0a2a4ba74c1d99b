/*
 * Requests card info with no parameters and hands the whole reply object to ModelParser.parseCard.
 */
package com.quavovo.k.b.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;

import org.json.JSONObject;

public class EmptyTask extends JsonRequestTask {

	@Override
	public Object parseBody(JSONObject object) {
		return ModelParser.parseCard(object);
	}

	@Override
	public void buildParams() {
	}

	@Override
	public String getPath() {
		return ServerCommands.cardInfo;
	}

}
