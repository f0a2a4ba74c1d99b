/*
 * Publishes an album through CardPublishRequest and stores the return code together with the whole
 * result object as payload.
 */
package com.quavovo.sync.task;

import com.quavovo.model.Album;
import com.quavovo.net.request.CardPublishRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchCardDetailTask extends BaseTask {

	@Override
	public int getParamValue() {
		return card.hashCode();
	}

	private Album card = null;

	public FetchCardDetailTask(Album card) {
		this.card = card;
	}

	@Override
	public int getDefaultId() {
		return 1057;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {

		CardPublishRequest request = new CardPublishRequest(card);

		int retCode = request.execute();

		taskData.setReturnCode(retCode);

		try {
			// The result wrapper itself is stored rather than its data, so consumers must unwrap
			// it; it is set whatever the return code.
			taskData.setPayload(request.getResult());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return taskData;
	}

}
