/*
 * Fetches one group by id through GetCompanyGroupTask and returns its data in the inherited
 * taskData, with the request's status as the return code.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.GetCompanyGroupTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchByIdTask extends BaseTask {
	private String id;
	public FetchByIdTask(String id) {
		super();
		this.id = id;
	}

	@Override
	protected int getParamValue() {
		return id.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3029;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		
		GetCompanyGroupTask task = new GetCompanyGroupTask(id);
		
		int status = task.execute();
		
		if (status == 0) {
			try {
				// Read only on status 0. If it throws, the trace is printed and the status stays 0
				// with no payload set here.
				taskData.setPayload(task.getResult().getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		taskData.setReturnCode(status);
		return taskData;
	}
}
