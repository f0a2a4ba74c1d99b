/*
 * Sends a feedback text and a contact through NetAddfeedback and keeps the result code in
 * taskData; on code 0 it also stores the server's return object as the data.
 */
package com.quavovo.task.general;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.general.NetAddfeedback;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * Sends the user's feedback and contact.
 */
public class TaskAddfeedback extends Task{
	private String content;
	private String contact;

	public TaskAddfeedback(String content, String contact){
		this.content = content;
		this.contact = contact;
	}

	@Override
	protected int getParamCheckValue() {
		// Both texts are joined before hashing, so content "ab" with contact "c" matches "a" with
		// "bc". A null text is joined as "null".
		return new StringBuilder().append(content).append(contact).toString().hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1053;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetAddfeedback net = new NetAddfeedback(content, contact);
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
