/*
 * Sends the given CardInfo through UpdateGroupInfoTask and, on status 0, returns the CardInfo from
 * the result as the payload. A nonzero status is returned without a payload.
 */
package com.quavovo.data.group2;

import com.quavovo.model.CardInfo;
import com.quavovo.navigation.request.group.UpdateGroupInfoTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchCardTask extends BaseTask {
	/**
	 * The constructor replaces this default, so a null argument stays null and getParamValue then
	 * throws.
	 */
	private CardInfo card = new CardInfo();

	public FetchCardTask(CardInfo card) {
		super();
		this.card = card;
	}

	@Override
	protected int getParamValue() {
		return card.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3002;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		UpdateGroupInfoTask task = new UpdateGroupInfoTask(card);
		int status = task.execute();
		if (status == 0) {
			try {
				// A failed cast is raised as an unchecked exception, so no success code is
				// returned without a payload.
				CardInfo info = (CardInfo) task.getResult().getData();
				taskData.setPayload(info);
			} catch (Exception e) {
				// The wrapper keeps the cause, and the return code below is never set in this
				// case.
				throw new IllegalStateException("Unexpected result data after group update", e);
			}
		}

		taskData.setReturnCode(status);
		return taskData;
	}
}
