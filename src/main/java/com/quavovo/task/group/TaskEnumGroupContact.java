/*
 * Lists the contacts of a group within a company through NetEnumGroupContact, and returns the
 * result code plus, when the code is 0, the returned object.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetEnumGroupContact;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskEnumGroupContact extends Task {

	private String groupid;
	private String companyid;
	
	public TaskEnumGroupContact(String groupid, String companyid) {
		this.groupid = groupid;
		this.companyid = companyid;
	}

	@Override
	protected int getParamCheckValue() {
		// Hashes the fixed text "groupid,companyid" rather than the fields, so tasks for different
		// groups or companies report equal check values.
		return ("groupid,companyid").hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2019;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumGroupContact net = new NetEnumGroupContact(groupid, companyid);
		int resultCode = net.excute();
		if (resultCode == 0) {
			try {
				// If reading the return value throws, the exception is printed, and taskData keeps
				// only the result code set below.
				taskData.setData(net.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
