/*
 * Decodes one incoming group message into a CardData message and a CardInfo group, saves it and
 * alerts the user. The body layout matches CompanyMessagePacket except that no company id follows
 * the group id, so the additional info length comes 40 bytes earlier. Along the way the sync flag
 * goes to shared preferences, known message ids are skipped and a group the database lacks is
 * inserted. The message then reaches either the open GroupSessionActivity through EventBus or the
 * user through a broadcast and notification; length and JSON errors yield resultCode -1.
 */
package com.quavovo.socket.message;

import android.text.TextUtils;

import com.quavovo.activity.GroupSessionActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.CodeItemEvent;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.CardInfo;
import com.quavovo.socket.SocketService;
import com.quavovo.util.CustomBase;
import com.quavovo.util.ModelParser;
import com.quavovo.util.StringUtils;
import com.manager.task.constant.ParamKeys;
import com.manager.task.handle.BroadCastIntent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class GroupMessagePacket extends Packet {

    public GroupMessagePacket() {
        super();
    }
    /**
     * Replaced on each parseResultCode call, so after a failed parse these hold a partly filled
     * message.
     */
    public CardData message ;
    public CardInfo group ;

    @Override
    public void initAction() {
        // fromBytes maps 21003 to this class; parseReceived replaces action with the code from the
        // received frame.
        action = 21003;
    }

    @Override
    public int encodeBody() {

        return 0;
    }

    @Override
    public int parseResultCode() {
        // Only the two catch blocks change this from 0, so the duplicate return and a full run
        // both report success.
        resultCode = 0;
        message = new CardData();
        group = new CardInfo();
        JSONObject contentJson;
        // Reads follow the wire order with widths 40, 4, 40, 8, 1 and 4, then the content, then
        // 40, 4 and the additional info.
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        byte[] tmp;
        try {
            // 消息唯一标识
            in.read(tmp = new byte[40]);
            message.url = StringUtils.bytesToString(tmp);
            CustomBase.debug(",,,,,MsgID=" + message.url);
            tmp = new byte[4];// 消息同步标记
            in.read(tmp);
            int syncFlag = StringUtils.bytesToInt(tmp);
            // Saved before any validation, so even a later -1 leaves this flag for the next
            // SyncPacket to send.
            setSyncFlag(syncFlag);
            CustomBase.debug(",,,,,SynFlag=" + syncFlag);

            in.read(tmp = new byte[40]);// 发送方用户号
            message.alias = StringUtils.bytesToString(tmp);
            CustomBase.debug(",,,,,SenderUserID=" + message.alias);
            tmp = new byte[8];
            in.read(tmp);// 发送时间
            message.time = StringUtils.bytesToLong(tmp);
            CustomBase.debug(",,,,,ChatTime=" + message.time);
            tmp = new byte[1];
            in.read(tmp);
            // Kept as a signed byte, so wire values 128 to 255 read as -128 to -1.
            message.count = tmp[0];
            CustomBase.debug(",,,,,Chatobj=" + message.count);
            tmp = new byte[4];
            in.read(tmp);// 消息内容长度
            int contentLentgh = StringUtils.bytesToInt(tmp);
            CustomBase.debug(",,,,,contentLentgh=" + contentLentgh);
            // Guards the allocation: -5, or 500 with only 300 bytes left, throws and ends with -1
            // before any database write.
            if (contentLentgh < 0 || contentLentgh > in.available()) {
                throw new IOException("invalid content length: " + contentLentgh);
            }
            tmp = new byte[contentLentgh];
            in.read(tmp);// 消息内容
            String content = new String(tmp);

            // Content uses the default charset; malformed JSON throws, while missing keys fall
            // back to an empty string or 0.
            contentJson = new JSONObject(content);
            message.name = contentJson.optString(ParamKeys.KEY_CONTENT);
            CustomBase.debug(",,,,,content=" + message.name);

            message.setState(contentJson.optInt(ParamKeys.KEY_STATE));

            String strAttach=contentJson.optString("attachfiles");

            // Attachments are parsed only for a non-empty attachfiles string; each element must be
            // a JSON object, else JSONException drops the whole message.
            if (!TextUtils.isEmpty(strAttach)) {
                ArrayList<AttachmentFile> attachs=new ArrayList<AttachmentFile>();
                JSONArray array = null;
                array = new JSONArray(strAttach);

                for (int i = 0; i < array.length(); i++) {
                    attachs.add(ModelParser.parseResource(array.getJSONObject(i)));
                }

                message.setItems(attachs);
            }

            // 消息类型
            message.mode = contentJson.optInt("msgtype");
            // 消息参数
            message.note = contentJson.optString("msgparam");

            in.read(tmp = new byte[40]);// 群组ID
            message.path = StringUtils.bytesToString(tmp);
            // path and hash hold the same group id; path drives the session comparison and the
            // group lookup below.
            message.hash = StringUtils.bytesToString(tmp);
            CustomBase.debug(",,,,,GroupID=" + message.path);
            // 消息附加信息的长度
            tmp = new byte[4];
            in.read(tmp);
            int addtionInfoLen = StringUtils.bytesToInt(tmp);
            CustomBase.debug(",,,,,addtionInfoLen=" + addtionInfoLen);
            // Same bounds check as for the content, applied to the additional info block.
            if (addtionInfoLen < 0 || addtionInfoLen > in.available()) {
                throw new IOException("invalid additional info length: " + addtionInfoLen);
            }
            //  消息的附加信息的内容
            tmp = new byte[addtionInfoLen];
            in.read(tmp);
            String json = new String(tmp);
            CustomBase.debug(",,,,,json=" + json);
            // Malformed additional info throws JSONException here, discarding a message whose
            // content already parsed.
            JSONObject groupObj = new JSONObject(json);
            if(groupObj!=null){
                message.mark = groupObj.optString(ParamKeys.KEY_MARK);
                message.bookId=groupObj.optString(ParamKeys.KEY_BOOK_ID);

                message.version = groupObj.optString("groupname");
                group.cardId = message.path;
                // grouptype falls back to 0 and owneruserid to an empty string when absent.
                group.viewCount = groupObj.optInt("grouptype");
                group.phone = groupObj.optString("owneruserid");
                group.title = message.version;
            }

            // Differs from the 8 that CompanyMessagePacket stores at this step.
            message.errorCode =9;//新消息设置 标的状态

            // Visibility and screen state come first; the activity checks below can only narrow
            // the result.
            boolean inChat = isAppOnTop()&& isScreenOn();

            // Counts as in chat only when the app is on top and the screen is on. The current
            // activity must also be a GroupSessionActivity whose getSessionId value equals this
            // group id.
            if(inChat&&QuavovoApplication.getCurrentActivity() instanceof GroupSessionActivity&&!TextUtils.isEmpty(((GroupSessionActivity)QuavovoApplication.getCurrentActivity()).getSessionId())&&((GroupSessionActivity)QuavovoApplication.getCurrentActivity()).getSessionId().equals(message.path)){
                inChat=true;
            }else{
                inChat =false;
            }

            if(!inChat){//不在聊天界面
                // Messages received away from this group's open session are saved with flag 1.
                message.flag = 1;
            }

            /**
             * 检测当前消息是否已经被保存到本地数据库
             */
            boolean exit = QuavovoApplication.getDatabase().hasMessage(message.url);
            if(exit){
                return resultCode;//过滤重复消息
            }
            //保存消息
            DataHelper.saveMessage(message);
            //保存相应的群组
            if (QuavovoApplication.getDatabase()
                    .getGroup(message.path)==null) {
                // Unlike CompanyMessagePacket, every missing group goes through insertGroup
                // whatever its grouptype.
                QuavovoApplication.getDatabase().insertGroup(group
                        ,"");
            }

            // An open matching session gets the message as a CodeItemEvent with code 1 instead of
            // a notification.
            if (inChat) {
                CustomBase.debug("cccc----receive message post event bus");
                //当前处于聊天界面，即当前用户处于群聊界面或者公司界面
                EventBus.getDefault().post(
                        new CodeItemEvent(
                                1,
                                message));
            } else {
                CustomBase.debug("cccc----receive message send broadcast");
                // Off screen, a count broadcast with type 2 goes out first, then a notification
                // formatted with a fixed count of 1.
                BroadCastIntent intent = new BroadCastIntent();
                intent.setAction("com.quavovo.msgcount");
                intent.putExtra(ParamKeys.KEY_TYPE, 2);
                QuavovoApplication.getAppContext().sendBroadcast(intent);
                int adsCount=1;
                String msg=String.format(QuavovoApplication.getAppContext()
                        .getString(
                                R.string.push_svr_message_new),
                        adsCount);
                SocketService.showNotification(msg);
            }

        } catch (IOException e) {
            // Either failure skips all saving and alerts and leaves message and group partly
            // filled.
            resultCode = -1;
        } catch (JSONException e) {
            resultCode = -1;
        }
        return resultCode;
    }

}
