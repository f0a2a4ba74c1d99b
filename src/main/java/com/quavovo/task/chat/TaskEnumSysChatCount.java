/*
 * Counts entries from two group enumeration requests, apply and invite, each built with arguments
 * 0 and 100 and run one after the other. The sizes of the Invite lists they return are added into
 * one number, which is stored in the inherited taskData.
 */
package com.quavovo.task.chat;

import com.quavovo.entity.Invite;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetEnumApplyGroup;
import com.quavovo.provider.net.group.NetEnumInviteGroup;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

public class TaskEnumSysChatCount extends Task {

	@Override
	protected int getParamCheckValue() {
		return "".hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1125;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		// Running total; each request that returns 0 with a non-null list adds that list's size.
		int count = 0;

		NetEnumApplyGroup netApply = new NetEnumApplyGroup(0, 100);
		int result = netApply.excute();
		if (result == 0) {// 成功
			List<Invite> appllyList = (List<Invite>) (netApply.getEmResult()
					.getReturnValueObj());
			if (appllyList != null)
				count += appllyList.size();
		}

		NetEnumInviteGroup netInvite = new NetEnumInviteGroup(0, 100);
		if(0 == netInvite.excute()){
			List<Invite> inviteList = (List<Invite>) (netInvite.getEmResult()
					.getReturnValueObj());
			if (inviteList != null)
				count += inviteList.size();
		}
		
		// The result code is 0 even when one or both requests fail, so the caller gets a smaller
		// count rather than an error.
		taskData.setResultCode(0);
		taskData.setData(count);

		return taskData;
	}

}
