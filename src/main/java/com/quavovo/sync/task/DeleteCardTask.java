/*
 * Sends the card through a CardRemarkRequest and records the server's return code, attaching the
 * response data as payload only when that code is 0.
 */
package com.quavovo.sync.task;

import com.quavovo.model.CardDetail;
import com.quavovo.net.request.CardRemarkRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class DeleteCardTask extends BaseTask {

	@Override
	protected int getParamValue() {
		// Depends on CardDetail.hashCode; a null card makes this throw.
		return card.hashCode();
	}

	private CardDetail card = null;

	public DeleteCardTask(CardDetail card) {
		this.card = card;
	}

	@Override
	protected int getDefaultId() {
		return 1122;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {
		CardRemarkRequest request = new CardRemarkRequest(card);
		int retCode = request.execute();
		taskData.setReturnCode(retCode);

		if (retCode == 0) {
			try {
				// An exception here leaves the payload unset but keeps return code 0.
				taskData.setPayload(request.getResult().getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return taskData;
	}

}
