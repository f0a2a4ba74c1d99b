package com.quavovo.task.chat;

import com.quavovo.entity.Chat;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.chat.NetEnumGroupChat;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * Lists a group chat; on success the data is the chat list.
 */
public class TaskEnumGroupChat extends Task{
	private Chat chat;

	public TaskEnumGroupChat(Chat chat){
		this.chat = chat;
	}

	@Override
	protected int getParamCheckValue() {
		return chat.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1116;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumGroupChat net = new NetEnumGroupChat(chat);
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
