/*
 * Sends a broadcast with action com.quavovo.mipian and a TYPE extra of 3 through the application
 * context, then reports code 0.
 */
package com.quavovo.task.general;

import android.content.Intent;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.ExtraName;
import com.quavovo.entity.TaskData;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskSendBroadcastSyncContacts extends Task {

	@Override
	public int getParamCheckValue() {
		return 1;
	}

	@Override
	public int setTaskID() {
		return 1306;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		Intent intent = new Intent("com.quavovo.mipian");
		intent.putExtra(ExtraName.TYPE, 3);

		QuavovoApplication.getInstance().sendBroadcast(intent);

		taskData.setResultCode(0);

		return taskData;
	}

}
