/*
 * Runs a DepartModifyRequest built from a card id, token and extra value. It copies the request's
 * return code into the inherited taskData, and on success also copies the result data.
 */
package com.quavovo.task.server;

import com.quavovo.network.organize.DepartModifyRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class AccountTask extends BaseTask {

	private String cardId;
	private String token;
	private String extra;
	public AccountTask(String cardId, String token, String extra) {
		this.cardId = cardId;
		this.token = token;
		this.extra = extra;
	}

	@Override
	protected int getParamValue() {
		// String.valueOf and append both write null as "null", so cardId "a", token null and extra
		// "b" hash the string "anullb".
		return new StringBuilder(String.valueOf(cardId)).append(token).append(extra)
				.toString().hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 1064;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		DepartModifyRequest request = new DepartModifyRequest(cardId, token, extra);
		int ret = request.execute();
		if(ret == 0){
			try {
				taskData.setPayload(request.getResult().getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setReturnCode(ret);
		return taskData;
	}
}
