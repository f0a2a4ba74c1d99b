/*
 * Builds a request that sends a chat group description with action 31005. encodeBody takes the
 * body from buildBody, appends the card's description padded to 40 bytes, and stores the result in
 * params.
 */
package com.quavovo.socket.message;

import com.quavovo.model.CardData;
import com.quavovo.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ChatIdQueryRequest extends MsgRequest {
	private String description;
	
	public ChatIdQueryRequest(){}
	
	public ChatIdQueryRequest(CardData card) {
		super(card);
		description = card.description;
	}
	
	@Override
	public void initAction() {
		action = 31005;
	}

	@Override
	public int encodeBody() {
		try {
			ByteArrayOutputStream byteStream = buildBody();
			//聊天组描述
			byte[] descBytes = StringUtils.padString(description, 40);
			byteStream.write(descBytes);
			params = byteStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Returns 0 even when the write throws; params is then left unassigned by this call.
		return 0;
	}
}
