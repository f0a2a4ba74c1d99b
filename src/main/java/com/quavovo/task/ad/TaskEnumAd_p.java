package com.quavovo.task.ad;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.ad.NetEnumAd_p;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * Lists the ads; on success the data is the ad list.
 */
public class TaskEnumAd_p extends Task{

	public TaskEnumAd_p(){
	}

	@Override
	protected int getParamCheckValue() {
		return 1;
	}

	@Override
	protected int setTaskID() {
		return 1701;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumAd_p net = new NetEnumAd_p();
		int result = net.excute();
		taskData.setResultCode(result);
		// Data is read only on success.
		if(result == 0){
			try {
				taskData.setData(net.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return taskData;
	}

}
