/*
 * Sends a MemberListRequest for a user id, an email and an optional remark. The result data is
 * stored as the payload when the return code is 0.
 */
package com.quavovo.task.server;

import com.quavovo.network.organize.MemberListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class LoginTask extends BaseTask {

	private String userId;
	private String email;
	private String remark;

	public LoginTask(String userId, String email) {
		// The empty default hashes differently from null: "u","e","" gives "ue", but a null remark
		// gives "uenull".
		this(userId, email, "");
	}

	public LoginTask(String userId, String email, String remark) {
		this.userId = userId;
		this.email = email;
		this.remark = remark;
	}

	@Override
	protected int getParamValue() {
		return new StringBuilder(String.valueOf(userId)).append(email).append(remark)
				.toString().hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 1604;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		MemberListRequest memberlistRequest = new MemberListRequest(userId,
				email, remark);
		int ret = memberlistRequest.execute();
		// There is no catch here, so an exception from getResult reaches the caller before the
		// code is stored.
		if (ret == 0) {
			taskData.setPayload(memberlistRequest.getResult()
					.getData());
		}
		taskData.setReturnCode(ret);
		return taskData;
	}
}
