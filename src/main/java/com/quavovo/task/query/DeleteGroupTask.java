/*
 * Sends a NameBindRequest for a group id and a card id and returns the request's return code and
 * result data through taskData. getParamValue is this class's hashCode, which mixes only the two
 * ids.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.NameBindRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 移除分组
 */
public class DeleteGroupTask extends BaseTask {
	
	@Override
	public int getParamValue() {
		return hashCode();
	}
	
	public DeleteGroupTask(String groupId, String cardId) {
		super();
		this.groupId = groupId;
		this.cardId = cardId;
	}

	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((groupId == null) ? 0 : groupId.hashCode());
		result = prime * result + ((cardId == null) ? 0 : cardId.hashCode());
		return result;
	}

	String groupId;
	String cardId;
	

	@Override
	public int getDefaultId() {
		return 1030;
	}

	@Override
	public TaskData buildData(TaskHandle handler) {
		NameBindRequest request = new NameBindRequest(groupId, cardId);
		int rtn = request.execute();
		// The code is set before the result is read, so a failing read inside the try still leaves
		// the return code in place.
		taskData.setReturnCode(rtn);
		try {
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
