package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.ScrollState;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts to the addToWave command using three values read from the ScrollState when the params are
 * built.
 */
public class LocationUpdateRequest extends JsonRequestTask {

	private ScrollState scrollState;

	public LocationUpdateRequest(ScrollState scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.cardId, scrollState.getTitle());
		params.put("longitude", scrollState.getPageIndex());
		params.put("latitude", scrollState.getPageTotal());
	}

	@Override
	public Object parseBody(JSONObject data) {
		// The reply body is ignored, so callers always get null.
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.addToWave;
	}

}
