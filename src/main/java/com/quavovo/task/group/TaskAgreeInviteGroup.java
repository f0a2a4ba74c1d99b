/*
 * Answers a group invitation by passing a card id, an auth id and a flag to NetAgreeInviteGroup,
 * and returns just the result code in taskData.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetAgreeInviteGroup;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskAgreeInviteGroup extends Task {
	
	/**
	 * AGREE_INVITE is 0 and REFUSE_INVITE is 1, but the constructor passes any int flag straight
	 * through without checking it against these.
	 */
	public static final int AGREE_INVITE = 0;
	public static final int REFUSE_INVITE = 1;
	
	private String cardid;
	private String authid;
	private int flag;

	public TaskAgreeInviteGroup(String cardid, String authid, int flag) {
		super();
		this.cardid = cardid;
		this.authid = authid;
		this.flag = flag;
	}

	@Override
	protected int getParamCheckValue() {
		// The fields are joined as text before hashing, so "c1", "a2" and flag 0 hash as "c1a20".
		return (cardid+authid+flag).hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2008;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetAgreeInviteGroup net = new NetAgreeInviteGroup(cardid,authid, flag);
		int resultCode = net.excute();
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
