/*
 * Sends a request to merge several cards into one: the constructor keeps the company id, the
 * source card ids and the target card id, buildParams writes them as JSON params with the sources
 * as an array, and getPath supplies the server command.
 */
package com.quavovo.network.organize;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardMergeRequest extends JsonRequestTask {
	private String companyId;
	private ArrayList<String> fromCardIds;
	private String toCardId;

	public CardMergeRequest(String companyId, ArrayList<String> fromCardIds, String toCardId) {
		this.companyId = companyId;
		this.fromCardIds = fromCardIds;
		this.toCardId = toCardId;
	}

	@Override
	public void buildParams() throws JSONException {
		// The JSON array keeps the list's order, so a list of "a" then "b" is sent as fromcardids
		// ["a","b"].
		JSONArray array = new JSONArray(fromCardIds);
		params.put("companyid", companyId).put("fromcardids", array).put("tocardid", toCardId);
	}

	@Override
	public Object parseBody(JSONObject object) {
		// No body data is read, so the caller gets null whatever the response holds.
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.uniteCompanyCard;
	}
}
