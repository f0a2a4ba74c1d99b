/*
 * Decodes a received notice into a Summary stamped with the local time and posts it on the
 * EventBus as a PayloadEvent; nothing is sent for it.
 */
package com.quavovo.socket.message;

import com.quavovo.event.payload.PayloadEvent;
import com.quavovo.model.Summary;
import com.quavovo.util.CustomBase;
import com.quavovo.util.FileSizeFormatter;
import com.quavovo.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import de.greenrobot.event.EventBus;

/**
 * 服务端主动下线
 * 
 */
public class KickoutPacket extends Packet {
    public KickoutPacket() {
        super();
    }

    /**
     * Rebuilt on every parse; subscribers receive this same object inside the PayloadEvent.
     */
    public Summary kickoutInfo;

    @Override
    public void initAction() {
        action = 22001;
    }

    @Override
    public int encodeBody() {
        return 0;
    }

    @Override
    public int parseResultCode() {
        kickoutInfo = new Summary();
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        // caption holds the local receive time, not a value from the body.
        kickoutInfo.caption = FileSizeFormatter.formatSize(System.currentTimeMillis(), 1);
        byte[] tmp;
        try {
            // read() returns -1 on an empty body instead of throwing, so count can be -1.
            int size = in.read();
            kickoutInfo.count = size;
            tmp = new byte[2];
            in.read(tmp);
            kickoutInfo.total = StringUtils.bytesToShort(tmp);
            tmp = new byte[2];
            in.read(tmp);
            kickoutInfo.index = StringUtils.bytesToShort(tmp);
            // The 32-byte title follows one 1-byte and two 2-byte fields, 37 bytes in all.
            in.read(tmp = new byte[32]);
            kickoutInfo.title = StringUtils.bytesToString(tmp);

            CustomBase.trace("kickout");

            EventBus.getDefault().post(new PayloadEvent(kickoutInfo));
        } catch (IOException e) {
            resultCode = -1;
        }
        // Success never sets resultCode, so this returns whatever value it already held.
        return resultCode;
    }

}
