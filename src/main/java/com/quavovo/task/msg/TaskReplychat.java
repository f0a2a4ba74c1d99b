/*
 * Sends a reply for the given Chat through NetReplychat and records the returned code and value in
 * the inherited taskData before returning it.
 */
package com.quavovo.task.msg;

import com.quavovo.entity.Chat;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.msg.NetReplychat;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 功能描述：回复消息
 */
public class TaskReplychat extends Task {

	private Chat chat;

	public TaskReplychat(Chat chat) {
		this.chat = chat;
	}

	@Override
	public int getParamCheckValue() {
		return chat.hashCode();
	}
	
	@Override
	public int setTaskID() {
		return 1006;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetReplychat netReplychat = new NetReplychat(chat);
		int result = netReplychat.excute();
		taskData.setResultCode(result);
		try {
			// A failure here is printed and ignored, so a caller can get a result code with no
			// data attached.
			taskData.setData(netReplychat.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
