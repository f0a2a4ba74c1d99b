/*
 * Uploads a card by passing the stored CardInfo to NetUploadCard_s and returns taskData holding
 * the result code and the returned object.
 */
package com.quavovo.task.selfmanage;

import com.quavovo.entity.CardInfo;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.selfmanage.NetUploadCard_s;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/*
 * 上传名片
 */

public class TaskUploadCard_s extends Task {
	CardInfo cardInfo;

	public TaskUploadCard_s(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
	
	@Override
	public int getParamCheckValue() {
		
		// Tasks holding CardInfo objects with equal hashCode give equal check values; a null card
		// throws.
		return this.cardInfo.hashCode();
	}

	@Override
	public int setTaskID() {
		
		return 1023;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetUploadCard_s netUploadCard = new NetUploadCard_s(cardInfo);
		int result = netUploadCard.excute();
		
		this.taskData.setResultCode(result);
		
		// If reading the returned object throws, the exception is printed and setData is skipped,
		// leaving only the result code recorded.
		try {
			
			this.taskData.setData(netUploadCard.getEmResult().getReturnValueObj());
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}
		
		return this.taskData;
	}

}
