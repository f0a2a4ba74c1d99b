/*
 * Changes one member's status within a group through NetChangeMemStatus, then reports the result
 * code together with a map that echoes the member id and the status it asked for.
 */
package com.quavovo.task.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetChangeMemStatus;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.HashMap;

public class TaskChangeMemStatus extends Task {
	
	private String sGroupID;
	private String sGeneralId;
	private int iStatus = 0;
	
	public TaskChangeMemStatus(String sGroupID,String sGeneralId,int iStatus) {
		this.sGroupID = sGroupID;
		this.sGeneralId = sGeneralId;
		this.iStatus = iStatus;
	}

	@Override
	protected int setTaskID() {
		return 2028;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetChangeMemStatus net = new NetChangeMemStatus(sGroupID,sGeneralId,iStatus);
		int resultCode = net.excute();
		// The map is filled whatever the result code and holds the requested values, not values
		// read back, so a caller must check the code before trusting the status.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(EMJsonKeys.ID, sGeneralId);
		map.put(EMJsonKeys.STATUS, iStatus);
		taskData.setResultCode(resultCode);
		taskData.setData(map);
		return taskData;
	}

	@Override
	protected int getParamCheckValue() {
		// Only the group id counts, so status changes for different members of one group report
		// equal check values.
		return sGroupID.hashCode();
	}

}
