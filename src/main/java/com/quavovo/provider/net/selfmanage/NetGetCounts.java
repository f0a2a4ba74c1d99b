/*
 * Requests three counts for the most recently stored user and returns them in a Counts object.
 */
package com.quavovo.provider.net.selfmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Counts;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取个人中心通知计数
 */
public class NetGetCounts extends DataProviderNet {

	public NetGetCounts() {
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The user id is read from DBManager when the request is built, not when this object is
		// created.
		String userId = DBManager.getLatestUserId();
		mJobj.put(EMJsonKeys.USERID, userId);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		Counts counts = new Counts();

		// getInt throws JSONException if any count is absent, so a partial reply yields no Counts.
		counts.setiMycount(jobj.getInt(EMJsonKeys.MYCOUNT));
		counts.setiExcount(jobj.getInt(EMJsonKeys.EXCOUNT));
		counts.setiChatcount(jobj.getInt(EMJsonKeys.CHATCOUNT));
		return counts;
	}

	@Override
	public String getAction() {
		return EMServerAction.GETCOUNTS;
	}
}
