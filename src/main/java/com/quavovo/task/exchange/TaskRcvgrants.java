/*
 * Sends one NetRcvgrants request for a list of ExchangeParam and fills taskData with excute()'s
 * int as result code and the EMResult return value as data.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetRcvgrants;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

public class TaskRcvgrants extends Task {

	List<ExchangeParam> listRcv;
	
	
	
	public TaskRcvgrants( List<ExchangeParam> listrcv ) {
		super();
		this.listRcv = listrcv;
	}
	
	@Override
	public int getParamCheckValue() {
		return this.listRcv.hashCode();
	}

	@Override
	public int setTaskID() {
		// Uses the same ID, 1056, as TaskRcvgrant and TaskRcvgrantaids.
		return 1056;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		NetRcvgrants exNetRcvgrants = new NetRcvgrants(this.listRcv);
		int nReturn = exNetRcvgrants.excute();
		
		this.taskData.setResultCode(nReturn);
		// An exception while reading the result is printed, not rethrown.
		try{
			this.taskData.setData( exNetRcvgrants.getEmResult().getReturnValueObj() );
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return this.taskData;
	}

	
}
