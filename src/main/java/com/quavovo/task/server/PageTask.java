/*
 * Requests one page of client data through ClientUpdateRequest and stores both its return code and
 * its result data.
 */
package com.quavovo.task.server;

import com.quavovo.network.organize.ClientUpdateRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class PageTask extends BaseTask {

	private String userId;	 
	private String token;
	private int pageSize;
	private int pageNo;

	public PageTask(String userId, String token, int pageSize, int pageNo) {
		this.userId = userId;
		this.token = token;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
	}

	@Override
	public int getParamValue() {
		// All four fields enter the string, with pageSize before pageNo: userId "u", token "t",
		// pageSize 20 and pageNo 1 give "ut201".
		return new StringBuilder(String.valueOf(userId)).append(token).append(pageSize)
				.append(pageNo).toString().hashCode();
	}

	@Override
	public int getDefaultId() {
		return 3045;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		ClientUpdateRequest clientlistRequest = new ClientUpdateRequest(userId,
				token, pageSize, pageNo);
		int ret = clientlistRequest.execute();
		// The payload is stored even for a non-zero code; if getResult throws, only the trace is
		// printed.
		taskData.setReturnCode(ret);
		try {
			taskData.setPayload(clientlistRequest.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
