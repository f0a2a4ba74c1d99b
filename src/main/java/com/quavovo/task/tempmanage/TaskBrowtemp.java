/*
 * Runs one template browse request with the given TempBrow and returns its result code and
 * returned object.
 */
package com.quavovo.task.tempmanage;

import com.quavovo.entity.TaskData;
import com.quavovo.entity.TempBrow;
import com.quavovo.provider.net.tempmanage.NetBrowtemp;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 浏览通用模板
 *
 */
public class TaskBrowtemp extends Task{
	
	private TempBrow tempBrow;
	
	public TaskBrowtemp(TempBrow tempBrow){
		this.tempBrow = tempBrow;
	}
	
	

	@Override
	protected int setTaskID() {
		return 1069;
	}

	@Override
	protected int getParamCheckValue() {
		// Calls hashCode on the constructor argument, so a null TempBrow makes this throw.
		return tempBrow.hashCode();
	}

	@Override
	public TaskData execute(TaskHandle myHandle) {
		NetBrowtemp netBrowtemp = new NetBrowtemp(tempBrow);
		int iMax = netBrowtemp.excute();
		taskData.setResultCode(iMax);
		// The result code is set before the payload is read, so if reading throws, the code is
		// still returned and the data stays as it was.
		try {
			taskData.setData(netBrowtemp.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return taskData;
	}

}
