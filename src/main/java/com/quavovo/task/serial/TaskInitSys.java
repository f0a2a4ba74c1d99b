/*
 * Refreshes the system configuration URLs when the network is up. It points the config address at
 * a resolved server IP, fetches the URL set, and stores it locally through DBGetSysConfigurl. The
 * fetch's result code is returned in taskData, or -10003 when there is no network.
 */
package com.quavovo.task.serial;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.URLInfo;
import com.quavovo.provider.db.general.DBGetSysConfigurl;
import com.quavovo.provider.net.general.NetGetSysConfigurl;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;
import com.quavovo.util.NetUtil;

public class TaskInitSys extends Task {

	@Override
	public int getParamCheckValue() {
		return 1;
	}

	@Override
	public int setTaskID() {
		return 4001;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		if (QuavovoApplication.checkNet()) {
			String configUrl = NetUtil
					.getServerIP(QuavovoApplication.URL_DOMAIN);
			if (!TextUtils.isEmpty(configUrl)) {
				QuavovoApplication.setConfigURL("http://" + configUrl + "/mi/");
			}

			NetGetSysConfigurl netGetSysConfigurl = new NetGetSysConfigurl();
			int result = netGetSysConfigurl.excute();

			// These three codes are the ones treated as carrying a URLInfo worth storing; any
			// other code skips the save but is still reported.
			if (result == 0 || result == (100) || result == (-4)) {
				URLInfo urlInfo = (URLInfo) netGetSysConfigurl.getEmResult()
						.getReturnValueObj();
				if (urlInfo != null) {
					DBGetSysConfigurl dbGetconfigurl = new DBGetSysConfigurl(
							urlInfo);
					dbGetconfigurl.putData(urlInfo);
				}
			}

			taskData.setResultCode(result);
		} else {
			taskData.setResultCode(-10003);
		}
		return taskData;
	}

}
