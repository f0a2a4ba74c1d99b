/*
 * Uses the same flow as the chat-list task but goes through NetEnumchatperson: it runs the request
 * for the given ChatEnum and returns the result code plus the returned object in taskData.
 */
package com.quavovo.task.msg;

import com.quavovo.entity.ChatEnum;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.msg.NetEnumchatperson;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 功能描述：聊天记录
 */
public class TaskEnumchatperson extends Task {

	private ChatEnum chatEnum;

	public TaskEnumchatperson(ChatEnum chatEnum) {
		this.chatEnum = chatEnum;
	}

	@Override
	public int getParamCheckValue() {
		return chatEnum.hashCode();
	}
	
	@Override
	public int setTaskID() {
		return 1011;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumchatperson netEnumchaperson = new NetEnumchatperson(chatEnum);
		int result = netEnumchaperson.excute();
		taskData.setResultCode(result);
		try {
			// Any exception while reading the reply is printed and swallowed, so callers then see
			// only the result code.
			taskData.setData(netEnumchaperson.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
