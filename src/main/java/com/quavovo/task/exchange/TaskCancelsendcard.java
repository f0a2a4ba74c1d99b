/*
 * Cancels a card send named by the exauthid string through one network request, and stores the
 * result code and return object in the inherited taskData.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetCancelsendcard;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskCancelsendcard extends Task {
	/**
	 * The constructor always replaces the empty default, so a null argument makes
	 * getParamCheckValue throw.
	 */
	private String sExauthid = "";

	public TaskCancelsendcard(String exauthid) {
		sExauthid = exauthid;
	}

	@Override
	public int getParamCheckValue() {
		return sExauthid.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1112;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetCancelsendcard netCancelsendcard = new NetCancelsendcard(sExauthid);
		int result = netCancelsendcard.excute();
		taskData.setResultCode(result);
		// The return object is copied whatever the result code, with no try block around the read.
		taskData.setData(netCancelsendcard.getEmResult().getReturnValueObj());
		return taskData;
	}
}
