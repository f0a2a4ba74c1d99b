/*
 * Sends one NetSendcards request for a single ExchangeParam and returns taskData with excute()'s
 * int as result code and the EMResult return value as data.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetSendcards;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 群发名片
 *
 */
public class TaskSendcards extends Task {

	private ExchangeParam	exParam;

	public TaskSendcards(ExchangeParam exParam) {
		super();
		this.exParam = exParam;
	}

	@Override
	public int getParamCheckValue() {
		return this.exParam.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1047;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		NetSendcards exNetSendcards = new NetSendcards(this.exParam);
		int nReturn = exNetSendcards.excute();

		this.taskData.setResultCode(nReturn);
		// If getting the result throws, the trace is printed and taskData is returned with only
		// the result code set in this call.
		try{
			this.taskData.setData(exNetSendcards.getEmResult().getReturnValueObj());
		}catch(Exception e){
			e.printStackTrace();
		}

		return this.taskData;
	}

}
