/*
 * Runs an IdCountTask for a user id and a field type and returns its return code and first result
 * item through the inherited taskData. equals and hashCode use both fields, and getParamValue
 * reuses hashCode, so equal tasks share a param value.
 */
package com.quavovo.account;

import com.quavovo.k.b.request.IdCountTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FieldUpdateTask extends BaseTask {

	String userId;
	int fieldType;

	public FieldUpdateTask(String userId, int fieldType) {
		this.userId = userId;
		this.fieldType = fieldType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null userId counts as 0. For example, userId null with fieldType 5 gives 31*(31*1+0)+5
		// = 966.
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		result = prime * result + fieldType;
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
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
		FieldUpdateTask other = (FieldUpdateTask) obj;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		if (fieldType != other.fieldType)
			return false;
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getParamValue()
	 */
	@Override
	public int getParamValue() {
		// Delegates to hashCode, so different userId and fieldType pairs usually give different
		// values. Distinct pairs can still collide.
		return this.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getDefaultId()
	 */
	@Override
	public int getDefaultId() {
		return 1021;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.manager.task.core.BaseTask#buildData(com.manager.task.handle.TaskHandle
	 * )
	 */
	@Override
	public TaskData buildData(TaskHandle handle) {
		IdCountTask task = new IdCountTask(userId, fieldType);
		int rc = task.execute();
		taskData.setReturnCode(rc);
		try {
			// A failing result read is printed, and the return code set above is still returned.
			taskData.setPayload(task.getResult().getFirstData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
