/*
 * Sends the same request as NetReceiveintro and returns the same empty result, but under the
 * RECEIVEINTRO_SH action.
 */
package com.quavovo.provider.net.introduce;

import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.InReceiveIntro;

public class NetReceiveintro_sh extends NetReceiveintro {

	public NetReceiveintro_sh(InReceiveIntro inReceive) {
		super(inReceive);
	}

	@Override
	public String getAction() {
		return EMServerAction.RECEIVEINTRO_SH;
	}
	
}
