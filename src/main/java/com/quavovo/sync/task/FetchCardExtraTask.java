/*
 * Runs a CardSyncRequest for an album and hands back the response data as payload and the same
 * album as result.
 */
package com.quavovo.sync.task;

import com.quavovo.model.Album;
import com.quavovo.net.request.CardSyncRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchCardExtraTask extends BaseTask {

	public FetchCardExtraTask(Album card) {
		this.card = card;
	}

	private Album card;

	@Override
	public int getParamValue() {
		return card.hashCode();
	}

	@Override
	public int getDefaultId() {
		return 1047;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {

		CardSyncRequest request = new CardSyncRequest(card);

		int retCode = request.execute();

		taskData.setReturnCode(retCode);

		try {
			taskData.setPayload(request.getResult().getData());
			// Set after the payload, so if reading the response throws, neither the payload nor
			// the album result is stored.
			taskData.setResult(card);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return taskData;
	}

}
