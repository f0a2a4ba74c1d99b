/*
 * Holds a packet's header numbers, body and params; resultCode starts at -1.
 */
package com.quavovo.socket.message;

public class MsgPacket {
	public int action, dataSize, command, resultCode = -1, flag;
	public byte[] body, params;
}
