/*
 * Deletes a list of cards in one request through NetDeleteCards_s and returns taskData holding the
 * result code and the returned object.
 */
package com.quavovo.task.selfmanage;

import com.quavovo.entity.CardInfo;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.selfmanage.NetDeleteCards_s;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

public class TaskDeleteCards_s extends Task {
	/**
	 * Kept by reference, so changes the caller makes to the list before execute runs reach the
	 * request.
	 */
	private List<CardInfo> list;
	
	public TaskDeleteCards_s(List<CardInfo> list) {
		this.list = list;
	}
	
	@Override
	public int getParamCheckValue() {
		// Uses the list's element hashes, so lists of equal elements in the same order give the
		// same value; a null list throws.
		return list.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1108;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetDeleteCards_s netDeleteCard_s = new NetDeleteCards_s(list);
		int result = netDeleteCard_s.excute();
		this.taskData.setResultCode(result);
		
		try {
			this.taskData.setData(netDeleteCard_s.getEmResult()
					.getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return this.taskData;
	}

}
