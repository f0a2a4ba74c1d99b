/*
 * Lists send-log entries for a Request with one network request, and stores the result code and
 * return object in the inherited taskData.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.Request;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetEnumSendLog;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskEnumSendLog extends Task {
	
	private Request inEnumSendLog;
	
	public TaskEnumSendLog(Request inEnumSendLog){
		this.inEnumSendLog = inEnumSendLog;
	}

	@Override
	public int getParamCheckValue() {
		// Tasks built from equal Request hash values give equal check values.
		return inEnumSendLog.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1097;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumSendLog netEnumSendLog = new NetEnumSendLog(inEnumSendLog);
		
		int result = netEnumSendLog.excute();
		
		taskData.setResultCode(result);
		// Copied on every result code; an exception while reading it is printed and the task still
		// returns.
		try {
			taskData.setData(netEnumSendLog.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
