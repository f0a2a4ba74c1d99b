/*
 * Sends a KeyBindRequest with a first and a last name and returns its code and result data through
 * taskData. The parameter value is a hash of the two names.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.KeyBindRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 移除联系人
 */
public class UpdateNameTask extends BaseTask {


	public UpdateNameTask(String firstName,String lastName) {
		super();
		this.firstName = firstName;
		this.lastName = lastName;
	}


	@Override
	public int getParamValue() {
		return hashCode();
	}

	@Override
	public int getDefaultId() {
		return 1031;
	}

	@Override
	public TaskData buildData(TaskHandle handler) {
		KeyBindRequest request = new KeyBindRequest(firstName, lastName);
		int rtn = request.execute();
		taskData.setReturnCode(rtn);
		try {
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

	String firstName;
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For firstName "a" (hash 97) and a null lastName: 31 * 1 + 97 = 128, then 31 * 128 + 0 =
		// 3968.
		result = prime * result
				+ ((firstName == null) ? 0 : firstName.hashCode());
		result = prime * result
				+ ((lastName == null) ? 0 : lastName.hashCode());
		return result;
	}    	
	
	String lastName;
}
