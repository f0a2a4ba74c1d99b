/*
 * Fetches the attributes of one card by id through NetGetCardAttr and records the result code and
 * returned object in taskData.
 */
package com.quavovo.task.selfmanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.selfmanage.NetGetCardAttr;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/*
 * 获取名片属性
 */
public class TaskGetCardAttr extends Task {
	private String cardId;
	
	public TaskGetCardAttr(String cardId) {
		this.cardId = cardId;
	}
	@Override
	public int getParamCheckValue() {
		// A null card id makes this throw NullPointerException.
		return cardId.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1109;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetGetCardAttr netGetCardAttr = new NetGetCardAttr(cardId);
		int result = netGetCardAttr.excute();
		this.taskData.setResultCode(result);
		// A failure reading the returned object is printed and leaves setData uncalled, while the
		// result code stays set.
		try {
			this.taskData.setData(netGetCardAttr.getEmResult()
					.getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.taskData;
	}
}
