/*
 * Downloads one chat attachment through NetDownloadAttach, keeps its result code in the inherited
 * taskData, and on code 0 stores the returned object as the data.
 */
package com.quavovo.task.chat;

import com.quavovo.entity.Attach;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.chat.NetDownloadAttach;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * Downloads a chat attachment, reporting progress to the handle.
 */
public class TaskDownloadAttach extends Task{
	private Attach attach;

	public TaskDownloadAttach(Attach attach){
		this.attach = attach;
	}

	@Override
	protected int getParamCheckValue() {
		// Throws when attach is null, since the check value is its hash.
		return attach.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1124;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetDownloadAttach net = new NetDownloadAttach(attach);
		// Unlike the other chat tasks, this one passes itself to excute.
		int result = net.excute(this);
		taskData.setResultCode(result);
		// Data is read only on success.
		if(result == 0){
			try {
				taskData.setData(net.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				// The result code stays 0 here, with setData skipped.
				e.printStackTrace();
			}
		}
		return taskData;
	}

}
