package com.quavovo.task.chat;

import com.quavovo.entity.Chat;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.chat.NetAddChats;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * Sends one chat message to several people; on success the data is the sent chat with its server ids.
 */
public class TaskAddChats extends Task{
	private Chat chat;

	public TaskAddChats(Chat chat){
		this.chat = chat;
	}

	@Override
	protected int getParamCheckValue() {
		return chat.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1120;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetAddChats net = new NetAddChats(chat);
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
