/*
 * Updates a member's own settings for one group in a single request. The group id and config are
 * always sent, and the remark only when present; nothing is read back.
 */
package com.quavovo.provider.net.group;

import android.text.TextUtils;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改群属性一次性接口
 * 
 */
public class NetModiConfig extends DataProviderNet {
	private String sGroupId;
	private String sRemark;
	/**
	 * 个人群属性的配置
	 */
	private int iConfig = 0;

	public NetModiConfig(String groupId, String remark, int config) {
		sGroupId = groupId;
		sRemark = remark;
		iConfig = config;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("groupid", sGroupId);
		// A null or empty remark leaves the REMARK key out, so the request then carries only
		// groupid and config.
		if (TextUtils.isEmpty(sRemark)) {
		} else {
			mJobj.put(EMJsonKeys.REMARK, sRemark);
		}
		mJobj.put("config", iConfig);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {

		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.MODI_CONFIG;
	}
}
