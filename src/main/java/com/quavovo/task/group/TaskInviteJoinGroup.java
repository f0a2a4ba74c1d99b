/*
 * Invites a list of ids into one group with a remark through NetInviteJoinGroup, and returns the
 * result code together with the request's whole result object.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetInviteJoinGroup;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

public class TaskInviteJoinGroup extends Task {
	
	/**
	 * The caller's list reference is kept as given, so changes made to that list before execute
	 * runs reach the request.
	 */
	private List<String> listID;
	private String groupID;
	private String sRemark = "";

	public TaskInviteJoinGroup(List<String> listID, String groupID,
			String sRemark) {
		super();
		this.listID = listID;
		this.groupID = groupID;
		this.sRemark = sRemark;
	}

	@Override
	protected int getParamCheckValue() {
		// Only the group id counts, so different invite lists for one group report equal values,
		// and a null groupID throws NullPointerException.
		return groupID.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2006;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetInviteJoinGroup net = new NetInviteJoinGroup(listID, groupID, sRemark);
		int resultCode = net.excute();
		taskData.setResultCode(resultCode);
		// Unlike the listing tasks, this stores the entire object from getEmResult, not its return
		// value, and does so whatever the result code.
		taskData.setData(net.getEmResult());
		return taskData;
	}
}
