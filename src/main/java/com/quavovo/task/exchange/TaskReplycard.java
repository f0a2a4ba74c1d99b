/*
 * Sends one NetReplycard request for a single ExchangeParam and returns taskData with excute()'s
 * int as result code and the EMResult return value as data.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetReplycard;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskReplycard extends Task {

	private ExchangeParam	exchangeParam;
	
	
	public TaskReplycard(ExchangeParam exchangeParam) {
		super();
		this.exchangeParam = exchangeParam;
	}

	@Override
	public int getParamCheckValue() {
		return this.exchangeParam.hashCode();
	}

	@Override
	public int setTaskID() {
		// Shares ID 1033 with TaskSaveAndReplycard, which ends with the same reply request.
		return 1033;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		NetReplycard exNetReplycard = new NetReplycard(this.exchangeParam);
		int nReturn = exNetReplycard.excute();
		
		this.taskData.setResultCode(nReturn);
		// Exceptions here are only printed.
		try{
			this.taskData.setData(exNetReplycard.getEmResult().getReturnValueObj());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return this.taskData;
	}

}
