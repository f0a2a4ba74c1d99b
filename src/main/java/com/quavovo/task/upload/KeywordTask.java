/*
 * Loads data for a keyword through KeyFetchTask and stores it as the payload, with code 0 and the
 * keyword itself as the result.
 */
package com.quavovo.task.upload;

import com.quavovo.request.fetch.KeyFetchTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class KeywordTask extends BaseTask {

	/**
	 * The constructor always replaces this default, so a null keyword makes getParamValue throw.
	 */
	private String keyword = "";

	public KeywordTask(String keyword) {
		this.keyword = keyword;
	}

	@Override
	protected int getParamValue() {
		return keyword.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 6004;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		KeyFetchTask keyTask = new KeyFetchTask(keyword);
		taskData.setReturnCode(0);
		taskData.setPayload(keyTask.loadData());
		taskData.setResult(keyword);
		return taskData;
	}
}
