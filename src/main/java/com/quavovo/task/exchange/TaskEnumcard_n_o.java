/*
 * Fetches one page of the card list for a page number and source, and stores the request's result
 * code and return object in the inherited taskData.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetEnumcard_n_o;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 名片列表
 */
public class TaskEnumcard_n_o extends Task {
	private int iPageno = 0;
	private int iSource = 0;

	public TaskEnumcard_n_o(int iPageno, int iSource) {
		this.iPageno = iPageno;
		this.iSource = iSource;
	}

	/**
	 * Worked case: page 2 from source 1 gives 31 * 2 + 1 = 63; page 0 from source 0 gives 0.
	 */
	@Override
	public int getParamCheckValue() {
		// The check value is derived from iPageno and iSource.
		return 31 * iPageno + iSource;
	}

	@Override
	public int setTaskID() {
		return 1072;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumcard_n_o netEnumcard_n_o = new NetEnumcard_n_o(iPageno, iSource);

		int result = netEnumcard_n_o.excute();
		
		taskData.setResultCode(result);
		// The return object is copied on every result code; an exception while reading it is
		// printed and swallowed.
		try {
			taskData.setData(netEnumcard_n_o.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
