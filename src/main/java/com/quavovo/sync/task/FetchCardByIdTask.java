/*
 * Sends an id and type through CardOrderRequest and reports only the server's return code; no
 * payload is set.
 */
package com.quavovo.sync.task;

import com.quavovo.net.request.CardOrderRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchCardByIdTask extends BaseTask {

	private String id = "";
	private int type = -1;

	public FetchCardByIdTask(String id, int type) {
		this.id = id;
		this.type = type;
	}

	@Override
	public int getParamValue() {
		// Keyed on the id alone, so two tasks with the same id but different types give the same
		// value.
		return id.hashCode();
	}

	@Override
	public int getDefaultId() {
		return 1142;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {

		CardOrderRequest request = new CardOrderRequest(id, type);

		int retCode = request.execute();

		taskData.setReturnCode(retCode);

		return taskData;
	}

}
