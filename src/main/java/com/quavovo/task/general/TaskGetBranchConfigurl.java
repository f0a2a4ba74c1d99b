/*
 * Fetches the branch configuration for the app version inherited from TaskGetSysConfigurl. The
 * returned URLInfo is kept in the static QuavovoApplication.branchUrlInfo rather than in the
 * database.
 */
package com.quavovo.task.general;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.URLInfo;
import com.quavovo.provider.net.general.NetGetBranchConfigurl;
import com.quavovo.taskhandle.TaskHandle;

public class TaskGetBranchConfigurl extends TaskGetSysConfigurl {

	@Override
	protected int setTaskID() {
		return 1028;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {

		NetGetBranchConfigurl netGetconfigurl = new NetGetBranchConfigurl(
				version);
		int result = netGetconfigurl.excute();
		taskData.setResultCode(result);
		
		// Codes 0, 100 and -4 all store the returned value, replacing whatever branchUrlInfo held
		// before.
		if (result == 0 || result == 100
				|| result == -4) {
			QuavovoApplication.branchUrlInfo = (URLInfo) netGetconfigurl
					.getEmResult().getReturnValueObj();
		}

		return taskData;
	}
}
