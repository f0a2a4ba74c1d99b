/*
 * Encodes an outgoing message request and decodes its reply. encodeBody takes the shared body from
 * buildBody, appends the message hash written at width 40, one zero byte and a block of 40 zero
 * bytes, and stores the result in params. parseResultCode reads a 4-byte result code and, on
 * success, a size, a 40-byte string and a time into a fresh CardData, which handleSendResult then
 * records.
 */
package com.quavovo.socket.message;

import com.quavovo.model.CardData;
import com.quavovo.util.CustomBase;
import com.quavovo.util.StringUtils;
import com.manager.task.constant.ParamKeys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageBatchRequest extends MessageRequest {

	public MessageBatchRequest() {

	}

	public MessageBatchRequest(CardData message) {
		super(message);
	}

	@Override
	public void initAction() {
		action = 31002;
	}

	@Override
	public int encodeBody() {
		try {
			ByteArrayOutputStream baos = buildBody();

			// userid
			baos.write(StringUtils.stringToBytes(message.hash, 40));

			// A single zero byte follows the 40-byte id, and the 40 zero bytes after it are sent
			// as an empty groupID.
			baos.write(0);

			byte[] groupID = new byte[40];
			baos.write(groupID);

			params = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int parseResultCode() {
		// The reply fills a new CardData, so only the three fields read below, plus the flag set
		// by handleSendResult, reach the database update.
		message = new CardData();
		ByteArrayInputStream bais = new ByteArrayInputStream(body);
		byte[] returnCode = new byte[4];
		try {
			// If the body holds fewer bytes than requested, read fills what it can and the rest of
			// the array stays zero.
			bais.read(returnCode);
			resultCode = StringUtils.bytesToInt(returnCode);

			CustomBase.debug(",,,resultCode=" + resultCode);
			if (resultCode == 0) {
				byte[] fileSize = new byte[8];
				bais.read(fileSize);
				message.fileSize = StringUtils.bytesToLong(fileSize);

				byte[] url = new byte[40];
				bais.read(url);
				message.url = StringUtils.bytesToString(url);

				byte[] updateTime = new byte[8];
				bais.read(updateTime);
				message.time = StringUtils.bytesToLong(updateTime);
			}
			handleSendResult(message, resultCode);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	@Override
	public String getFilesJson() throws JSONException {
		JSONArray jsonEnclosureIDArray = new JSONArray();

		for (String enclosureIDItem : message.tags) {
			JSONObject jsonRecallItem = new JSONObject();
			jsonRecallItem.put(ParamKeys.RES_ID, enclosureIDItem);
			// Each tag becomes an object with a fixed type of 0, so tags ["a","b"] give two
			// objects, not the flat string array of the base class.
			jsonRecallItem.put(ParamKeys.TYPE, 0);
			jsonEnclosureIDArray.put(jsonRecallItem);
		}

		return jsonEnclosureIDArray.toString();
	}
}
