/*
 * Sends the file name, checksum and two check values from an AttachmentFile to
 * ServerCommands.uploadFile. It then writes the reply's fields back into that same object.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFileTask extends JsonRequestTask {

	private AttachmentFile fileInfo;

	public DownloadFileTask(AttachmentFile fileInfo) {
		this.fileInfo = fileInfo;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("filename", fileInfo.getFileName());
		params.put("checkstr", fileInfo.getChecksum());
		// The state is sent as param only when it is positive; a state of 0 or below leaves the
		// key out.
		if (fileInfo.getState() > 0) {
			params.put("param", fileInfo.getState());
		}
		params.put("checkdata1", fileInfo.getRemark());
		params.put("checkdata2", fileInfo.getExtra());
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		// The passed-in AttachmentFile is changed in place and returned, so the caller's reference
		// sees resid, link and startpos. Missing keys leave an empty string or 0.
		fileInfo.folder = jsonObject.optString("resid");
		fileInfo.note = jsonObject.optString(ParamKeys.link);
		fileInfo.timestamp = jsonObject.optLong("startpos");
		return fileInfo;
	}

	@Override
	public String getPath() {
		return ServerCommands.uploadFile;
	}
}
