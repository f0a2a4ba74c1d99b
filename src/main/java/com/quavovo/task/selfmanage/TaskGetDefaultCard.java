/*
 * Fetches the default card through NetGetDefaultCard, stores it in taskData and, when it has a
 * non-empty card id, records that id locally through DBManager.
 */
package com.quavovo.task.selfmanage;

import android.text.TextUtils;

import com.quavovo.entity.CardInfo;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.selfmanage.NetGetDefaultCard;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/*
 *　获取默认名片
 */
public class TaskGetDefaultCard extends Task {

	@Override
	public int getParamCheckValue() {
		return 0;
	}

	@Override
	public int setTaskID() {
		return 1004;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		
		NetGetDefaultCard netGetDefaultCard = new NetGetDefaultCard();
		int result = netGetDefaultCard.excute();
		
		this.taskData.setResultCode(result);
		try {
			// A null returned object is stored as null data, then getsCardid throws and is caught,
			// so nothing is recorded locally; an object that is not a CardInfo fails the cast
			// before setData runs.
			CardInfo cardInfo = (CardInfo) netGetDefaultCard.getEmResult().getReturnValueObj();
			this.taskData.setData(cardInfo);
			// 在本地记录默认名片
			if (!TextUtils.isEmpty(cardInfo.getsCardid())) {
				DBManager.setDefCard(cardInfo.getsCardid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return this.taskData;
	}

}
