/*
 * Sends a Setting through CardSaveRequest and returns the server's code with the response data.
 */
package com.quavovo.sync.task;

import com.quavovo.model.Setting;
import com.quavovo.net.request.CardSaveRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class UploadProfileTask extends BaseTask {

	public UploadProfileTask(Setting profile) {
		this.profile = profile;
	}

	private Setting profile = null;

	@Override
	public int getParamValue() {
		// Keyed on the Setting's hashCode; a null profile makes this throw.
		return profile.hashCode();
	}

	@Override
	public int getDefaultId() {
		return 1034;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {
		CardSaveRequest request = new CardSaveRequest(profile);
		int retCode = request.execute();
		taskData.setReturnCode(retCode);
		try {
			// Read whatever the return code; a failure while reading is printed and leaves the
			// payload unset.
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
