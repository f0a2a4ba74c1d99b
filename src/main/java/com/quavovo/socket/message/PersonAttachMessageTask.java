/*
 * Parses a pushed one-to-one message with attachments into a CardData, saves it and alerts the
 * user. parseResultCode reads a 40-byte url, a 4-byte sync sequence, one byte, a 40-byte sender
 * alias, an 8-byte time and one count byte. Next come a length-prefixed JSON block with sender,
 * state, attachment list, type and parameter, a 40-byte description, and a second length-prefixed
 * JSON block with file name and book id. Unless containsMessage reports the url, the message is
 * saved and then delivered to an open SessionActivity showing the sender alias through EventBus,
 * or otherwise through a count broadcast and a notification.
 */
package com.quavovo.socket.message;

import android.text.TextUtils;

import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.CodeItemEvent;
import com.quavovo.model.CardData;
import com.quavovo.model.AttachmentFile;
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

/**
 * 
 * @Description:新消息推送，个人到个人，消息传递类
 * 
 *
 */
public class PersonAttachMessageTask extends Packet {

    private CardData message;

    @Override
    public void initAction() {
        this.action = 21007;
    }

    @Override
    public int encodeBody() {
        return 0;
    }

    @Override
    public int parseResultCode() {
        this.resultCode = 0;
        message = new CardData();

        ByteArrayInputStream is = new ByteArrayInputStream(body);

        // bAlias is filled twice: first with the sender alias, then with the 40-byte description.
        byte[] bUrl = new byte[40];
        byte[] bAlias = new byte[40];
        byte[] bTime = new byte[8];
        byte[] bContent = null;
        byte[] bJson = null;

        String sContent = "";
        String sJson = "";

        byte[] b = new byte[4];
        int jsonLen = 0;

        try {
            // 文件url
            is.read(bUrl);
            message.url = StringUtils.bytesToString(bUrl);

            // 同步序列号
            is.read(b);
            int seq = StringUtils.bytesToInt(b);
            this.setSyncFlag(seq);

            // 会话未读消息
            message.errorCode = is.read();

            // 发送者别名
            is.read(bAlias);
            // alias and hash both take the same decoded 40 bytes, and alias is the value the
            // session check compares.
            message.alias = StringUtils.bytesToString(bAlias);

            message.hash = StringUtils.bytesToString(bAlias);

            // 发送时间
            is.read(bTime);
            message.time = StringUtils.bytesToLong(bTime);

            // 摘要
            message.count = is.read();

            // JSON串长度
            is.read(b);
            int cardLen = StringUtils.bytesToInt(b);
            // The header so far is 98 bytes (40+4+1+40+8+1+4). Single-byte fields from is.read()
            // range from 0 to 255, or are -1 if the body ended early. The length must fit in what
            // remains.
            if (cardLen < 0 || cardLen > is.available()) {
                throw new IOException("invalid content length: " + cardLen);
            }

            // 附件JSON串
            bContent = new byte[cardLen];
            is.read(bContent);
            sContent = new String(bContent);

            CustomBase.debug(",,,,,content=" + sContent);

            JSONObject object = new JSONObject(sContent);
            message.name = object.optString(ParamKeys.SENDER);
            message.setState(object.optInt(ParamKeys.STATE));
            String sAttachs = object.optString("attachfiles");
            // attachfiles holds a JSON array in string form. An empty or absent value leaves items
            // unset, and each entry goes through ModelParser.parseAttachment in array order.
            if (!TextUtils.isEmpty(sAttachs)) {
                ArrayList<AttachmentFile> items = new ArrayList<AttachmentFile>();
                JSONArray array = new JSONArray(sAttachs);
                for (int i = 0; i < array.length(); i++) {
                    AttachmentFile file = ModelParser.parseAttachment(array
                            .getJSONObject(i));
                    items.add(file);
                }
                message.setItems(items);
            }

            // 消息类型
            message.mode = object.optInt("msgtype");
            message.note = object.optString("msgparam");

            // 消息附件描述
            is.read(bAlias);
            message.description = StringUtils.bytesToString(bAlias);

            // 附加内容长度
            is.read(b);
            jsonLen = StringUtils.bytesToInt(b);
            // This is the same guard as above, applied to the bytes left after the description.
            if (jsonLen < 0 || jsonLen > is.available()) {
                throw new IOException("invalid json length: " + jsonLen);
            }

            // 附加内容
            bJson = new byte[jsonLen];
            is.read(bJson);
            sJson = new String(bJson);
            CustomBase.debug(",,,,,json=" + sJson);

            object = new JSONObject(sJson);

            if (object != null) {
                // fileName and version come from the extra JSON, and missing keys give empty
                // strings.
                message.fileName = object.optString(ParamKeys.FILE_NAME);
                message.version = object.optString(ParamKeys.BOOK_ID);
            }

            // errorCode is fixed at 4 here, replacing the byte read from the header.
            message.errorCode = 4;

            // 如果当前处于会话列表，不再显示
            boolean fromSession = false;
            // The message counts as shown only when isAppOnTop and isScreenOn hold and the current
            // SessionActivity's session equals the sender alias; otherwise flag becomes 1.
            if (isAppOnTop() && isScreenOn())
                fromSession = true;

            if (fromSession) {
                if (QuavovoApplication.getCurrentActivity() instanceof SessionActivity) {

                    SessionActivity activity = (SessionActivity) QuavovoApplication
                            .getCurrentActivity();

                    String currentSession = activity.getCurrentSession();

                    if (TextUtils.isEmpty(currentSession)
                            || !currentSession.equals(message.alias)) {
                        fromSession = false;
                    }
                } else {
                    fromSession = false;
                }
            }

            if (!fromSession) {
                message.flag = 1;
            }

            //判断数据库中是否已经有此消息
            if (QuavovoApplication.getDataManager().containsMessage(message.url)) {
                // A url that is already present means a duplicate: the result is 0 and nothing is
                // saved or announced.
                return resultCode;
            }

            DataHelper.saveMessage(message);

            if (fromSession) {
                CustomBase.debug("cccc----receive message post event bus");
                // CodeItemEvent uses type 0 here, where the group tasks use 1.
                de.greenrobot.event.EventBus.getDefault().post(
                        new CodeItemEvent(0, message));
            } else {
                CustomBase.debug("cccc----receive message send broadcast");
                BroadCastIntent intent = new BroadCastIntent();
                intent.setAction("com.quavovo.msgcount");
                intent.putExtra(ParamKeys.EXTRA_TYPE, 2);
                QuavovoApplication.getContext().sendBroadcast(intent);

                SocketService.showNotification(String.format(QuavovoApplication.getContext().getString(
                        R.string.push_svr_message_new), 1));
            }
        } catch (IOException e) {
            // IO, JSON and other exceptions are each logged and give -1, and steps already done,
            // such as the save, stay done.
            resultCode = -1;
            CustomBase.error(e.toString());
        } catch (JSONException e) {
            resultCode = -1;
            CustomBase.error(e.toString());
        } catch (Exception e) {
            resultCode = -1;
            CustomBase.error(e.toString());
        }

        CustomBase.debug("cccc----receive msg person end");
        return resultCode;
    }
}
