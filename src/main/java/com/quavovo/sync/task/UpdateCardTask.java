/*
 * Sends a time span through CardListRequest and returns the server's code and response data.
 */
package com.quavovo.sync.task;

import com.quavovo.model.TimeSpan;
import com.quavovo.net.request.CardListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class UpdateCardTask extends BaseTask {

	public UpdateCardTask(TimeSpan card) {
		this.card = card;
	}

	@Override
	public int getParamValue() {
		// Keyed on the TimeSpan's hashCode; a null span makes this throw.
		return card.hashCode();
	}

	private TimeSpan card = null;

	@Override
	public int getDefaultId() {
		return 1097;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {
		CardListRequest request = new CardListRequest(card);
		int retCode = request.execute();
		taskData.setReturnCode(retCode);
		try {
			// Read whatever the return code; a failure while reading leaves the payload unset but
			// keeps the code.
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
