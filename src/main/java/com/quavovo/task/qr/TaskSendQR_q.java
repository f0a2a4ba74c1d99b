/*
 * Sends a QR request by handing the stored URL, parameter string and flag to NetSendQR_q, then
 * records its result code and returned object in the shared taskData, which execute returns.
 */
package com.quavovo.task.qr;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.qr.NetSendQR_q;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskSendQR_q extends Task {

	private String sURL = "";
	private String sParam = "";
	private int iFlag = -1;

	public TaskSendQR_q(String pURL, String pParam, int pFlag) {
		this.sURL = pURL;
		this.sParam = pParam;
		this.iFlag = pFlag;
	}

	@Override
	protected int getParamCheckValue() {
		// The class defines no hashCode of its own, so this returns whatever hashCode it inherits.
		return this.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1801;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetSendQR_q net = new NetSendQR_q(this.sURL, this.sParam, this.iFlag);
		int result = net.excute();
		this.taskData.setResultCode(result);
		// The result code is already stored, so a failure reading the returned object only skips
		// setData.
		try {
			this.taskData.setData(net.getEmResult().getReturnValueObj());
		} catch (Exception e) {

			e.printStackTrace();
		}

		return this.taskData;
	}
}
