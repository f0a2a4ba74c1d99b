/*
 * Pages through a group's resources of one type, with an optional match string, via
 * NetEnumResource. Its check value comes from its own hashCode, which together with equals covers
 * all five fields, so two tasks built with the same arguments report the same check value and
 * compare equal.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetEnumResource;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskEnumResource extends Task{

	private String group;
	private int restype;
	private int pageno;
	private int countPerPage;
	private String like;
	
	public TaskEnumResource(String group, int restype,int pageno,
			int countPerPage,String like) {
		super();
		this.group = group;
		this.restype = restype;
		this.pageno = pageno;
		this.countPerPage = countPerPage;
		this.like = like;
	}
	
	@Override
	protected int getParamCheckValue() {
		// Calls the overridden hashCode below instead of Object's identity hash, so the value
		// depends only on the field contents.
		return hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2025;
	}

	@Override
	public int hashCode() {
		// Folds in each field with multiplier 31 from a start of 1, and null strings count as 0.
		// For example, countPerPage 10, group and like null, pageno 0 and restype 1 give 41, 1271,
		// 39401, 1221431, then 37864362.
		final int prime = 31;
		int result = 1;
		result = prime * result + countPerPage;
		result = prime * result + ((group == null) ? 0 : group.hashCode());
		result = prime * result + ((like == null) ? 0 : like.hashCode());
		result = prime * result + pageno;
		result = prime * result + restype;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means an instance of a subclass is never equal to a plain
		// TaskEnumResource.
		if (getClass() != obj.getClass())
			return false;
		TaskEnumResource other = (TaskEnumResource) obj;
		if (countPerPage != other.countPerPage)
			return false;
		if (group == null) {
			if (other.group != null)
				return false;
		} else if (!group.equals(other.group))
			return false;
		if (like == null) {
			if (other.like != null)
				return false;
		} else if (!like.equals(other.like))
			return false;
		if (pageno != other.pageno)
			return false;
		if (restype != other.restype)
			return false;
		return true;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumResource net = new NetEnumResource(group, restype, pageno, countPerPage, like);
		int resultCode = net.excute();
		if (resultCode == 0) {
			try {
				// When the result code is 0 but reading the return value throws, the exception is
				// printed and only the code is stored.
				taskData.setData(net.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setResultCode(resultCode);
		return taskData;
	}
	
}
