/*
 * Encodes the login request from the current user id and app and device details, and reads the
 * server's result code. On success it also reads a 36-byte key and stores it in
 * SocketManager.pendingKey.
 */
package com.quavovo.socket.message;

import android.os.Build;
import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.socket.SocketManager;
import com.quavovo.util.CustomBase;
import com.quavovo.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LoginPacket extends Packet {

    public LoginPacket() {
        super();
    }

    @Override
    public void initAction() {
        action = 30001;
    }

    @Override
    public int encodeBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(0);
        try {
            String token = DataHelper.getCurrentUserId();

            // Returning -1 without a user id makes toBytes return null, so no login frame is
            // built.
            if (TextUtils.isEmpty(token)) {
                return -1;
            }
            // Fields are written back to back, each string with the width passed to stringToBytes,
            // so the receiver can only find them by position.
            out.write(StringUtils.stringToBytes(token, 40));
            out.write(0);
            // The next three writes keep only two, two and one of the four bytes intToBytes
            // returns, so wider platform ids or language indexes lose their other bytes.
            out.write(3);
            /* 大版本号 */
            out.write(StringUtils.intToBytes(1), 0, 2);
            /* 平台ID */
            out.write(StringUtils.intToBytes(QuavovoApplication.appInfo.getPlatformId()), 0, 2);
            /* 语言类型 */
            out.write(StringUtils.intToBytes(QuavovoApplication.getLanguageIndex()), 0, 1);
            /* 客户端版本 */
            out.write(StringUtils.stringToBytes(
                    QuavovoApplication.getVersionName(), 20));
            /* 客户端唯一标识 */
            out.write(StringUtils.stringToBytes(
                    QuavovoApplication.prefs.getClientId(), 32));
            // The client code goes out as an 8-byte long.
            out.write(StringUtils.longToBytes(Long.valueOf(QuavovoApplication.prefs.getClientCode())));
            // Manufacturer and model are joined with a hyphen into one 64-width field.
            out.write(StringUtils.stringToBytes(android.os.Build.MANUFACTURER
                    + "-"
                    + android.os.Build.MODEL, 64));

            params = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int parseResultCode() {
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        byte[] tmp = new byte[4];
        try {
            in.read(tmp);
            resultCode = StringUtils.bytesToInt(tmp);
            // Only a zero result carries the key; it is decoded with the default charset and
            // replaces any earlier pendingKey.
            if (resultCode == 0) {

                tmp = new byte[36];
                in.read(tmp);
                SocketManager.pendingKey=new String(tmp);
           
                CustomBase.debug(",,,session");

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultCode;
    }

}
