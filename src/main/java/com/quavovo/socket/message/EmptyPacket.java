/*
 * Fallback that Packet.fromBytes builds for unknown action codes; it encodes and parses nothing.
 */
package com.quavovo.socket.message;

public class EmptyPacket extends Packet {

    @Override
    public void initAction() {
        
    }

    @Override
    public int encodeBody() {
        return 0;
    }

    @Override
    public int parseResultCode() {
        return 0;
    }

}
