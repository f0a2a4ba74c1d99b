/*
 * Checks a user name together with an image code through NetCheckuser and places the integer
 * result in taskData. The check value is a hash of both strings.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetCheckuser;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

//检查用户账号
public class TaskCheckuser extends Task {

	String sUserName;
	String sImageCode;

	public TaskCheckuser(String sUserName, String sImageCode) {
		this.sUserName = sUserName;
		this.sImageCode = sImageCode;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The image code is combined first and the user name second, so swapping the two values
		// changes the hash.
		result = prime * result
				+ ((sImageCode == null) ? 0 : sImageCode.hashCode());
		result = prime * result
				+ ((sUserName == null) ? 0 : sUserName.hashCode());
		return result;
	}

	@Override
	public int getParamCheckValue() {
		return hashCode();
	}

	@Override
	public int setTaskID() {
		return 1028;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		// Only the result code is kept; the request's return object is not read.
		NetCheckuser netCheckuser = new NetCheckuser(sUserName, sImageCode);
		int iRet = netCheckuser.excute();
		taskData.setResultCode(iRet);
		return taskData;
	}

}
