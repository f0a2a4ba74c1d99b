/*
 * Submits a verification code through NetBindmobileok and returns only the request's result code
 * in taskData. The code string's hash serves as the parameter check value.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetBindmobileok;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskBindmobileok extends Task {
	public String sAuthcode = ""; // 验证码

	/**
	 * 
	 * @param authcode
	 *            验证码
	 */
	public TaskBindmobileok(String authcode) {
		sAuthcode = authcode;
	}

	@Override
	public int getParamCheckValue() {
		// Throws NullPointerException when the task was built with a null code.
		return sAuthcode.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1051;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetBindmobileok netBindmobileok = new NetBindmobileok(sAuthcode);
		int iRet = netBindmobileok.excute();
		// No return object is copied here; only the integer code is set on taskData.
		taskData.setResultCode(iRet);

		return taskData;
	}

}
