/*
 * Fetches user info through a NetGetuserinfo request with no parameters and returns the result
 * code and the returned object in taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.entity.User;
import com.quavovo.provider.net.usermanage.NetGetuserinfo;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 获取用户信息
 * */
public class TaskGetuserinfo extends Task {

	User user;

	@Override
	public int getParamCheckValue() {
		// Always 0, since the request takes no inputs that could tell instances apart.
		return 0;

	}

	@Override
	public int setTaskID() {
		return 1000;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {

		NetGetuserinfo netGetuserinfo = new NetGetuserinfo();
		int iRet = netGetuserinfo.excute();
		taskData.setResultCode(iRet);
		// Errors while reading the returned object are printed and ignored, so the result code is
		// still returned.
		try {
			taskData.setData(netGetuserinfo.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
