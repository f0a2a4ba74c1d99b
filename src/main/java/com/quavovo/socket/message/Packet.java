/*
 * Base for every socket packet: builds outgoing frames, splits incoming ones into command, action
 * and body, and picks the subclass for a received action. fromBytes chooses the class and
 * parseReceived fills the header fields and body, then calls the subclass's parseResultCode. A
 * zero result on one of four message actions queues a SyncPacket. toBytes first calls encodeBody
 * to fill params. setSyncFlag and getSyncFlag share one int in private preferences, while
 * isAppOnTop and isScreenOn let subclasses choose how to alert.
 */
package com.quavovo.socket.message;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.socket.SocketManager;
import com.quavovo.util.CustomBase;
import com.quavovo.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public abstract class Packet extends MsgPacket {
   

    public Packet() {
        // Runs before subclass field initializers, so initAction may only set inherited fields
        // such as action; a subclass field written here would be reset right after.
        initAction();
    }
    
    /**
     * Reads only the command byte and 4-byte action to choose a subclass and returns a fresh
     * instance whose body stays empty until parseReceived runs; unknown actions give EmptyPacket,
     * so the result is never null.
     */
    public static Packet fromBytes(byte[] data){
        
        int size = data.length;

        ByteArrayInputStream in = new ByteArrayInputStream(data,0,size);
        int command = 0;
        int action = 0;
        int dataSize = size;
        byte[] headerByte = new byte[4];
        dataSize += 4;
        command = in.read();
        in.read(headerByte,0,4);
        action = StringUtils.bytesToInt(headerByte);
        
        Packet packet = null;
        switch (action) {
            case 60000:
                packet = new HeartbeatPacket();
                break;
            case 60001:
                packet = new LoginPacket();
                break;
            case 60004:
                packet = new SyncPacket();
                break;
            case 61001:
                packet = new MsgRequest();
                break;
            case 61002:
                packet = new MessageBatchRequest();
                break;
            case 61003:
                packet = new MessageUpdateRequest();
                break;
            case 61004:
                packet = new ChatIdRequest();
                break;
            case 61005:
                packet = new ChatIdQueryRequest();
                break;
            case 61101:
                packet = new PlainMsgRequest();
                break;
            case 21001:
                packet = new PersonMessageTask();
                break;
            case 21002:
                packet = new CompanyMessagePacket();
                break;
            case 21003:
                packet = new GroupMessagePacket();
                break;
            case 21004:
                packet = new PushMessageCommand();
                break;
            case 21005:
                packet = new GroupMessageTask();
                break;
            case 21006:
                packet = new GroupSessionMessageTask();
                break;
            case 21007:
                packet = new PersonAttachMessageTask();
                break;
            case 21008:
                packet = new  PersonForwardMessageTask();
                break;
            case 21101:
                packet = new  PersonMessageV2Task();
                break;
             //强制下线
            case 22001:
                packet = new KickoutPacket();
                break;
            default:
                packet = new EmptyPacket();
                break;
        }
        return packet;
    }
   
    public abstract void initAction();

    /**
     * Expects a frame without its 4-byte length prefix: byte 0 is the command, bytes 1 to 4 the
     * action, the rest the body. For 50 bytes of data the body is 45 bytes and dataSize logs as
     * 54.
     */
    public Packet parseReceived(byte[] data) {
        int size = data.length;
        logBytes(data);
        ByteArrayInputStream in = new ByteArrayInputStream(data,0,size);
        byte[] headerByte = new byte[4];
        dataSize = size + 4;
        command = in.read();
        in.read(headerByte,0,4);
        // Replaces the action set by initAction with the one in the frame.
        action = StringUtils.bytesToInt(headerByte);
        // 1字节命令和4字节动作之后为消息体
        int bodySize = Math.max(size - 5, 0);
        body = new byte[bodySize];
        int count = in.read(body, 0, bodySize);
        // The message subclasses save data and alert the user inside this call, before the sync
        // check below.
        parseResultCode();
        if(resultCode==0){
            // 收到新消息后请求同步
            if(action == 21001 ||
                    action == 21002 ||
                    action == 21003 ||
                    action == 21004){
                CustomBase.verbose("socket", "*****RECV_MSG_PERSON");
                // For the message packets here that store a sync flag, the new SyncPacket reads
                // the value their parse just saved.
                SocketManager.enqueue(new SyncPacket());
            }
        }
        CustomBase.verbose("socket", "RECV dataSize  : "+dataSize);
        CustomBase.verbose("socket", "RECV command  : "+command);
        CustomBase.verbose("socket", "RECV action  : "+action);
        CustomBase.verbose("socket", "RECV paramSize  : "+count);


        return this;
    }


    
    public void logBytes(byte[] data){
        if(data!=null){
            StringBuffer sb = new StringBuffer();
            int length = data.length;
            for(int i=0;i<length;i++){
                // Each byte becomes two uppercase hex digits padded with spaces.
                sb.append(String.format(" %02X ", data[i]));
            }
            CustomBase.verbose("socket", " -------begin----");
            CustomBase.verbose("socket", " "+sb.toString());
            CustomBase.verbose("socket", " -------end-----");
        }
    }

    public abstract int encodeBody();
    
    /**
     * Returns null when encodeBody reports a nonzero result. The frame is a 4-byte length, the
     * byte 40, the 4-byte action and params; the length counts all of these, so 4 bytes of params
     * give a length of 13 and a 13-byte frame.
     */
    public byte[] toBytes(){
        int result = encodeBody();
        if(result != 0){
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(0);
        try {
            out.write(StringUtils.intToBytes(9 + params.length));
            out.write(40);
            out.write(StringUtils.intToBytes(action));
            out.write(params);
            CustomBase.info("socket", "send ****action   : "+action);
            CustomBase.info("socket", "send ****paramSize   : "+params.length);
            logBytes(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
    
    /**
     * Default parse: the first four body bytes become resultCode; a shorter body leaves the unread
     * bytes of tmp at zero.
     */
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
  
    /**
     * commit writes synchronously, so a SyncPacket built right after sees the new flag.
     */
    public void setSyncFlag(int flag) {
        SharedPreferences prefs = QuavovoApplication
                .getAppContext()
                .getSharedPreferences(
                        "melmerix",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("syncFlag", flag);
        editor.commit();
    }
    
    public int getSyncFlag() {
        SharedPreferences prefs = QuavovoApplication
                .getAppContext()
                .getSharedPreferences(
                        "melmerix",
                        Context.MODE_PRIVATE);

        // Returns 0 until a received message has stored a flag.
        return prefs.getInt("syncFlag", 0);
    }
    
    /**
     * 判断app是否处于前台显示状态
     */
    protected boolean isAppOnTop() {
        Context context = QuavovoApplication.getAppContext();
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) QuavovoApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Only the first running task is checked, and an empty list counts as not on top.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.size() > 0) {
            String topActivityPackageName = tasks.get(0).topActivity
                    .getPackageName();
            if (packageName.equals(topActivityPackageName)) {
                return true;
            }else {
                return false;
            }
        }
        return false;
    }
    
    protected boolean isScreenOn() {
        PowerManager powerManager = (PowerManager)QuavovoApplication.getInstance().getSystemService(Context.POWER_SERVICE);  
        return  powerManager.isScreenOn();  
    }

}
