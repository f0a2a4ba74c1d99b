/*
 * PersonMessageTask parsing under action 21101, stamping errorCode 6 on each message.
 */
package com.quavovo.socket.message;

public class PersonMessageV2Task extends PersonMessageTask {
	@Override
	public int getMessageType() {
		return 6;
	}

	@Override
	public void initAction() {
		this.action = 21101;
	}
}
