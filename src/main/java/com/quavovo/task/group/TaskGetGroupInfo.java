/*
 * Fetches information for one group from NetGetGroupInfo, passing a flag along with the id, and
 * stores the returned object in taskData when the result code is 0.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetGetGroupInfo;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskGetGroupInfo extends Task {
	private String sGroupID = "";
	private int iFlag = 0;
	
	public TaskGetGroupInfo(String sGroupID,int iFlag) {
		this.sGroupID = sGroupID;
		this.iFlag = iFlag;
	}

	@Override
	protected int getParamCheckValue() {
		// Hashes a fixed literal that includes its trailing space, so every instance gives the
		// same value whatever the group id or flag.
		return ("groupid ").hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2004;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetGetGroupInfo net = new NetGetGroupInfo(sGroupID,iFlag);
		int resultCode = net.excute();
		if (resultCode == 0) {
			try {
				// If this throws, the exception is printed and taskData carries only the result
				// code.
				taskData.setData(net.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
