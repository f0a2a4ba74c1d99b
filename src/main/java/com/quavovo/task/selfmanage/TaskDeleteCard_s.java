/*
 * Deletes one card by its id through NetDeleteCard_s, storing the returned result code and object
 * in taskData.
 */
package com.quavovo.task.selfmanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.selfmanage.NetDeleteCard_s;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskDeleteCard_s extends Task {
	protected String cardid;
	
	public TaskDeleteCard_s(String cardid) {
		this.cardid = cardid;
	}

	@Override
	public int getParamCheckValue() {
		// Throws NullPointerException when the task was built with a null card id.
		return this.cardid.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1040;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetDeleteCard_s netDeleteCard_s = new NetDeleteCard_s(cardid);
		int result = netDeleteCard_s.excute();
		this.taskData.setResultCode(result);
		// If fetching the returned object fails, the exception is printed and the result code set
		// above is still returned.
		try {
			this.taskData.setData(netDeleteCard_s.getEmResult()
					.getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return this.taskData;
	}

}
