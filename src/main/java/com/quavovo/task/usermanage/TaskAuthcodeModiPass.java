/*
 * Wraps one NetAuthcodeModiPass network call as a Task. The constructor stores an account id and a
 * new password, and execute runs the request and copies its integer result into the inherited
 * taskData. hashCode and equals are built from both strings, and getParamCheckValue returns that
 * hash, so two tasks with the same pair give the same check value.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetAuthcodeModiPass;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskAuthcodeModiPass extends Task {
	private String sAid="";
	private String sNewPass="";
	
	public  TaskAuthcodeModiPass(String sAid,String sNewPass){
		this.sAid=sAid;
		this.sNewPass=sNewPass;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the usual multiply-by-31 combine, and a null field adds 0. Example: both fields
		// null gives 31*(31*1+0)+0 = 961.
		result = prime * result + ((sAid == null) ? 0 : sAid.hashCode());
		result = prime * result + ((sNewPass == null) ? 0 : sNewPass.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TaskAuthcodeModiPass other = (TaskAuthcodeModiPass) obj;
		if (sAid == null) {
			if (other.sAid != null)
				return false;
		} else if (!sAid.equals(other.sAid))
			return false;
		if (sNewPass == null) {
			if (other.sNewPass != null)
				return false;
		} else if (!sNewPass.equals(other.sNewPass))
			return false;
		return true;
	}

	@Override
	public int getParamCheckValue() {
		return hashCode();
	}

	@Override
	public int setTaskID() {
		return 1133;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		// Only the result code is kept; no return object is read from the request.
		NetAuthcodeModiPass net = new NetAuthcodeModiPass(this.sAid, this.sNewPass);
		int iResult = net.excute();
		taskData.setResultCode(iResult);
		return taskData;
	}

}
