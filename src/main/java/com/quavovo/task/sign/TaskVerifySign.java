/*
 * Sends a card ID to the sign-verification request and returns its result code with the returned
 * object as data.
 */
package com.quavovo.task.sign;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.sign.NetVerifySign;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 验证客户签名信息
 *
 */
public class TaskVerifySign extends Task{
	
	private String sCardId;
	
	public TaskVerifySign(String sCardId){
		this.sCardId = sCardId;
	}
	
	@Override
	protected int getParamCheckValue() {
		return sCardId.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1098;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetVerifySign net = new NetVerifySign(sCardId);
		int result = net.excute();
		taskData.setResultCode(result);
		// The result code is stored before the payload is read, so if reading it throws, the code
		// still reaches the caller and the data stays unset.
		try {
			taskData.setData(net.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return taskData;
	}

}
