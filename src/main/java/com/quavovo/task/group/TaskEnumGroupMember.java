/*
 * Fetches one page of a group's members from NetEnumGroupMember, filtered by a match string, and
 * stores the returned object in taskData when the result code is 0.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetEnumGroupMember;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskEnumGroupMember extends Task {

	private String sGroupId;
	private int iPageNo;
	private int iCountperPage;
	/**
	 * The "" default is replaced by the constructor's like argument, so a null passed there
	 * reaches NetEnumGroupMember as null.
	 */
	private String sLike = "";
	
	public TaskEnumGroupMember(String groupid, int pageno, int countperpage,
			String like) {
		this.sGroupId = groupid;
		this.iPageNo = pageno;
		this.iCountperPage = countperpage;
		this.sLike = like;
	}

	@Override
	protected int getParamCheckValue() {
		// Hashes a fixed literal, so the check value is the same for every group, page, page size
		// and filter.
		return ("groupid,pageno,countperpage").hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2010;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumGroupMember net = new NetEnumGroupMember(sGroupId, iPageNo, iCountperPage, sLike);
		int resultCode = net.excute();
		if (resultCode == 0) {
			try {
				// Exceptions while reading the return value are printed, and the result code is
				// still stored below.
				taskData.setData(net.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
