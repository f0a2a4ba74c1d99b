/*
 * Downloads the font data that the local database lists for a card id and an ex id, through the
 * shared FontFileManager. A null list from the database reports -1 and an empty list reports 0
 * without any download.
 */
package com.quavovo.task.font;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.FontDownload;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.font.FontFileManager;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

public class TaskDownloadFont extends Task {
	String cardId, exId;

	public TaskDownloadFont(String cardId, String exId) {
		this.cardId = cardId;
		this.exId = exId;
	}

	@Override
	protected int getParamCheckValue() {
		// A constant check value, so every instance reports the same value whatever ids it holds.
		return 1;
	}

	@Override
	protected int setTaskID() {
		return 1401;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		List<FontDownload> fdList = DBManager.getFont(cardId, exId);
		if (fdList == null) {
			taskData.setResultCode(-1);
			return taskData;
		} else if (fdList.size() == 0) {
			taskData.setResultCode(0);
			return taskData;
		}
		int nRet = 0;
		FontFileManager ffManager = FontFileManager
				.getInstance(QuavovoApplication.getContext());
		try {
			nRet = ffManager.downloadFontData(fdList);
		} catch (Exception e) {
			e.printStackTrace();
			// An exception is treated the same as the downloader returning 1.
			nRet = 1;
		}
		int resultCode;
		// Only a return of 1 maps to -4; any other value, such as 2, is reported as 0.
		if (nRet == 1) {
			resultCode = -4;
		} else {
			resultCode = 0;
		}
		taskData.setResultCode(resultCode);

		return taskData;
	}

}
