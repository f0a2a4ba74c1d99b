package com.quavovo.task.chat;

import com.quavovo.entity.Chat;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.chat.NetEnumChat;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * Lists a person chat; on success the data is the chat list.
 */
public class TaskEnumChat extends Task{
	private Chat chat;

	public TaskEnumChat(Chat chat){
		this.chat = chat;
	}

	@Override
	protected int getParamCheckValue() {
		return chat.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1118;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumChat net = new NetEnumChat(chat);
		int result = net.excute();
		taskData.setResultCode(result);
		// Data is read only on success.
		if(result == 0){
			try {
				taskData.setData(net.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return taskData;
	}

}
