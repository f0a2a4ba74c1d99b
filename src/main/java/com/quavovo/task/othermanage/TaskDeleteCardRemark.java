/*
 * Deletes one card remark through NetDeleteCardRemark and returns its result code and returned
 * object in taskData; unlike the add task, it touches no local store.
 */
package com.quavovo.task.othermanage;

import com.quavovo.entity.CardRemark;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.othermanage.NetDeleteCardRemark;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/*
 *  删除名片备注
 */
public class TaskDeleteCardRemark extends Task {

	CardRemark cardRemark;

	public TaskDeleteCardRemark(CardRemark cardRemark) {
		this.cardRemark = cardRemark;
	}

	@Override
	public int getParamCheckValue() {
		return cardRemark.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1110;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetDeleteCardRemark netDeleteCardRemark = new NetDeleteCardRemark(
				cardRemark);
		int result = netDeleteCardRemark.excute();
		// This is stored before the try, so a failure while reading the reply does not lose the
		// code.
		taskData.setResultCode(result);
		try {
			taskData.setData(netDeleteCardRemark.getEmResult()
					.getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
