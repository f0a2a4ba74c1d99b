/*
 * Sends PairRequest with two string values and reports only its code; tasks with equal pairs match
 * through equals, hashCode and getParamValue.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.PairRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 双参数用户注册
 * 
 * 
 */
public class PairQueryTask
	extends BaseTask
{
	/**
	 * Holds the constructor's key argument.
	 */
	private String name = "";
	private String value = "";

	/**
	 * 
	 * @param key
	 *            参数1
	 * @param value
	 *            参数2
	 */
	public PairQueryTask(String key, String value)
	{
		this.name = key;
		this.value = value;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Example: with name and value both null the result is (31 * 1 + 0) * 31 + 0 = 961.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{

		if (this == obj) return true;
		if (obj == null) return false;
		// Only objects of exactly this class can compare equal.
		if (getClass() != obj.getClass()) return false;
		PairQueryTask other = (PairQueryTask) obj;
		if (name == null)
		{
			if (other.name != null) return false;
		} else if (!name.equals(other.name)) return false;
		if (value == null)
		{
			if (other.value != null) return false;
		} else if (!value.equals(other.value)) return false;
		return true;
	}

	@Override
	public int getParamValue()
	{
		// Tasks with equal name and value give the same param value.
		return hashCode();
	}

	@Override
	public int getDefaultId()
	{
		return 1132;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{
		PairRequest request = new PairRequest(name,value);
		// No payload is set; callers get only the code.
		taskData.setReturnCode(request.execute());

		return taskData;
	}

}
