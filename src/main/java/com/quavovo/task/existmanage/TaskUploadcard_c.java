/*
 * Sends one NetUploadcard_c request for a CardInfo and returns taskData with excute()'s int as
 * result code and the EMResult return value as data.
 */
package com.quavovo.task.existmanage;

import com.quavovo.entity.CardInfo;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.existmanage.NetUploadcard_c;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskUploadcard_c extends Task {

	private CardInfo	cardInfo;
	
	public TaskUploadcard_c(CardInfo cardInfo) {
		super();
		this.cardInfo = cardInfo;
	}
	
	@Override
	public int getParamCheckValue() {
		return this.cardInfo.hashCode();
	}

	@Override
	public int setTaskID() {
		// Differs from TaskUpdatecard_c, which uses 1038, only in this ID and the request class.
		return 1022;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		NetUploadcard_c exNetExploreCard = new NetUploadcard_c(this.cardInfo);
		int nReturn = exNetExploreCard.excute();
		
		this.taskData.setResultCode(nReturn);
		try{
			this.taskData.setData(exNetExploreCard.getEmResult().getReturnValueObj());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return this.taskData;
	}

}
