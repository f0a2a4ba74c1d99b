/*
 * Forwards a card described by an ExchangeParam with one network request, and stores the result
 * code and return object in the inherited taskData.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetForwardcard;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 爱名片转发名片
 */
public class TaskForwardcard extends Task {
	private ExchangeParam inForwardcard;

	public TaskForwardcard(ExchangeParam inForwardcard) {
		this.inForwardcard = inForwardcard;
	}

	@Override
	public int getParamCheckValue() {
		// Equal ExchangeParam hash values give equal check values across tasks.
		return inForwardcard.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1107;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetForwardcard netForwardcard = new NetForwardcard(inForwardcard);

		int result = netForwardcard.excute();
		
		taskData.setResultCode(result);
		// Copied whatever the result code; an exception while reading it is printed and the task
		// still returns.
		try {
			taskData.setData(netForwardcard.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
