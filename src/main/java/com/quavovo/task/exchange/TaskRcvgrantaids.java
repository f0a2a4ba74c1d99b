/*
 * Sends one NetRcvgrantaids request for a whole list of ExchangeParam and returns taskData with
 * excute()'s int as result code and the EMResult return value as data.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetRcvgrantaids;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

public class TaskRcvgrantaids extends Task {

	List<ExchangeParam> listRcv;
	
	
	
	public TaskRcvgrantaids( List<ExchangeParam> listrcv ) {
		super();
		this.listRcv = listrcv;
	}
	
	@Override
	public int getParamCheckValue() {
		// A List hash is built from its elements in order, so two tasks over equal lists give the
		// same check value.
		return this.listRcv.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1056;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		NetRcvgrantaids exNetRcvgrantaids = new NetRcvgrantaids(this.listRcv);
		int nReturn = exNetRcvgrantaids.excute();
		
		this.taskData.setResultCode(nReturn);
		try{
			this.taskData.setData( exNetRcvgrantaids.getEmResult().getReturnValueObj() );
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return this.taskData;
	}

	
}
