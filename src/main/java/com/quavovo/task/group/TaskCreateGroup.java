/*
 * Creates a group from a Group object through NetCreateGroup, and when the result code is 0 stores
 * the returned object in taskData as a list of Company.
 */
package com.quavovo.task.group;

import com.quavovo.entity.Company;
import com.quavovo.entity.Group;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetCreateGroup;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.ArrayList;

public class TaskCreateGroup extends Task {
	
	/**
	 * The new Group given here is replaced by whatever the constructor receives, including null.
	 */
	private Group group = new Group();
	
	public TaskCreateGroup(Group group) {
		super();
		this.group = group;
	}

	@Override
	protected int getParamCheckValue() {		
		return group.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2002;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetCreateGroup net = new NetCreateGroup(group);
		int resultCode = net.excute();
		if (resultCode == 0) {
			try {
				Object obj = net.getEmResult().getReturnValueObj();
				// At run time the cast checks only that the object is an ArrayList; any other type
				// throws ClassCastException, which the catch prints, so no data is set here while
				// the result code is still recorded.
				ArrayList<Company> list = (ArrayList<Company>) obj;
				taskData.setData(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
