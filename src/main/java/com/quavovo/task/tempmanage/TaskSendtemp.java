/*
 * Keeps the TempInfo given at construction; its task id and check value are both 0, and execute
 * returns null without using the stored info.
 */
package com.quavovo.task.tempmanage;

import com.quavovo.entity.TaskData;
import com.quavovo.entity.TempInfo;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 发送模板
 *
 */
public class TaskSendtemp extends Task{
	
	private TempInfo sendtemp;
	
	public TaskSendtemp(TempInfo sendtemp){
		this.sendtemp = sendtemp;
	}

	@Override
	protected int setTaskID() {
		return 0;
	}

	@Override
	protected int getParamCheckValue() {
		return 0;
	}

	@Override
	public TaskData execute(TaskHandle myHandle) {
		
		return null;
	}

}
