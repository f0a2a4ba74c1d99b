/*
 * Requests one page of a group's members, filtered by name, through MemberPageRequest. The result
 * data is stored as the payload when the return code is 0.
 */
package com.quavovo.task.server;

import com.quavovo.network.organize.MemberPageRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class GroupMembersTask extends BaseTask {

	private String groupId;
	private String token;
	private String name = "";
	private int countPerPage;
	private int pageNo;

	public GroupMembersTask(String groupId, String token, int pageNo,
			String name, int countPerPage) {
		this.groupId = groupId;
		this.token = token;
		this.name = name;
		this.pageNo = pageNo;
		this.countPerPage = countPerPage;
	}

	/**
	 * 注意hash重复
	 */
	@Override
	protected int getParamValue() {
		// The value comes from a constant string, so every instance returns it regardless of
		// groupId, token, name or page.
		return "groupid,pageno,countperpage".hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3035;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		// The argument order differs from the constructor: the request takes pageNo, then
		// countPerPage, then name.
		MemberPageRequest memberRequest = new MemberPageRequest(groupId, token,
				pageNo, countPerPage, name);

		int ret = memberRequest.execute();
		if (ret == 0) {
			try {
				taskData.setPayload(memberRequest.getResult()
						.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setReturnCode(ret);
		return taskData;
	}
}
