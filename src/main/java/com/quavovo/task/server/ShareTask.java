/*
 * Sends a CardMergeRequest for a user, a list of ids and a name, storing its data as the payload
 * when the return code is 0. equals and hashCode compare those three fields, and getParamValue
 * reuses hashCode, so tasks with equal fields yield equal values.
 */
package com.quavovo.task.server;

import com.quavovo.network.organize.CardMergeRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

public class ShareTask extends BaseTask {

	private String userId;
	
	private ArrayList<String> ids;
	
	private String name;

	
	public ShareTask(String userId, ArrayList<String> ids, String name) {
		this.userId = userId;
		this.ids = ids;
		this.name = name;
	}

	@Override
	protected int getParamValue() {
		return hashCode();
	}

	@Override
	public int hashCode() {
		// Combines the fields with multiplier 31 and uses 0 for a null field; with all three null
		// the result is 31·31·31 = 29791, and larger values wrap in int arithmetic.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		result = prime * result + ((ids == null) ? 0 : ids.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// This requires an exact class match, so an instance of a subclass is never equal to a
		// ShareTask.
		if (getClass() != obj.getClass())
			return false;
		ShareTask other = (ShareTask) obj;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		// Lists are compared element by element in order, so [a, b] and [b, a] differ.
		if (ids == null) {
			if (other.ids != null)
				return false;
		} else if (!ids.equals(other.ids))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	protected int getDefaultId() {
		return 1607;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		CardMergeRequest mergeRequest = new CardMergeRequest(
				userId, ids, name);
		int ret = mergeRequest.execute();
		
		if(ret == 0)
		{
			try {
				taskData.setPayload(mergeRequest.getResult().getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		taskData.setReturnCode(ret);
		return taskData;
	}
}
