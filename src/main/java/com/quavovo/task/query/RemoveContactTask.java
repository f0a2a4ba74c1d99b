/*
 * Sends a BindRequest for a card id and a contact id and passes its return code and result data
 * back through taskData. The parameter value is a hash of just those two ids.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.BindRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 移除联系人
 */
public class RemoveContactTask extends BaseTask {
	
	@Override
	public int getParamValue() {
		return hashCode();
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// Mixes contactId and then cardId with 31. With both ids empty or null the result is 31 *
		// 31 = 961.
		int result = 1;
		result = prime * result
				+ ((contactId == null) ? 0 : contactId.hashCode());
		result = prime * result + ((cardId == null) ? 0 : cardId.hashCode());
		return result;
	}
	
	private String cardId = "";
	private String contactId = "";

	public RemoveContactTask(String cardId, String contactId) {
		this.cardId = cardId;
		this.contactId = contactId;
	}
	
	@Override
	public int getDefaultId() {
		return 1029;
	}

	@Override
	public TaskData buildData(TaskHandle handler) {
		BindRequest request = new BindRequest(cardId, contactId);
		int rtn = request.execute();
		taskData.setReturnCode(rtn);
		try {
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
