/*
 * Sends a Position through the NetAddtowave request and returns its result code in the inherited
 * taskData, plus the request's return object when the code is 0.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.Position;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetAddtowave;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskAddtowave extends Task{
	
	private Position position;

	public TaskAddtowave(Position position){
		this.position = position;
	}
	
	@Override
	protected int getParamCheckValue() {
		return position.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1113;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetAddtowave netAddtowave = new NetAddtowave(position);
		int result = netAddtowave.excute();
		
		taskData.setResultCode(result);
		// Data is read only on success. An exception while reading it is printed and swallowed,
		// leaving just the code.
		if(result == 0){
			try {
				taskData.setData(netAddtowave.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return taskData;
	}

}
