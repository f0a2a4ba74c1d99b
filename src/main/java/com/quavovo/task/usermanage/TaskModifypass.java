/*
 * Runs the password change call as a task, passing the old and new password to NetModifypass
 * during execute and copying its result code and return value into the inherited taskData. Its
 * hashCode and equals use the same two fields, and that hash also serves as the parameter check
 * value.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetModifypass;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskModifypass extends Task{
	private String sOldpass = "";
	private String sNewpass = "";
	
	public TaskModifypass(String oldpass, String newpass){
		sOldpass = oldpass;
		sNewpass = newpass;
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The new password is mixed in first and the old one second, so swapping the two values
		// changes the hash.
		result = prime * result + ((sNewpass == null) ? 0 : sNewpass.hashCode());
		result = prime * result + ((sOldpass == null) ? 0 : sOldpass.hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TaskModifypass other = (TaskModifypass) obj;
		if (sNewpass == null) {
			if (other.sNewpass != null)
				return false;
		} else if (!sNewpass.equals(other.sNewpass))
			return false;
		if (sOldpass == null) {
			if (other.sOldpass != null)
				return false;
		} else if (!sOldpass.equals(other.sOldpass))
			return false;
		return true;
	}


	@Override
	public int getParamCheckValue() {
		return hashCode();
	}

	@Override
	public int setTaskID() {
		return 1052;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetModifypass net = new NetModifypass(sOldpass, sNewpass);
		int error = net.excute();
		taskData.setResultCode(error);
		try {
			// If reading the result payload fails, the exception is printed and skipped, and the
			// result code set above stays in place.
			taskData.setData(net.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return taskData;
	}

}
