/*
 * Sends a ScrollState through LocationUpdateRequest; the response data becomes the payload only
 * when the code is 0.
 */
package com.quavovo.sync.task;

import com.quavovo.model.ScrollState;
import com.quavovo.net.request.LocationUpdateRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class UploadCardTask extends BaseTask {

	@Override
	protected int getParamValue() {
		// Keyed on the ScrollState's hashCode; a null state makes this throw.
		return card.hashCode();
	}

	private ScrollState card = null;

	public UploadCardTask(ScrollState card) {
		this.card = card;
	}

	@Override
	protected int getDefaultId() {
		return 1113;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {
		LocationUpdateRequest request = new LocationUpdateRequest(card);
		int returnCode = request.execute();
		taskData.setReturnCode(returnCode);
		if (returnCode == 0) {
			try {
				// A failure while reading is printed and leaves the payload unset while the return
				// code stays 0.
				taskData.setPayload(request.getResult().getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return taskData;
	}

}
