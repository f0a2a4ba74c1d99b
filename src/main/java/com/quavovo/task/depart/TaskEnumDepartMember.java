/*
 * Lists the members of a department by id, optionally filtered by a like string, through one
 * network request. On result 0 the returned list goes into the inherited taskData, and the result
 * code is set in every case.
 */
package com.quavovo.task.depart;

import com.quavovo.entity.Department;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.depart.NetEnumDepartMember;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.ArrayList;

public class TaskEnumDepartMember extends Task {

	private String departID;
	/**
	 * Left null by the one-argument constructor and passed to the request as null.
	 */
	private String like;

	public TaskEnumDepartMember(String departID) {
		this.departID = departID;
	}

	public TaskEnumDepartMember(String departID, String like) {
		this.departID = departID;
		this.like = like;
	}

	@Override
	protected int getParamCheckValue() {
		// Both fields are appended as text, so a missing like string adds "null": id "7" without a
		// filter hashes "7null", the same as id "7" with the filter "null".
		return new StringBuilder().append(departID).append(like).toString()
				.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1604;
	}

	@SuppressWarnings("unchecked")
	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumDepartMember net = new NetEnumDepartMember(departID, like);
		int result = net.excute();
		if (result == 0) {// 成功
			ArrayList<Department> departmentList = (ArrayList<Department>) net
					.getEmResult().getReturnValueObj();
			taskData.setData(departmentList);
		}
		taskData.setResultCode(result);
		return taskData;
	}

}
