/*
 * Updates a card remark through NetUpdateCardRemark and returns its result code and returned
 * object in taskData, without touching the local store.
 */
package com.quavovo.task.othermanage;

import com.quavovo.entity.CardRemark;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.othermanage.NetUpdateCardRemark;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/*
 *  修改名片备注
 */
public class TaskUpdateCardRemark extends Task {

	CardRemark cardRemark;

	public TaskUpdateCardRemark(CardRemark cardRemark) {
		this.cardRemark = cardRemark;
	}

	@Override
	public int getParamCheckValue() {
		// The value comes from the remark's hashCode, and a null remark makes this throw.
		return cardRemark.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1038;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetUpdateCardRemark netUpdateCardRemark = new NetUpdateCardRemark(
				cardRemark);
		int result = netUpdateCardRemark.excute();
		taskData.setResultCode(result);
		try {
			// Errors while reading the reply are printed and swallowed, so taskData may carry a
			// code but no data.
			taskData.setData(netUpdateCardRemark.getEmResult()
					.getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
