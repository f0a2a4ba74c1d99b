/*
 * Builds the outgoing heartbeat body and reads the 4-byte result code from the reply.
 */
package com.quavovo.socket.message;

import com.quavovo.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class HeartbeatPacket extends Packet {

    public HeartbeatPacket() {
        super();
    }


    @Override
    public void initAction() {
        // Outgoing heartbeats use 30000, while Packet.fromBytes maps a received 60000 to this
        // class.
        action = 30000;
    }

    @Override
    public int encodeBody() {
        // The body is the bytes from toHeaderBytes(6) followed by their CRC32 checksum, cut to its
        // low 32 bits by the int cast.
        CRC32 crc32 = new CRC32();
        byte[] timeByte = StringUtils.toHeaderBytes(6);
        crc32.update(timeByte);
        long value = crc32.getValue();
        byte[] crcByte = StringUtils.intToBytes((int)value);
        ByteArrayOutputStream out = new ByteArrayOutputStream(0);
        try {
            out.write(timeByte);
            out.write(crcByte);
            params = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
    

    
    @Override
    public int parseResultCode(){
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        byte[] tmp = new byte[4];
        try {
            in.read(tmp);
            resultCode = StringUtils.bytesToInt(tmp);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultCode;
    }
}
