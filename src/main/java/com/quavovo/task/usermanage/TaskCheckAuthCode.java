/*
 * Checks an account id and an authentication code through NetCheckAuthCode and returns just the
 * result code in taskData. equals and hashCode compare both strings and treat null as a value of
 * its own. getParamCheckValue reuses the hash, so identical id and code pairs produce identical
 * check values.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetCheckAuthCode;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskCheckAuthCode extends Task{

	private String sAid="";
	private String sAuthCode="";
	
	public TaskCheckAuthCode(String sAid,String authCode){
		this.sAid=sAid;
		this.sAuthCode=authCode;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((sAid == null) ? 0 : sAid.hashCode());
		result = prime * result + ((sAuthCode == null) ? 0 : sAuthCode.hashCode());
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
		TaskCheckAuthCode other = (TaskCheckAuthCode) obj;
		// Null-safe comparison: two null ids match, but a null against a non-null does not.
		if (sAid == null) {
			if (other.sAid != null)
				return false;
		} else if (!sAid.equals(other.sAid))
			return false;
		if (sAuthCode == null) {
			if (other.sAuthCode != null)
				return false;
		} else if (!sAuthCode.equals(other.sAuthCode))
			return false;
		return true;
	}

	@Override
	public int getParamCheckValue() {
		return hashCode();
	}

	@Override
	public int setTaskID() {
		return 1132;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		// The request's return object is not used; only its integer code is kept.
		NetCheckAuthCode net=new NetCheckAuthCode(sAid,sAuthCode);
		int ret=net.excute();
		taskData.setResultCode(ret);
		return taskData;
	}

}
