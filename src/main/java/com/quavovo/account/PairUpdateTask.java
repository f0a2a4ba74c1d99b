/*
 * Sends a TwoFieldTask carrying a user id and a value and returns its return code and first result
 * item. equals and hashCode use both strings, while getParamValue is fixed at 0.
 */
package com.quavovo.account;

import com.quavovo.k.b.request.TwoFieldTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class PairUpdateTask extends BaseTask {
    /**
     * The constructor overwrites both empty defaults, so either field may still be null. equals
     * and hashCode both allow for that.
     */
    private String userId = "";
    private String value = "";
    public PairUpdateTask(String userId,String value){
    	this.userId = userId;
    	this.value = value;
    }
	@Override
	public int getParamValue() {
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// value is folded before userId, so swapping the strings changes the hash. userId "a" with
		// value "b" gives 4096, and userId "b" with value "a" gives 4066.
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PairUpdateTask other = (PairUpdateTask) obj;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		return true;
	}

	@Override
	public int getDefaultId() {
		return 1039;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {
		TwoFieldTask task = new TwoFieldTask(userId,value);
		int rc = task.execute();
		taskData.setReturnCode(rc);
		try{
			// Exceptions here are printed only, and the return code set above is kept.
			taskData.setPayload(task.getResult().getFirstData());
		}catch(Exception e){
			e.printStackTrace();
		}
		return taskData;
	}


}
