/*
 * Answers a received introduction. It sends the intro id and flag, plus an optional remark whose
 * encoding depends on its type, and parses no reply data.
 */
package com.quavovo.provider.net.introduce;

import android.util.Base64;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.InReceiveIntro;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetReceiveintro extends DataProviderNet {

	private InReceiveIntro inReceive;
	
	public NetReceiveintro( InReceiveIntro inReceive) {
		super();
		this.inReceive = inReceive;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.INTROID, inReceive.getsIntroId());
		mJobj.put(EMJsonKeys.FLAG, inReceive.getiFlag());
		// A remark type of -1 leaves out both the remark and the type. Type 0 sends the text as it
		// is. Any other type sends the text's default-charset bytes Base64-encoded with DEFAULT
		// flags, so "hi" becomes "aGk=" followed by a newline.
		if(inReceive.getiRemarktype() != -1){
			if(inReceive.getiRemarktype() == 0){
				mJobj.put(EMJsonKeys.REMARK, inReceive.getsRemark());
			}else{
				String content = Base64.encodeToString(inReceive.getsRemark().getBytes(), android.util.Base64.DEFAULT);
				mJobj.put(EMJsonKeys.REMARK, content);
			}
			mJobj.put(EMJsonKeys.REMARKTYPE, inReceive.getiRemarktype());
		}
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.RECEIVEINTRO;
	}
}
