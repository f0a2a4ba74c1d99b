/*
 * Sends one NetViewgrant request for a single ExchangeParam and returns taskData with excute()'s
 * int as result code and the EMResult return value as data.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetViewgrant;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskViewgrant extends Task {

	private ExchangeParam	inViewgrant;

	
	public TaskViewgrant(ExchangeParam inViewgrant) {
		super();
		this.inViewgrant = inViewgrant;
	}
	
	@Override
	public int getParamCheckValue() {
		// The check value is the parameter's hash, so a null parameter throws NullPointerException
		// here.
		return this.inViewgrant.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1107;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		NetViewgrant exNetRcvgrant = new NetViewgrant(this.inViewgrant);
		int nReturn = exNetRcvgrant.excute();
		
		this.taskData.setResultCode(nReturn);
		try{
			// Exceptions here are only printed.
			this.taskData.setData(exNetRcvgrant.getEmResult().getReturnValueObj());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return this.taskData;
	}

	
}
