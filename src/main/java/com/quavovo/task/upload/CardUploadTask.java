/*
 * Runs a ListFetchTask for a RequestOptions value, sets the return code to 0 and stores whatever
 * loadData returns as the payload.
 */
package com.quavovo.task.upload;

import com.quavovo.model.RequestOptions;
import com.quavovo.request.list.ListFetchTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class CardUploadTask extends BaseTask {

	private RequestOptions card;

	public CardUploadTask(RequestOptions card) {
		this.card = card;
	}

	@Override
	protected int getParamValue() {
		return card.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 6002;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		ListFetchTask pageTask = new ListFetchTask(card);
		// The code is set before loading, so if loadData throws, the code is already 0 and no
		// payload is set.
		taskData.setReturnCode(0);
		taskData.setPayload(pageTask.loadData());
		return taskData;
	}
}
