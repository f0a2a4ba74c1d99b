/*
 * Requests the status of one album through CardStatusRequest and stores the return code together
 * with the response data.
 */
package com.quavovo.sync.task;

import com.quavovo.model.Album;
import com.quavovo.net.request.CardStatusRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchCardTask extends BaseTask {

	public FetchCardTask(Album card) {
		this.card = card;
	}

	@Override
	public int getParamValue() {
		// Keyed only on the album's hashCode; a null album makes this throw.
		return card.hashCode();
	}

	private Album card = null;

	@Override
	public int getDefaultId() {
		return 1033;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {

		CardStatusRequest request = new CardStatusRequest(card);

		int retCode = request.execute();

		taskData.setReturnCode(retCode);

		try {
			// Read whatever the return code; a failure while reading is printed and leaves the
			// payload unset.
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return taskData;
	}

}
