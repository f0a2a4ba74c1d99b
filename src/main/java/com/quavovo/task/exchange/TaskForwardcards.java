/*
 * Forwards several cards described by one ExchangeParam with a single network request. It stores
 * the result code and the request's whole result object in the inherited taskData.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetForwardcards;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 转发多张
 *  
 */

public class TaskForwardcards extends Task {

	ExchangeParam exchangeParam;
	
	public TaskForwardcards(ExchangeParam param) {
		exchangeParam = param;
	}

	@Override
	public int getParamCheckValue() {
		// A null param makes this throw, since hashCode is called on it directly.
		return exchangeParam.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1055;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetForwardcards netForwardcards = new NetForwardcards(exchangeParam);
		int result = netForwardcards.excute();
		taskData.setResultCode(result);
		try {
			// Unlike TaskForwardcard, this stores the whole getEmResult() object rather than its
			// getReturnValueObj(), so the caller receives that wrapper.
			taskData.setData(netForwardcards.getEmResult());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}


}
