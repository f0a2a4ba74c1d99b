/*
 * Same encoding and reply parsing as MsgRequest, but sent with action 31101.
 */
package com.quavovo.socket.message;

import com.quavovo.model.CardData;

public class PlainMsgRequest extends MsgRequest {
	public PlainMsgRequest(){}
	
	public PlainMsgRequest(CardData card) {
		super(card);
	}
	
	@Override
	public void initAction() {
		action = 31101;
	}
}
