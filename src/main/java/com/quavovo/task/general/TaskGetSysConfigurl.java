/*
 * Fetches URL configuration from the server for the running app version and saves a non-null
 * result through DBGetSysConfigurl. The version is read once at construction and also serves as
 * the check value, and TaskGetBranchConfigurl reuses both by inheriting this constructor.
 */
package com.quavovo.task.general;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.URLInfo;
import com.quavovo.provider.db.general.DBGetSysConfigurl;
import com.quavovo.provider.net.general.NetGetSysConfigurl;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/*
@function 获取系统配置信息的任务
*/

public class TaskGetSysConfigurl extends Task {

	protected String version;

	public TaskGetSysConfigurl() {
		version = QuavovoApplication.getVersonName();
	}

	@Override
	protected int getParamCheckValue() {
		return version.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1027;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {

		NetGetSysConfigurl netGetconfigurl = new NetGetSysConfigurl(version);
		int result = netGetconfigurl.excute();
		taskData.setResultCode(result);

		// Codes 100 and -4 are handled like 0, so a result is saved for any of the three.
		if (result == 0 || result == 100
				|| result == -4) {
			URLInfo urlInfo = (URLInfo) netGetconfigurl.getEmResult()
					.getReturnValueObj();

			if (urlInfo != null) {
				// The same URLInfo is passed both to the constructor and to putData.
				DBGetSysConfigurl dbGetconfigurl = new DBGetSysConfigurl(urlInfo);
				dbGetconfigurl.putData(urlInfo);
			}
		}

		return taskData;
	}
}
