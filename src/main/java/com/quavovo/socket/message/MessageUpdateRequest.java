/*
 * Encodes a message update request and decodes its reply the same way as MessageBatchRequest, but
 * under a different action code. The body is buildBody's output plus the hash written at width 40
 * and one zero byte, with no trailing 40-byte block. A success reply carries a size, a 40-byte
 * string and a time, which go into a new CardData passed to handleSendResult.
 */
package com.quavovo.socket.message;

import com.quavovo.model.CardData;
import com.quavovo.util.StringUtils;
import com.quavovo.util.CustomBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MessageUpdateRequest extends MessageRequest {
	public MessageUpdateRequest() {

	}

	public MessageUpdateRequest(CardData message) {
		super(message);
	}

	@Override
	public void initAction() {
		action = 31003;
	}

	@Override
	public int encodeBody() {
		try {
			ByteArrayOutputStream baos = buildBody();
			baos.write(StringUtils.stringToBytes(message.hash, 40));
			baos.write(0);
			params = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int parseResultCode() {
		message = new CardData();
		ByteArrayInputStream bais = new ByteArrayInputStream(body);
		byte[] returnCode = new byte[4];
		try {
			bais.read(returnCode);
			resultCode = StringUtils.bytesToInt(returnCode);

			CustomBase.debug(",,,resultCode=" + resultCode);
			// Fields after the result code are read only on success. Otherwise the new CardData
			// stays empty apart from the flag that handleSendResult sets.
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
}
