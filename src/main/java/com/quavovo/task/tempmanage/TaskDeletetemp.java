/*
 * Keeps a template id given at construction; the task id and the parameter check value are both 0,
 * and execute returns null.
 */
package com.quavovo.task.tempmanage;

import com.quavovo.entity.TaskData;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 删除某个常用模板
 *
 */
public class TaskDeletetemp extends Task{
	
	private String tempId;
	
	public TaskDeletetemp(String tempid){
		tempId = tempid;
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
