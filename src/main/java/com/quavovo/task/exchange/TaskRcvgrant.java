/*
 * Sends one NetRcvgrant request for a single ExchangeParam and returns taskData with excute()'s
 * int as result code and the EMResult return value as data.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetRcvgrant;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskRcvgrant extends Task {

	private ExchangeParam	inRcvgrant;

	
	public TaskRcvgrant(ExchangeParam inRcvgrant) {
		super();
		this.inRcvgrant = inRcvgrant;
	}
	
	@Override
	public int getParamCheckValue() {
		return this.inRcvgrant.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1056;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		NetRcvgrant exNetRcvgrant = new NetRcvgrant(this.inRcvgrant);
		int nReturn = exNetRcvgrant.excute();
		
		this.taskData.setResultCode(nReturn);
		// The result code is set first, so if reading the result throws, that code is still
		// returned.
		try{
			this.taskData.setData(exNetRcvgrant.getEmResult().getReturnValueObj());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return this.taskData;
	}

	
}
