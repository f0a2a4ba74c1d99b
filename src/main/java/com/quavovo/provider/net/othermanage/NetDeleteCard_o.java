/*
 * Inherits everything from NetDeleteCard_s, built with the same card id, and overrides only the
 * server action name.
 */
package com.quavovo.provider.net.othermanage;

import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.net.selfmanage.NetDeleteCard_s;

/**
 * 删除别个名片
 */
public class NetDeleteCard_o extends NetDeleteCard_s {
	
	public NetDeleteCard_o(String cardid) {
		super(cardid);
	}

	@Override
	public String getAction() {
		return EMServerAction.DELETECARD_O;
	}

}
