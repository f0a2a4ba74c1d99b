/*
 * Fetches a chat list for the given ChatEnum through NetEnumchat and returns the call's result
 * code and returned object in the inherited taskData.
 */
package com.quavovo.task.msg;

import com.quavovo.entity.ChatEnum;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.msg.NetEnumchat;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 功能描述：消息列表
 */
public class TaskEnumchat extends Task {

	private ChatEnum chatEnum;

	public TaskEnumchat(ChatEnum chatEnum) {
		this.chatEnum = chatEnum;
	}

	@Override
	public int getParamCheckValue() {
		return chatEnum.hashCode();
	}
	
	@Override
	public int setTaskID() {
		return 1005;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumchat netEnumchat = new NetEnumchat(chatEnum);
		int result = netEnumchat.excute();
		// This is set before the reply is read, so the code is kept even when getEmResult or
		// getReturnValueObj throws and no data is stored.
		taskData.setResultCode(result);
		try {
			taskData.setData(netEnumchat.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
