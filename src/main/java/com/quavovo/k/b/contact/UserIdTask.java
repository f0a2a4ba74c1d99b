/*
 * Sends the given lookup values as one array to the user-id command and returns the single user id
 * string from the reply.
 */
package com.quavovo.k.b.contact;

import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserIdTask extends JsonRequestTask {
	private ArrayList<String> userIds;
	public UserIdTask(ArrayList<String> userIds){
		this.userIds = userIds;
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		// getString throws JSONException when the key is absent, so a reply without a user id
		// fails parsing instead of yielding null.
		return object.getString(ParamKeys.USER_ID);
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.LOOKUP_VALUES, new JSONArray(userIds));
	}

	@Override
	public String getPath() {
		return "getuserid";
	}

}
