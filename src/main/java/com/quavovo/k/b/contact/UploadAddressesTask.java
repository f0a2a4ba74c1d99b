/*
 * Uploads a list of address strings and turns the reply into an UploadedContactInfo holding a card
 * id, user id and registration status.
 */
package com.quavovo.k.b.contact;

import com.quavovo.model.UploadedContactInfo;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadAddressesTask extends JsonRequestTask {
	private ArrayList<String> addresses;
	public UploadAddressesTask(ArrayList<String> addresses) {
		this.addresses = addresses;
	}

	@Override
	public Object parseBody(JSONObject object) {
		UploadedContactInfo ci = new UploadedContactInfo();
		// optString and optInt fall back to an empty string and 0 when a key is missing, so
		// parsing does not throw on absent fields.
		ci.cardId = (object.optString(ParamKeys.CARD_ID));
		ci.userId = (object.optString(ParamKeys.USER_ID));
		ci.regStatus = (object.optInt("regstatus"));
		return ci;
	}

	@Override
	public void buildParams() throws JSONException {
		// The addresses go out as one array under a literal key rather than a ParamKeys constant.
		params.put("carddatas0", new JSONArray(addresses));
	}

	@Override
	public String getPath() {
		return "uploadaddresses";
	}

}
