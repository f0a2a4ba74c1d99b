/*
 * Sends one NetSendcard request for a single ExchangeParam and returns taskData with excute()'s
 * int as result code.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetSendcard;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskSendcard extends Task {

	private ExchangeParam	inSendcard;

	public TaskSendcard(ExchangeParam inSendcard) {
		super();
		this.inSendcard = inSendcard;
	}

	@Override
	public int getParamCheckValue() {
		// A null parameter throws NullPointerException here.
		return this.inSendcard.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1057;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		NetSendcard exNetSendcard = new NetSendcard(this.inSendcard);
		int nReturn = exNetSendcard.excute();

		this.taskData.setResultCode(nReturn);
		try{
			// Stores the whole EMResult, unlike TaskSendcards, which stores only its return value,
			// so the return code stays readable.
			this.taskData.setData(exNetSendcard.getEmResult());
		}catch(Exception e){
			e.printStackTrace();
		}

		return this.taskData;
	}

}
