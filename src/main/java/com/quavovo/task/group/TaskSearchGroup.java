/*
 * Searches groups by a match string one page at a time through NetSearchGroup, and stores the
 * returned object in taskData when the result code is 0.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetSearchGroup;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskSearchGroup extends Task {
	
	/**
	 * The defaults "", 0 and 20 are always overwritten, because the class has only one constructor
	 * and it assigns all three fields.
	 */
	private String sLike = "";
	private int iPageNo = 0;
	private int iCountPerPage = 20;
	
	public TaskSearchGroup(String sLike,int iPageNo,int iCountPerPage) {
		this.sLike = sLike;
		this.iPageNo = iPageNo;
		this.iCountPerPage = iCountPerPage;
	}

	@Override
	protected int getParamCheckValue() {
		// Only the search text counts, so different pages of one search report equal check values,
		// and a null search text throws NullPointerException.
		return sLike.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2021;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetSearchGroup net = new NetSearchGroup(sLike,iPageNo,iCountPerPage);
		int resultCode = net.excute();
		if (resultCode == 0) {
			try {
				// Exceptions while reading the return value are printed, and the result code is
				// still stored below.
				taskData.setData(net.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
