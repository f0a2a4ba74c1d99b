/*
 * Applies to a group through ApplyGroupTask and, on status 0, broadcasts a "com.quavovo.enumgroup"
 * intent through the application instance. setExtra must be called before buildData for the extra
 * text to be sent; otherwise it is null.
 */
package com.quavovo.data.group2;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.navigation.request.group.ApplyGroupTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.BroadCastIntent;
import com.manager.task.handle.TaskHandle;

public class GroupEnumTask extends BaseTask{
	private String extra, name, id;

	public GroupEnumTask(String name, String id) {
		super();
		this.name = name;
		this.id = id;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	protected int getParamValue() {
		return id.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3005;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {

		int status = new ApplyGroupTask(name, id, extra).execute();
		
		if(status == 0) {
			// Sent only after status 0, so a failed application sends no broadcast.
			BroadCastIntent intent = new BroadCastIntent("com.quavovo.enumgroup");
			QuavovoApplication.getInstance().sendBroadcast(intent);
		}

		taskData.setReturnCode(status);

		return taskData;
	}

}
