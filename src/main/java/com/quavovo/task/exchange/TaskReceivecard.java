/*
 * Sends one NetReceivecard request for a list of ExchangeParam and returns taskData with
 * excute()'s int as result code.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetReceivecard;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

/**
 * 收名片信息
 *
 */
public class TaskReceivecard extends Task {
	
	List<ExchangeParam> listRec;
	
	
	
	
	public TaskReceivecard(List<ExchangeParam> listRec) {
		super();
		this.listRec = listRec;
	}

	@Override
	public int getParamCheckValue() {
		// The check value is the list's hash, so a null list throws NullPointerException here.
		return this.listRec.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1042;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		NetReceivecard exNetReceivecard = new NetReceivecard(this.listRec);
		int nReturn = exNetReceivecard.excute();
		
		this.taskData.setResultCode(nReturn);
		try{
			// Stores the whole EMResult object rather than its return value, so callers can read
			// getReturnCode as well.
			this.taskData.setData(exNetReceivecard.getEmResult());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return this.taskData;
	}

}
