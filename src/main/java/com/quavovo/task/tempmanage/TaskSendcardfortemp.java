/*
 * Sends a card to the template page through NetSendcardfortemp and returns the request's result
 * code along with its response.
 */
package com.quavovo.task.tempmanage;

import com.quavovo.entity.TaskData;
import com.quavovo.entity.TempInfo;
import com.quavovo.provider.net.tempmanage.NetSendcardfortemp;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 将名片同步到模板页
 *
 */
public class TaskSendcardfortemp extends Task{
    private TempInfo sendtemp;
	
	public TaskSendcardfortemp(TempInfo sendtemp){
		this.sendtemp = sendtemp;
	}

	@Override
	protected int setTaskID() {
		return 1066;
	}

	@Override
	protected int getParamCheckValue() {
		// Needs a non-null TempInfo, since hashCode is called on it.
		return sendtemp.hashCode();
	}

	@Override
	public TaskData execute(TaskHandle myHandle) {
		NetSendcardfortemp netBrowtemp = new NetSendcardfortemp(sendtemp);
		int iMax = netBrowtemp.excute();
		taskData.setResultCode(iMax);
		try {
			// Unlike the browse and download tasks, the data stored here is the whole response
			// result object, not its return value, so whoever reads the data gets the wrapper
			// rather than the payload.
			taskData.setData(netBrowtemp.getEmResult());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return taskData;
	}

}
