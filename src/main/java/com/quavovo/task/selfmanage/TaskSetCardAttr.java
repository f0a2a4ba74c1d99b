/*
 * Sends a full CardInfo attribute set through NetSetCardAttr and returns taskData carrying the
 * result code and returned object.
 */
package com.quavovo.task.selfmanage;

import com.quavovo.entity.CardInfo;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.selfmanage.NetSetCardAttr;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/*
 * 设置名片属性
 */

public class TaskSetCardAttr extends Task {
	private CardInfo cardInfo;
	public TaskSetCardAttr(CardInfo cardAttr) {
		this.cardInfo = cardAttr;
	}
	
	@Override
	public int getParamCheckValue() {
		// Relies on CardInfo's hashCode and throws NullPointerException if the constructor
		// received null.
		return this.cardInfo.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1067;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetSetCardAttr netSetCardAttr = new NetSetCardAttr(this.cardInfo);
		int result = netSetCardAttr.excute();
		this.taskData.setResultCode(result);
		// A failing read of the returned object is only printed; the result code is kept.
		try {
			this.taskData.setData(netSetCardAttr.getEmResult()
					.getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.taskData;
	}

}
