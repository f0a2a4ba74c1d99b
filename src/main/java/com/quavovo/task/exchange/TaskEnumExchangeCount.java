/*
 * Reports a total count. It runs NetEnumcard_n_o with arguments 0 and -1, takes the total from the
 * returned CommonList's getiTcount, and stores it in the inherited taskData.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.net.exchange.NetEnumcard_n_o;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskEnumExchangeCount extends Task {

	@Override
	protected int getParamCheckValue() {
		return "".hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1130;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		int count = 0;

		NetEnumcard_n_o netEnumCard = new NetEnumcard_n_o(0, -1);

		int result = netEnumCard.excute();
		if (result == 0) {// 成功
			CommonList commonList = (CommonList) (netEnumCard.getEmResult()
					.getReturnValueObj());
			if (commonList != null) {
				count += commonList.getiTcount();
			}
		}


		// The code is 0 even if the request fails; the count then stays 0, so a failure and a zero
		// total look the same.
		taskData.setResultCode(0);
		taskData.setData(count);

		return taskData;
	}

}
