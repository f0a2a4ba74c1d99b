/*
 * Sends TripleParamRequest with a user id, phone and nick, and reports only its code.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.TripleParamRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 三参数用户查询
 * 
 * 
 */
public class UserFindTask
	extends BaseTask
{
	private String userId = "";
	private String nick = "";
	private String phone = "";

	/**
	 * 
	 * @param userId
	 *            分享ID
	 * @param phone
	 *            手机号
	 * @param nick
	 *            设备昵称
	 */
	public UserFindTask(String userId, String phone, String nick)
	{
		// Argument order is userId, phone, nick, the same order passed on to TripleParamRequest.
		this.userId = userId;
		this.nick = nick;
		this.phone = phone;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// phone is not part of the hash, so tasks differing only in phone hash alike.
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		result = prime * result + ((nick == null) ? 0 : nick.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{

		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		UserFindTask other = (UserFindTask) obj;
		if (userId == null)
		{
			if (other.userId != null) return false;
		} else if (!userId.equals(other.userId)) return false;
		// As in hashCode, phone is not compared, so such tasks are also equal.
		if (nick == null)
		{
			if (other.nick != null) return false;
		} else if (!nick.equals(other.nick)) return false;
		return true;
	}

	@Override
	public int getParamValue()
	{
		// Any two tasks with equal userId and nick give the same param value.
		return hashCode();
	}

	@Override
	public int getDefaultId()
	{
		return 1133;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{
		TripleParamRequest request = new TripleParamRequest(userId,phone,nick);
		// No payload is set; callers get only the code.
		taskData.setReturnCode(request.execute());

		return taskData;
	}

}
