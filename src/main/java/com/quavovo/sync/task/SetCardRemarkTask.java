/*
 * Sends a card with a remark string through CardShareRequest and records the server's return code.
 */
package com.quavovo.sync.task;

import com.quavovo.model.CardDetail;
import com.quavovo.net.request.CardShareRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class SetCardRemarkTask extends BaseTask {

	@Override
	protected int getParamValue() {
		// Keyed on the card alone, so two tasks for one card with different remarks give the same
		// value.
		return card.hashCode();
	}

	private CardDetail card = null;

	private String remark = null;

	public SetCardRemarkTask(CardDetail card, String remark) {
		this.card = card;
		this.remark = remark;
	}

	@Override
	protected int getDefaultId() {
		return 1123;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {
		CardShareRequest request = new CardShareRequest(card, remark);
		int retCode = request.execute();
		taskData.setReturnCode(retCode);
		try {
			// The payload is the card's own id, set whatever the return code, so callers can tell
			// which card the result belongs to.
			taskData.setPayload(card.getCardId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
