/*
 * Sends one ResetRequest built from a card id and a contact id, then puts its return code and
 * result data into the inherited taskData. hashCode and equals compare only these two ids, and
 * getParamValue reuses hashCode, so two tasks for the same pair report the same parameter value.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.ResetRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 删除名片
 */
public class DeleteCardTask extends BaseTask {

	private String cardId = "";
	private String contactId = "";

	@Override
	public int hashCode() {
		final int prime = 31;
		// Seeded with 1 and multiplied by 31 per field. With both ids empty (hash 0) or null, the
		// result is 31 * (31 * 1 + 0) + 0 = 961.
		int result = 1;
		result = prime * result
				+ ((contactId == null) ? 0 : contactId.hashCode());
		result = prime * result + ((cardId == null) ? 0 : cardId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DeleteCardTask other = (DeleteCardTask) obj;
		if (contactId == null) {
			if (other.contactId != null)
				return false;
		} else if (!contactId.equals(other.contactId))
			return false;
		if (cardId == null) {
			if (other.cardId != null)
				return false;
		} else if (!cardId.equals(other.cardId))
			return false;
		return true;
	}

	public DeleteCardTask(String cardId, String contactId) {
		this.cardId = cardId;
		this.contactId = contactId;
	}

	@Override
	public int getParamValue() {
		return hashCode();
	}

	@Override
	public int getDefaultId() {
		return 1052;
	}

	@Override
	public TaskData buildData(TaskHandle handler) {
		ResetRequest request = new ResetRequest(cardId, contactId);
		int rtn = request.execute();
		// The return code is set before the try, so it stays in place when reading the result
		// throws; in that case the payload is left unchanged.
		taskData.setReturnCode(rtn);

		try {
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
