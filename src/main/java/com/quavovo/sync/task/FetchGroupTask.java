/*
 * Submits an album through CardSubmitRequest and keeps the return code with the raw result object
 * as payload.
 */
package com.quavovo.sync.task;

import com.quavovo.model.Album;
import com.quavovo.net.request.CardSubmitRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchGroupTask extends BaseTask {

	public FetchGroupTask(Album group) {
		this.group = group;
	}

	@Override
	public int getParamValue() {
		// Keyed only on the album's hashCode; a null group makes this throw.
		return group.hashCode();
	}

	Album group = null;

	@Override
	public int getDefaultId() {

		return 1055;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {
		CardSubmitRequest request = new CardSubmitRequest(group);
		int retCode = request.execute();
		taskData.setReturnCode(retCode);
		try {
			// Stored as the wrapper, not its data, regardless of the return code.
			taskData.setPayload(request.getResult());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
