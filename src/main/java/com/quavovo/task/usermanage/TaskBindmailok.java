/*
 * Submits a verification code through NetBindmailok. execute records the request's result code and
 * its return object in taskData, and the code string's hash is used as the parameter check value.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetBindmailok;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskBindmailok extends Task {

	NetBindmailok netBindmailok;
	public String sAuthcode = ""; // 验证码

	/**
	 * 
	 * @param authcode
	 *            验证码
	 */
	public TaskBindmailok(String authcode) {
		sAuthcode = authcode;
	}

	@Override
	public int getParamCheckValue() {
		// The constructor overwrites the "" default, so a null authcode makes this call throw.
		return sAuthcode.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1049;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		netBindmailok = new NetBindmailok(sAuthcode);
		int iRet = netBindmailok.excute();
		taskData.setResultCode(iRet);
		// A failure while reading the return object is only printed, and the result code stays
		// set.
		try {
			taskData.setData(netBindmailok.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
