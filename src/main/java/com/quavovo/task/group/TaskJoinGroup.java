/*
 * Asks to join a group with a card id through NetJoinGroup and returns the result code, sending a
 * broadcast first when the request succeeds.
 */
package com.quavovo.task.group;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetJoinGroup;
import com.quavovo.task.Task;
import com.manager.task.handle.BroadCastIntent;
import com.quavovo.taskhandle.TaskHandle;

public class TaskJoinGroup extends Task {

	private String cardID;
	private String groupID;
	private String sContent = "";
	
	public TaskJoinGroup(String cardID, String groupID) {
		super();
		this.cardID = cardID;
		this.groupID = groupID;
	}
	
	public void setContent(String content) {
		this.sContent = content;
	}

	@Override
	protected int getParamCheckValue() {
		// Depends on the group id alone, so joins to one group with different cards report equal
		// check values, and a null groupID throws NullPointerException.
		return groupID.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2005;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetJoinGroup net = new NetJoinGroup(cardID,groupID);
		int resultCode = net.excute();
		if (resultCode == 0) {
			// The "com.quavovo.enumgroup" broadcast goes out through the application context only
			// on success. A failure sends nothing.
			BroadCastIntent broadCast = new BroadCastIntent(
					"com.quavovo.enumgroup");
			// The context comes from the static QuavovoApplication.getContext() rather than from
			// taskHandle, and the broadcast is sent before the result code is stored below.
			QuavovoApplication.getContext().sendBroadcast(broadCast);
		}
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
