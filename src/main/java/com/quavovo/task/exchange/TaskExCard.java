/*
 * Sends a CardInfo for exchange with one network request. It returns the result code in the
 * inherited taskData, and the request's return object only when the code is 0.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.CardInfo;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetExCard;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskExCard extends Task{
	
	private CardInfo cardInfo;

	public TaskExCard(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
	@Override
	protected int getParamCheckValue() {
		// Depends on CardInfo's hashCode; a null card throws here.
		return cardInfo.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1122;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetExCard netExCard = new NetExCard(cardInfo);
		int result = netExCard.excute();
		
		taskData.setResultCode(result);
		// On a non-zero code no data is set, and an exception while reading the result is only
		// printed.
		if(result == 0){
			try {
				taskData.setData(netExCard.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return taskData;
	}

}
