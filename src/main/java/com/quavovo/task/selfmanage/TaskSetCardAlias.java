/*
 * Sets an alias for one card by sending the card id and alias through NetSetCardAlias, then stores
 * the result code and returned object in taskData. equals and hashCode compare both fields, while
 * getParamCheckValue returns a constant and uses neither.
 */
package com.quavovo.task.selfmanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.selfmanage.NetSetCardAlias;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/*
 * 设置名片别名
 */
public class TaskSetCardAlias extends Task {
	/**
	 * These start empty, but the constructor overwrites both, so null arguments are stored as null
	 * and the null checks below handle them.
	 */
	private String sCardid = "";
	private String sAlias = "";
	
	public TaskSetCardAlias(String pCardid, String pAlias) {
		this.sCardid = pCardid;
		this.sAlias = pAlias;
	}
	@Override
	public int getParamCheckValue() {
		
		return 0;
	}
	
	/**
	 * Example: both fields null give 31*1+0=31, then 31*31+0=961.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((sAlias == null) ? 0 : sAlias.hashCode());
		result = prime * result + ((sCardid == null) ? 0 : sCardid.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so subclass instances are never equal.
		if (getClass() != obj.getClass())
			return false;
		TaskSetCardAlias other = (TaskSetCardAlias) obj;
		if (sAlias == null) {
			if (other.sAlias != null)
				return false;
		} else if (!sAlias.equals(other.sAlias))
			return false;
		if (sCardid == null) {
			if (other.sCardid != null)
				return false;
		} else if (!sCardid.equals(other.sCardid))
			return false;
		return true;
	}
	@Override
	public int setTaskID() {
		return 1039;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		
		NetSetCardAlias netSetCardAlias = new NetSetCardAlias(sCardid, sAlias);
		int result = netSetCardAlias.excute();
		
		this.taskData.setResultCode(result);
		try {
			
			this.taskData.setData(netSetCardAlias.getEmResult().getReturnValueObj());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return this.taskData;
	}
	
	
	
}
