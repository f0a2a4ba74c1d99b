/*
 * Sends one NetUpdatecard_c request for a CardInfo and returns taskData with excute()'s int as
 * result code and the EMResult return value as data.
 */
package com.quavovo.task.existmanage;

import com.quavovo.entity.CardInfo;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.existmanage.NetUpdatecard_c;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskUpdatecard_c extends Task {

	private CardInfo	cardInfo;
	
	public TaskUpdatecard_c(CardInfo cardInfo) {
		super();
		this.cardInfo = cardInfo;
	}
	
	@Override
	public int getParamCheckValue() {
		// The check value is the card's hash, so a null CardInfo throws NullPointerException here.
		return this.cardInfo.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1038;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		NetUpdatecard_c exNetUpdateCard_c = new NetUpdatecard_c(this.cardInfo);
		int nReturn = exNetUpdateCard_c.excute();
		
		this.taskData.setResultCode(nReturn);
		// A failure reading the result is printed, and the result code stays set.
		try{
			this.taskData.setData(exNetUpdateCard_c.getEmResult().getReturnValueObj());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return this.taskData;
	}

}
