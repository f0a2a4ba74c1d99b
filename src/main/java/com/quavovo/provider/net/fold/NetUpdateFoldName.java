/*
 * Renames a folder on the server, sending the id and name read from the given Folder; the reply
 * body is not parsed.
 */
package com.quavovo.provider.net.fold;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Folder;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :修改分组名称<br>
 */
public class NetUpdateFoldName extends DataProviderNet {

	private Folder fold;
	
	public NetUpdateFoldName(Folder fold) {
		this.fold=fold;
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The Folder is read only now, so edits made to it after construction are sent; a null
		// Folder throws here.
		mJobj.put(EMJsonKeys.FOLDID,fold.getsFoldid()).put(EMJsonKeys.FOLDNAME,fold.getsFoldname());
	}

	@Override
	public String getAction() {
		return EMServerAction.UPDATEFOLDNAME;
	}

}
