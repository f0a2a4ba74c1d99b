/*
 * Adds a remark to a card by writing the remark to the local store first and then sending it with
 * NetAddCardRemark. On result code 0 the returned remark is stored locally, and if that insert
 * does not report -1, the entry keyed by the returned remark's sLocalid is deleted.
 */
package com.quavovo.task.othermanage;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.CardRemark;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.othermanage.NetAddCardRemark;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/*
 *  新增名片备注
 */
public class TaskAddCardRemark extends Task {

	CardRemark cardRemark;

	public TaskAddCardRemark(CardRemark cardRemark) {
		this.cardRemark = cardRemark;
	}

	@Override
	public int getParamCheckValue() {
		return cardRemark.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1064;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		// This write happens before the network call, so the remark stays in the local store even
		// if the request fails.
		QuavovoApplication.getDBHelperUser().insertCardTrace(cardRemark);
		NetAddCardRemark netAddCardRemark = new NetAddCardRemark(cardRemark);
		int result = netAddCardRemark.excute();
		taskData.setResultCode(result);
		if (taskData.getResultCode() == 0) {
			// 若执行成功，将本地缓存的名片备注从本地库删掉
			try {
				CardRemark cardRemarkRe = (CardRemark) netAddCardRemark
						.getEmResult().getReturnValueObj();
				taskData.setData(cardRemarkRe);

				// 先将当前信息补全插入库中
				if (QuavovoApplication.getDBHelperUser().insertCardTrace(
						cardRemarkRe) != -1)
					QuavovoApplication.getDBHelperUser().delCardTraceByID(
							cardRemarkRe.getsLocalid());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return taskData;
	}
}
