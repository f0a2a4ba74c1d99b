/*
 * Builds the request for the INTRODUCE_SH action from the same InIntroduce entity. It sends a
 * single requesting card id and no remark type, and parses no reply data.
 */
package com.quavovo.provider.net.introduce;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.InIntroduce;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetIntroduce_sh extends DataProviderNet{

	InIntroduce inIntroduce;
	public NetIntroduce_sh(InIntroduce intr){
		this.inIntroduce = intr;
	}
	@Override
	public String getAction() {
		return EMServerAction.INTRODUCE_SH;
	}

	@Override
	public void paramToJSON() throws JSONException {

		// JSONObject.put returns the same object, so the chain fills mJobj in one statement.
		// Unlike NetIntroduce, no field is skipped when empty.
		mJobj.put(EMJsonKeys.REQCARDID, inIntroduce.sReqcardid)
		.put(EMJsonKeys.INTCARDID, inIntroduce.sIntcardid)
		.put(EMJsonKeys.INTREDCARDID, inIntroduce.sIntredcardid)
		.put(EMJsonKeys.REMARK, inIntroduce.sRemark);

		
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

}
