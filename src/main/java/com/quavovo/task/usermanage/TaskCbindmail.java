/*
 * Sends an email address through NetCbindmail. execute stores the result code and, if it can be
 * read, the returned object in taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetCbindmail;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskCbindmail extends Task {
	private String sMail = "";

	public TaskCbindmail(String mail) {
		sMail = mail;
	}

	@Override
	public int getParamCheckValue() {
		// Hash of the mail string; a null mail passed to the constructor makes this throw.
		return sMail.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1101;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetCbindmail netCbindmail = new NetCbindmail(sMail);
		int iRet = netCbindmail.excute();
		taskData.setResultCode(iRet);
		// Exceptions while fetching the return object are printed and ignored, so the result code
		// still reaches the caller.
		try {
			taskData.setData(netCbindmail.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
