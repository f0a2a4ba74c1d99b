/*
 * Forwards nine filter values (key, category, page, kind, status, flags, text and a start/end long
 * pair) to a DocumentListRequest. It returns the request's code with the result data as payload,
 * set whatever the code. A hash over all nine fields is the parameter value.
 */
package com.quavovo.task.data;

import com.quavovo.request.document.DocumentListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class RecordFetchTask extends BaseTask {

	private String key;
	private int category;
	private int page;
	private int kind;
	private int status;
	private int flags;
	private String text;
	private long start;
	private long end;

	public RecordFetchTask(String aKey, int aCategory,
							  int aPage, int aKind, int aStatus, int aFlags, String aText, long aStart,
							  long aEnd) {
		key = aKey;
		category = aCategory;
		page = aPage;
		kind = aKind;
		status = aStatus;
		flags = aFlags;
		text = aText;
		start = aStart;
		end = aEnd;
	}

	@Override
	protected int getParamValue() {
		return this.hashCode();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		result = prime * result + flags;
		result = prime * result + category;
		// Each long folds to an int by XORing its high 32 bits onto its low ones; for example, end
		// = 0x100000001 gives 0x100000000, which casts to 0.
		result = prime * result + (int) (end ^ (end >>> 32));
		result = prime * result + kind;
		result = prime * result + ((text == null) ? 0 : text.hashCode());
		result = prime * result + status;
		// start folds the same way, so start and end values differing only in ways that cancel
		// under this XOR add the same amount.
		result = prime * result + (int) (start ^ (start >>> 32));
		result = prime * result + page;
		return result;
	}

	@Override
	protected int getDefaultId() {
		return 2109;
	}

	@Override
	public TaskData buildData(TaskHandle aHandle) {

		DocumentListRequest tRequest = new DocumentListRequest(key, category,
				page, kind, status, flags, text, start, end);
		int tResult = tRequest.execute();
		taskData.setReturnCode(tResult);
		// The data is read even when the code is nonzero.
		taskData.setPayload(tRequest.getResult().getData());
		return taskData;
	}
}
