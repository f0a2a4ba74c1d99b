/*
 * Looks up the branch for an account id and password through NetGetUserBranch and places the
 * result code and the returned object in taskData. equals and hashCode use both strings with
 * null-safe comparisons, and getParamCheckValue returns that hash. TaskLoginAuto runs the same
 * request as its first step.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetGetUserBranch;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskGetUserBranch extends Task {

	String aid;
	String pw;
	
	public TaskGetUserBranch(String aid,String pw){
		this.aid=aid;
		this.pw=pw;
	}
	
	@Override
	protected int getParamCheckValue() {
		return hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1127;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field adds 0; non-null values are mixed with the 31 multiplier, aid first and
		// then pw.
		result = prime * result + ((aid == null) ? 0 : aid.hashCode());
		result = prime * result + ((pw == null) ? 0 : pw.hashCode());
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
		TaskGetUserBranch other = (TaskGetUserBranch) obj;
		if (aid == null) {
			if (other.aid != null)
				return false;
		} else if (!aid.equals(other.aid))
			return false;
		if (pw == null) {
			if (other.pw != null)
				return false;
		} else if (!pw.equals(other.pw))
			return false;
		return true;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetGetUserBranch net=new NetGetUserBranch(aid, pw);
		int iRet=net.excute();
		taskData.setResultCode(iRet);
		// An exception while reading the return object is only printed; the result code is kept.
		try {
			taskData.setData(net.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
