/*
 * Sends a photo string to the setPhoto command and returns the addtime from the reply as a Long.
 */
package com.quavovo.task.remote.user;

import android.text.TextUtils;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoTimeRequest extends JsonRequestTask {

	private String photo = "";

	public PhotoTimeRequest(String photo) {
		super();
		this.photo = photo;
	}

	@Override
	public void buildParams() throws JSONException {
		// An empty or null photo sends no parameters at all.
		if (!TextUtils.isEmpty(photo)) 
			params.put("photo", photo);
	}

	@Override
	public Object parseBody(JSONObject json) {
		// optLong yields 0 when addtime is absent.
		return json.optLong("addtime");
	}

	@Override
	public String getPath() {
		return ServerCommands.setPhoto;
	}
}
