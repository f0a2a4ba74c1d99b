/*
 * Sends a mobile number, a type and a mode through NetBindmobile, then stores the result code and
 * the returned object in taskData. The parameter check value comes from the overridden hashCode,
 * which covers only the number and the type.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetBindmobile;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskBindmobile extends Task {

	private String sMobile = "";
	private int iType = 1;
	private int iMode = 1;

	/***
	 * 
	 * @param mobile
	 *            手机号码
	 */
	public TaskBindmobile(String mobile, int type,int mode) {
		this.sMobile = mobile;
		this.iType = type;
		this.iMode = mode;
	}

	@Override
	public int getParamCheckValue() {
		return hashCode();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// iMode is not mixed in, so tasks that differ only in mode share a hash. Example: the same
		// number with type 1 and modes 1 and 2 gives equal values.
		result = prime * result + iType;
		result = prime * result
				+ ((sMobile == null) ? 0 : sMobile.hashCode());
		return result;
	}

	@Override
	public int setTaskID() {
		return 1050;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetBindmobile netBindmobile = new NetBindmobile(sMobile, iType,iMode);
		int iRet = netBindmobile.excute();
		taskData.setResultCode(iRet);
		// This read is not inside a try/catch, so an exception here propagates out of execute.
		taskData.setData(netBindmobile.getEmResult().getReturnValueObj());
		return taskData;
	}

}
