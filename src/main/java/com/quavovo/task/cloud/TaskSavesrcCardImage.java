/*
 * Sends a PhotoCard to a network request that saves the card's source image, then stores the
 * request's result code and return object in the inherited taskData.
 */
package com.quavovo.task.cloud;

import com.quavovo.entity.PhotoCard;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.cloud.NetSavesrcCardImage;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 保存名片原图
 * 
 */
public class TaskSavesrcCardImage extends Task {
	private PhotoCard photoCard;
	

	public TaskSavesrcCardImage(PhotoCard photoCard) {
		this.photoCard = photoCard;
	}
	
	

	@Override
	public int getParamCheckValue() {
		return photoCard.hashCode();
	}



	@Override
	public int setTaskID() {
		return 1105;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetSavesrcCardImage netSavesrcCardImage = new NetSavesrcCardImage(photoCard);

		int result = netSavesrcCardImage.excute();
		
		taskData.setResultCode(result);
		// The return object is copied for every result code, not just 0. An exception while
		// reading it is printed, and the task still returns with the code already set.
		try {
			taskData.setData(netSavesrcCardImage.getEmResult().getReturnValueObj());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
