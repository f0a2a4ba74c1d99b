/*
 * Sends an email address through NetBindmail. The result code and the object the request returned
 * are both stored in the inherited taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetBindmail;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskBindmail extends Task {

	String sMail;
	NetBindmail netBindmail;

	/**
	 * 
	 * @param mail
	 *            邮箱
	 */
	public TaskBindmail(String mail) {
		sMail = mail;
	}

	@Override
	public int getParamCheckValue() {
		// Throws NullPointerException if the task was built with a null mail.
		return sMail.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1048;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		netBindmail = new NetBindmail(sMail);
		int iRet = netBindmail.excute();
		taskData.setResultCode(iRet);
		// Any exception while reading the return object is printed and swallowed, so the result
		// code is still returned.
		try {
			taskData.setData(netBindmail.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
