package com.quavovo.task.chat;

import com.quavovo.entity.Chat;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.chat.NetAddGroupChat;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * Sends a chat message to a group; on success the data is the new chat id.
 */
public class TaskAddGroupChat extends Task{
	private Chat chat;

	public TaskAddGroupChat(Chat chat){
		this.chat = chat;
	}

	@Override
	protected int getParamCheckValue() {
		return chat.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1115;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetAddGroupChat net = new NetAddGroupChat(chat);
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
