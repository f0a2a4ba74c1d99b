/*
 * Saves a group's configuration by passing the group id, remark and config value taken from a
 * ModiConfig to NetModiConfig, and returns only the result code.
 */
package com.quavovo.task.group;

import com.quavovo.entity.ModiConfig;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetModiConfig;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskModiConfig extends Task{
	private ModiConfig mConfig;
	
	public TaskModiConfig(ModiConfig mConfig) {
		this.mConfig = mConfig;
	}

	@Override
	protected int setTaskID() {
		return 2015;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetModiConfig net = new NetModiConfig(mConfig.sGroupId,mConfig.sRemark,mConfig.iConfig);
		int resultCode = net.excute();
		taskData.setResultCode(resultCode);
		return taskData;
	}

	@Override
	protected int getParamCheckValue() {
		// Reads mConfig.sGroupId, so a null config or a null group id throws NullPointerException.
		return mConfig.sGroupId.hashCode();
	}
}
