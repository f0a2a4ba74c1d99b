/*
 * Downloads one template by id through NetDownloadtemp and returns the request's result code and
 * returned object.
 */
package com.quavovo.task.tempmanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.tempmanage.NetDownloadtemp;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 下载模板
 *
 */
public class TaskDownloadtemp extends Task{
	
	private String tempid;
	
	public TaskDownloadtemp(String tempid){
		this.tempid = tempid;
	}

	@Override
	protected int setTaskID() {
		return 1068;
	}

	@Override
	protected int getParamCheckValue() {
		// Taken from the id string's hash, so equal ids give equal check values; a null id throws
		// here.
		return tempid.hashCode();
	}

	@Override
	public TaskData execute(TaskHandle myHandle) {
		NetDownloadtemp netDownloadtemp = new NetDownloadtemp(tempid);
		int iMax = netDownloadtemp.excute();
		taskData.setResultCode(iMax);
		// Any exception while reading the payload is printed and swallowed, and the result code
		// already set is kept.
		try {
			taskData.setData(netDownloadtemp.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return taskData;
	}

}
