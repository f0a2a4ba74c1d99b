/*
 * Updates an existing card by sending the stored CardInfo through NetUpdateCard_s, then puts the
 * result code and returned object into taskData.
 */
package com.quavovo.task.selfmanage;

import com.quavovo.entity.CardInfo;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.selfmanage.NetUpdateCard_s;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/*
 *　更新名片
 */
public class TaskUpdateCard_s extends Task {
	CardInfo cardInfo;
	public TaskUpdateCard_s(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
	
	@Override
	public int getParamCheckValue() {
		// Uses CardInfo's own hashCode; a null card makes this throw NullPointerException.
		return this.cardInfo.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1041;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetUpdateCard_s netUpdateCard_s = new NetUpdateCard_s(cardInfo);
		int result = netUpdateCard_s.excute();
		this.taskData.setResultCode(result);
		// Exceptions while reading the returned object are printed, so the caller still gets the
		// result code.
		try {
			this.taskData.setData(netUpdateCard_s.getEmResult()
					.getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.taskData;
	}

}
