/*
 * Turns a pushed group message body into a CardData, saves it and alerts the user. parseResultCode
 * reads, in order, a 40-byte url, a 4-byte sequence passed to setSyncFlag, an 8-byte send time, a
 * 4-byte length followed by that many bytes of JSON, and a 40-byte group session id. It then
 * checks whether the matching group screen is in front and drops a url that containsMessage
 * reports. Other messages go to DataHelper.saveMessage and then to either an EventBus event or a
 * count broadcast with a notification.
 */
package com.quavovo.socket.message;

import android.text.TextUtils;

import com.quavovo.activity.GroupSessionActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.CodeItemEvent;
import com.quavovo.model.CardData;
import com.quavovo.socket.SocketService;
import com.quavovo.util.CustomBase;
import com.quavovo.util.StringUtils;
import com.manager.task.constant.ParamKeys;
import com.manager.task.handle.BroadCastIntent;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 
 * @ClassName: GroupMessageTask
 * @Description:群组、会话消息推送类
 * 
 *
 */
public class GroupMessageTask extends Packet {

	private CardData message;

	@Override
	public void initAction() {
		this.action = 21005;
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

		// Fixed-width fields: url and session id take 40 bytes each and time takes 8, and b is
		// reused for both 4-byte ints.
		byte[] bUrl = new byte[40];
		byte[] bName = new byte[40];
		byte[] bTime = new byte[8];
		byte[] bJson = null;

		byte[] b = new byte[4];

		try {
			// 图片url
			is.read(bUrl);
			message.url = StringUtils.bytesToString(bUrl);

			// 同步序列号
			is.read(b);
			int seq = StringUtils.bytesToInt(b);
			this.setSyncFlag(seq);
			
			// 发送时间
			is.read(bTime);
			message.time = StringUtils.bytesToLong(bTime);

			// JSON串长度
			is.read(b);
			int cardLen = StringUtils.bytesToInt(b);
			// After the 56 header bytes, a 196-byte body leaves 140 available, so a length of 100
			// passes and 150 throws, which ends in resultCode -1.
			if (cardLen < 0 || cardLen > is.available()) {
				throw new IOException("invalid content length: " + cardLen);
			}

			// 名片JSON串
			bJson = new byte[cardLen];
			is.read(bJson);
			String sContent = new String(bJson);

			CustomBase.debug(",,,,,content=" + sContent);

			
			JSONObject object=new JSONObject(sContent);
			//发送者
			String sFrom=object.optString(ParamKeys.SENDER);
			//消息类型
			int sMode=object.optInt("msgtype");
			//群名称
			message.version=object.optString("groupname");
			// 发送者别名
			String alias = object.optString(ParamKeys.ALIAS);
			
			message.name = sFrom;
			message.errorCode = sMode;
 
			// 发送者别名
			message.hash = alias;
			message.count = 1;
			
			// 群sessionid
			is.read(bName);
			message.path = StringUtils.bytesToString(bName);

			message.hash=message.path;


			// 如果当前处于群会话页面，不再显示
			boolean fromSession = false;
			// fromSession stays true only when isAppOnTop and isScreenOn both hold and the current
			// GroupSessionActivity has a non-empty session id equal to message.path.
			if (isAppOnTop() && isScreenOn())
				fromSession = true;

			if (fromSession) {
				if (QuavovoApplication.getCurrentActivity() instanceof GroupSessionActivity) {

					GroupSessionActivity activity = (GroupSessionActivity) QuavovoApplication
							.getCurrentActivity();

					String currentSession = activity.getSessionId();

					if (TextUtils.isEmpty(currentSession)
							|| !currentSession.equals(message.path)) {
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
				// A url that containsMessage reports counts as a duplicate: nothing is saved or
				// announced, and the result stays 0.
				return resultCode;
			}
 
			DataHelper.saveMessage(message);

			if (fromSession) {
				CustomBase.debug("cccc----receive message post event bus");
				// The open session screen gets the saved message directly as a type-1
				// CodeItemEvent, with no notification.
				de.greenrobot.event.EventBus.getDefault().post(
						new CodeItemEvent(1, message));
			} else {
				CustomBase.debug("cccc----receive message send broadcast");
				BroadCastIntent intent = new BroadCastIntent();
				intent.setAction("com.quavovo.msgcount");
				intent.putExtra(ParamKeys.EXTRA_TYPE, 2);
				QuavovoApplication.getContext().sendBroadcast(intent);

				SocketService.showNotification(String.format(QuavovoApplication.getContext().getString(
						R.string.push_svr_message_new), 1));
			}
		} catch (Exception e) {
			// Any exception gives -1, and a save that already happened is kept.
			resultCode = -1;
		}

		return resultCode;
	}
}
