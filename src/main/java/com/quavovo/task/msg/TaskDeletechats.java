/*
 * Deletes a list of chats by handing the IDs to NetDeletechats, then stores the call's result code
 * and returned object in the inherited taskData, which execute returns.
 */
package com.quavovo.task.msg;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.msg.NetDeletechats;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.ArrayList;

/**
 * 功能描述：删除聊天列表
 */
public class TaskDeletechats extends Task {

	private ArrayList<String> listId;

	public TaskDeletechats(ArrayList<String> listId) {
		this.listId = listId;
	}

	@Override
	public int getParamCheckValue() {
		// The value comes from the list's contents, so two tasks with equal ID lists give the same
		// value; a null list makes this throw.
		return listId.hashCode();
	}
	
	@Override
	public int setTaskID() {
		return 1026;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetDeletechats netDeletechats = new NetDeletechats(listId);
		int result = netDeletechats.excute();
		taskData.setResultCode(result);
		try {
			taskData.setData(netDeletechats.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
