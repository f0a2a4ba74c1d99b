/*
 * Registers a user as a task. execute sends the user and auth mode through NetRegister and records
 * the result code and payload. On success it marks the app as first used and logs in at once.
 */
package com.quavovo.task.usermanage;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.User;
import com.quavovo.provider.net.usermanage.NetRegister;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskRegister extends Task{
	
	//Register parameter
	public User mUser;
	private int iAuthmode = 1;
	
	public TaskRegister(User user, int authmode) {
		mUser = user;
		iAuthmode = authmode;
	}

	@Override
	public int getParamCheckValue() {
		return mUser.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1017;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetRegister net = new NetRegister(mUser,iAuthmode);
		int error = net.excute();
		taskData.setResultCode(error);
				
		try {
			taskData.setData(net.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Zero is the success code here. The automatic login runs synchronously with a null
		// handle, and only when the user has a non-empty name.
		if(error == 0) {
			QuavovoApplication.setFirstUsed(1);
			if(!TextUtils.isEmpty(mUser.getsName()))
				new TaskLoginAuto(mUser.getsName(), mUser.getsPassword(),true).execute(null);
		}
		
		return taskData;
	}
}
