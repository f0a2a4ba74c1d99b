/*
 * Base for outgoing message packets that serialize the public message field. buildBody writes a
 * length-prefixed binary body: an 8-byte file size, a 4-byte zero, the getFilesJson text with its
 * 4-byte length (or a zero length when tags is null), and then the content JSON with its length.
 * Subclasses append their own fields to that stream and set params. After decoding a reply they
 * call handleSendResult, which stores the outcome in the database and posts events.
 */
package com.quavovo.socket.message;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.event.payload.CodeEvent;
import com.quavovo.event.payload.ItemEvent;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.util.CustomBase;
import com.quavovo.util.StringUtils;
import com.manager.task.constant.ParamKeys;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class MessageRequest extends Packet {
	/**
	 * Read by buildBody and getFilesJson; subclasses replace it with a fresh CardData when they
	 * decode a reply.
	 */
	public CardData message;

	public MessageRequest() {
		message = new CardData();
	}

	public MessageRequest(CardData message) {
		this.message = message;
	}

	@Override
	public void initAction() {
	}

	@Override
	public int encodeBody() {
		return 0;
	}

	/**
	 * Success sets flag 0. Any nonzero code sets flag -1 and first posts a CodeEvent. The database
	 * is updated before the ItemEvent is posted.
	 */
	public void handleSendResult(CardData message, int resultCode) {
		if (resultCode == 0) {
			message.flag = 0;
		} else {
			message.flag = -1;

			CodeEvent errorEvent = new CodeEvent(resultCode);
			EventBus.getDefault().post(errorEvent);
		}
		QuavovoApplication.getDatabase().updateMessage(message);
		EventBus.getDefault().post(new ItemEvent(message));
	}

	public ByteArrayOutputStream buildBody() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(0);
		try {
			// 附件大小
			baos.write(StringUtils.longToBytes(message.fileSize));

			baos.write(StringUtils.intToBytes(0));

			byte[] EnclosureID = null;
			// Without tags, getFilesJson is not called and only a zero length is written.
			if (message.tags != null) {
				EnclosureID = (this.getFilesJson()).getBytes();
			}
			if (EnclosureID != null) {
				baos.write(StringUtils.intToBytes(EnclosureID.length));
				baos.write(EnclosureID);
			} else {
				baos.write(StringUtils.intToBytes(0));
			}

			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ParamKeys.MSG_TEXT, message.name);
			// The attachfiles array is added only when the item list is non-empty.
			if (message.getItems() != null && message.getItems().size() > 0) {
				JSONArray jsonArray = new JSONArray();

				for (AttachmentFile file : message.getItems()) {
					JSONObject temp = new JSONObject();
					temp.put("filename", file.getFileName());
					temp.put("resid", file.folder);
					// A positive state is sent as param in place of the length. For example, state
					// 3 gives filename, resid and param 3, while state 0 gives filename, resid and
					// size set to the file length.
					if (file.getState() > 0) {
						temp.put("param", file.getState());
					} else {
						temp.put("size", file.getFileLength());
					}
					jsonArray.put(temp);
				}

				jsonObject.put("attachfiles", jsonArray);
			}

			jsonObject.put(ParamKeys.STATE, message.getState());
			jsonObject.put("msgparam", message.note);

			jsonObject.put("msgtype", message.mode);
			String JSONString = jsonObject.toString();

			CustomBase.debug(",,content=" + JSONString);

			// The length prefix counts encoded bytes, not characters.
			byte[] contentBytes = JSONString.getBytes();
			baos.write(StringUtils.intToBytes(contentBytes.length));
			baos.write(contentBytes);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return baos;
	}

	public String getFilesJson() throws JSONException {
		// The default form turns the tags into a flat JSON array of strings, for example
		// ["a","b"].
		JSONArray jsonEnclosureIDArray = new JSONArray(message.tags);
		return jsonEnclosureIDArray.toString();
	}
}
