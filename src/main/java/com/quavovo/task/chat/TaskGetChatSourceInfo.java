/*
 * Fetches the ChatPerson for a chat source id and sender type with one network request, and puts
 * it into the inherited taskData with the request's result code.
 */
package com.quavovo.task.chat;

import com.quavovo.entity.ChatPerson;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.chat.NetGetChatSourceInfo;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 获取聊天对象信息
 *
 */
public class TaskGetChatSourceInfo extends Task{	
	private String charfromid;
	private int sendertype;
	public TaskGetChatSourceInfo(String charfromid,int sendertype){
		this.charfromid = charfromid;
		this.sendertype = sendertype;
	}
	@Override
	protected int getParamCheckValue() {
		// The id and type are joined into one string before hashing, so id "a1" with type 2 and id
		// "a" with type 12 both become "a12" and give the same value.
		return new StringBuilder().append(charfromid).append(sendertype).toString().hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1117;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetGetChatSourceInfo net = new NetGetChatSourceInfo(charfromid,sendertype);
		int result = net.excute();
		// Data is set only on result 0; on any other code taskData's data is not touched here.
		if(result == 0){//成功
			ChatPerson person = (ChatPerson) net.getEmResult().getReturnValueObj();
			taskData.setData(person);
		}
		taskData.setResultCode(result);
		return taskData;
	}

}
