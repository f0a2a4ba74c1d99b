/*
 * Uploads a chat attachment in two steps. A first request returns a resource id and start
 * position, these are copied into the caller's Attach, and a NetUpload is then run on that same
 * Attach with this task passed in.
 */
package com.quavovo.task.chat;

import com.quavovo.entity.Attach;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.chat.NetUpload;
import com.quavovo.provider.net.chat.NetUploadChatFile;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskUploadChatFile extends Task {
	
	private Attach attach;

	public TaskUploadChatFile(Attach attach) {
		this.attach = attach;
	}

	@Override
	protected int getParamCheckValue() {
		return attach.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1121;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetUploadChatFile net = new NetUploadChatFile(attach);
		int result = net.excute();
		if(result == 0){
			Attach uploadInfo = (Attach) net.getEmResult().getReturnValueObj();
			// These writes change the Attach passed to the constructor, and NetUpload is built
			// from that object afterwards, so it sees the returned id and position.
			attach.sResId = uploadInfo.sResId;
			attach.startpos = uploadInfo.startpos;
			
			NetUpload netUp = new NetUpload(attach);
			netUp.excute(this);
			taskData.setData(uploadInfo);
		}
		// The code comes from the first request only; the outcome of netUp.excute(this) is not
		// read.
		taskData.setResultCode(result);
		return taskData;
	}

}
