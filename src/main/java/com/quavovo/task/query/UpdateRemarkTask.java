/*
 * Sends a VerifyRequest with a card id, a key and a value, and returns its code and result data
 * through taskData.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.VerifyRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 修改名片备注
 */
public class UpdateRemarkTask extends BaseTask {

	String cardId = "";
	String key = "";
	String value = "";

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cardId == null) ? 0 : cardId.hashCode());
		// value is left out, so tasks that differ only in value share one hash and one parameter
		// value. With empty or null cardId and key the result is 961.
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		return result;
		
	}

	public UpdateRemarkTask(String cardId,String key,String value) {
		this.cardId = cardId;
		this.key = key;
		this.value = value;
		
	}

	@Override
	public int getParamValue() {
		return hashCode();
	}

	@Override
	public int getDefaultId() {
		return 1096;
	}

	@Override
	public TaskData buildData(TaskHandle handler) {
		VerifyRequest request = new VerifyRequest(cardId,key,value);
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
