/*
 * Requests one page of groups from NetEnumGroup, with a page number and page size chosen by the
 * caller, and stores the returned object in taskData when the result code is 0.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetEnumGroup;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskEnumGroup extends Task {
	/**
	 * The initial values 0 and 20 are always overwritten, because the class has only one
	 * constructor and it assigns both fields.
	 */
	private int iPageNo = 0;
	private int iCountPerPage = 20;
	
	public TaskEnumGroup(int iPageNo,int iCountPerPage) {
		this.iPageNo = iPageNo;
		this.iCountPerPage = iCountPerPage;
	}

	@Override
	protected int getParamCheckValue() {
		// The literal names the fields but is hashed as plain text, so the check value is the same
		// for every page and page size.
		return ("iPageNo,iCountPerPage").hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2012;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumGroup net = new NetEnumGroup(iPageNo,iCountPerPage);
		int resultCode = net.excute();
		if (resultCode == 0) {
			try {
				taskData.setData(net.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
