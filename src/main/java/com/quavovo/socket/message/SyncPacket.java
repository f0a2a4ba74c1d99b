/*
 * Sends the sync flag that received messages stored, as a 4-byte body under action 30004; the flag
 * is read once, when the packet is built.
 */
package com.quavovo.socket.message;

import com.quavovo.util.CustomBase;
import com.quavovo.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SyncPacket extends Packet {

    public SyncPacket() {
        super();
        // Field initializers run after super(), so the -1 default is set first and then replaced
        // by the stored flag, 0 if none.
        syncValue = getSyncFlag();
    }

    int syncValue = -1;

    @Override
    public void initAction() {
        action = 30004;
    }

    @Override
    public int encodeBody() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(0);
            byte[] flag = StringUtils.intToBytes(syncValue);
            CustomBase.debug("socket", "sync=" + syncValue);
            out.write(flag);
            params = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
