/*
 * Fetches card information for a list of id strings with one network request, and stores the
 * result code and return object in the inherited taskData.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.CardInfo;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetEnumcard_g;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

public class TaskEnumcard_g extends Task {
	
	List<CardInfo> listCard;
	List<String> aids;
	
	public TaskEnumcard_g(List<String> aids){
		this.aids = aids;
	}	

	@Override
	public int getParamCheckValue() {
		// List.hashCode depends on the elements and their order, so the same ids in a different
		// order usually give a different value.
		return aids.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1106;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumcard_g netEnumcard_g = new NetEnumcard_g(aids);
		
		int result = netEnumcard_g.excute();
		
		taskData.setResultCode(result);
		// The return object is copied whatever the code; an exception is only printed.
		try {
			taskData.setData(netEnumcard_g.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
