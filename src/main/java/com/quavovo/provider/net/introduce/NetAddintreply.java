/*
 * Sends a reply to an introduction. The constructor keeps the input entity, paramToJSON copies its
 * four fields into the inherited mJobj for the ADDINTREPLY action, and parseReturnValue yields no
 * result object.
 */
package com.quavovo.provider.net.introduce;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.InAddintreply;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetAddintreply extends DataProviderNet{
	private InAddintreply inAddintreply;
	
	public NetAddintreply(InAddintreply inAddintreply) {
		super();
		this.inAddintreply = inAddintreply;
	}

	@Override
	public void paramToJSON() throws JSONException {
		
		mJobj.put(EMJsonKeys.INTROID, inAddintreply.sIntroid);
		mJobj.put(EMJsonKeys.PCARDID, inAddintreply.sPcardid);
		mJobj.put(EMJsonKeys.REMARK, inAddintreply.sRemark);
		// The remark type is sent as given, without any check against the remark text.
		mJobj.put(EMJsonKeys.REMARKTYPE, inAddintreply.iRemarktype);
		
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.ADDINTREPLY;
	}

}
