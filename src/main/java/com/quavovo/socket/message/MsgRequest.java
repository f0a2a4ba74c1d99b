/*
 * Sends a message request with action 31001 and parses the server's reply to it. encodeBody sends
 * exactly what buildBody produces. parseResultCode reads the body in a fixed order: a 4-byte
 * result code, an 8-byte timestamp, a 40-byte chat id and an 8-byte time. It then reads three
 * blocks, each with a 4-byte length in front: failed receivers, SMS receivers and successful
 * users. The parsed values go into a new CardData held in message; the database is updated for
 * each listed entry, and events are posted on the default EventBus. The subclasses shown reuse
 * this parsing and override only the action code, or the action code and the body.
 */
package com.quavovo.socket.message;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.event.payload.ItemEvent;
import com.quavovo.event.payload.StringListEvent;
import com.quavovo.model.CardData;
import com.quavovo.util.CustomBase;
import com.quavovo.util.StringUtils;
import com.manager.task.constant.ParamKeys;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器Socket发送消息。
 */
public class MsgRequest extends MessageRequest {
	
	public MsgRequest(){}
	
	public MsgRequest(CardData card) {
		super(card);
	}
	
	@Override
	public void initAction() {
		action = 31001;
	}
	
	@Override
	public int encodeBody() {
		ByteArrayOutputStream byteStream = buildBody();
		params = byteStream.toByteArray();
		
		return 0;
	}
	
	@Override
	public int parseResultCode() {
		int blockLength = 0;
		
		// A fresh CardData on each parse, so fields from an earlier reply never carry over.
		message = new CardData();
		ArrayList<String> failedReceivers = new ArrayList<String>();
		ByteArrayInputStream byteStream = new ByteArrayInputStream(body);
		byte[] tmpBytes;
		
		try {
			//resultCode
			tmpBytes = new byte[4];
			// A short body gives a partial read, and the bytes it leaves unfilled stay zero.
			byteStream.read(tmpBytes);
			resultCode = StringUtils.bytesToInt(tmpBytes);
			CustomBase.log(",,,resultCode=" + resultCode);
			
			//timeStamp
			tmpBytes = new byte[8];
			byteStream.read(tmpBytes);
			// The timestamp is kept in fileSize.
			message.fileSize = StringUtils.bytesToLong(tmpBytes);
			CustomBase.log(",,,timeStamp=" + message.fileSize);	
			
			//chatid
			tmpBytes = new byte[40];
			byteStream.read(tmpBytes);
			// The chat id is kept in url.
			message.url = StringUtils.bytesToString(tmpBytes);
			CustomBase.log(",,,chatid=" + message.url);	
			
			
				
			//time
			tmpBytes = new byte[8];;
			byteStream.read(tmpBytes);
			message.time = StringUtils.bytesToLong(tmpBytes);
			CustomBase.log(",,,time=" + message.time);		
			
			//获取发送失败的联系人
			tmpBytes = new byte[4];;
			byteStream.read(tmpBytes);
			blockLength = StringUtils.bytesToInt(tmpBytes);
			// blockLength is reused by the later blocks, so this length is saved to decide whether
			// the failure event is posted.
			int failedLength = blockLength;
			CustomBase.log(",,,FailedReceivers length=" + blockLength);
			if (blockLength > 0) {
				// The declared length is capped at the bytes that remain, so a length of 500 with
				// only 120 bytes left reads those 120 bytes.
				tmpBytes = new byte[Math.min(blockLength, byteStream.available())];
				byteStream.read(tmpBytes);
				String failedJsonStr = new String(tmpBytes);
				// Malformed JSON throws into the general catch, which skips every later block and
				// both events; resultCode is still returned.
				JSONArray failedReceiversJson = new JSONArray(failedJsonStr);
				for(int i = 0; i < failedReceiversJson.length(); i++){
					failedReceivers.add(failedReceiversJson.getString(i));
					// Each failed receiver sets flag to -1 and saves the message again.
					message.flag = -1;
		    		QuavovoApplication.getDatabase().updateMessage(message);
				}
				CustomBase.log(",,,FailedReceivers=" + failedJsonStr);
			}
			
			//短信接收人
			tmpBytes = new byte[4];;
			byteStream.read(tmpBytes);
			blockLength = StringUtils.bytesToInt(tmpBytes);
			CustomBase.log(",,,SmsReceivers length=" + blockLength);
			if (blockLength > 0) {
				tmpBytes = new byte[Math.min(blockLength, byteStream.available())];
				byteStream.read(tmpBytes);
				// The SMS receivers block is read only to move the stream past it and to log it.
				String smsReceiverStr = new String(tmpBytes);
				CustomBase.log(",,,SmsReceivers=" + smsReceiverStr);
			}
			
			
			//发送成功
			tmpBytes = new byte[4];;
			byteStream.read(tmpBytes);
			blockLength = StringUtils.bytesToInt(tmpBytes);
			if(blockLength > 0){
				tmpBytes = new byte[Math.min(blockLength, byteStream.available())];
				byteStream.read(tmpBytes);
				String sucessUserInfo = new String(tmpBytes);
				CustomBase.log(",,,,,sucessUserInfo" + sucessUserInfo);
				JSONArray sucessUserInfoJson = new JSONArray(sucessUserInfo);
				for(int i = 0; i < sucessUserInfoJson.length(); i++){
					JSONObject sucessUser = sucessUserInfoJson.getJSONObject(i);
					// Every success entry overwrites the same message fields, so after the loop
					// message holds the values of the last entry.
					message.kind = sucessUser.optString(ParamKeys.aid);
					sucessUser.optString(ParamKeys.cardId);
					message.alias = sucessUser.optString(ParamKeys.userId);
					message.hash = sucessUser.optString(ParamKeys.userId);
					message.bookId = sucessUser.optString(ParamKeys.status101);
					message.flag = 0;
		    		QuavovoApplication.getDatabase().updateMessage(message);
		    			
				}
			}
			
			// blockLength here is the success block's length, so the item event is posted only when
			// that block is non-empty.
			if(blockLength > 0){
				message.flag = 0;
				// When both events apply, the item event is posted before the failed-receivers
				// event.
				EventBus.getDefault().post(new ItemEvent(message));
			}
			
			if (failedLength > 0) {
				EventBus.getDefault().post(new StringListEvent(failedReceivers, message));
			}
			
			
				
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultCode;
	}
}
