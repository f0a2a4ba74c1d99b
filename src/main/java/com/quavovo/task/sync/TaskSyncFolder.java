/*
 * Runs the folder sync in sequence on the calling thread: deletion pulls for classes 5 and 6
 * first, then the folder list and folder config fetches. Those fetches seed the class 5 and 6
 * timestamps when they are zero. Sub-task results are ignored, and the task reports 0 regardless.
 */
package com.quavovo.task.sync;

import com.quavovo.entity.TaskData;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 关注列表和关注配置信息拉取
 * 插入时间戳
 */
public class TaskSyncFolder extends Task{

	@Override
	public int getParamCheckValue() {
		return 1;
	}

	@Override
	public int setTaskID() {
		return 1305;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		
		//删除关注
		TaskGetdeletelist taskGetdeletelist = new TaskGetdeletelist(5);
		taskGetdeletelist.execute(taskHandle);
		//删除关注配置
		taskGetdeletelist = new TaskGetdeletelist(6);
		taskGetdeletelist.execute(taskHandle);
		
		//关注列表拉取
		TaskGetaddfolder taskGetaddfolder = new TaskGetaddfolder();
		taskGetaddfolder.execute(taskHandle);
		//关注配置信息拉取
		TaskGetAddFolderConfig taskGetAddFolderConfig = new TaskGetAddFolderConfig();
		taskGetAddFolderConfig.execute(taskHandle);
		
		taskData.setResultCode(0);
		
		return taskData;
	}

}
