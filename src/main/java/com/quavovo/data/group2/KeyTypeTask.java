/*
 * Sends a name, value and type through GroupMemberRemarkTask. It returns the request's status
 * along with a map that holds the value under ParamKeys.id and the type under ParamKeys.status.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.GroupMemberRemarkTask;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.HashMap;

public class KeyTypeTask extends BaseTask {
	private int type;
	private String name, value;

	public KeyTypeTask(String name, String value, int type) {
		super();
		this.name = name;
		this.value = value;
		this.type = type;
	}

	@Override
	protected int getDefaultId() {
		return 3028;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {

		int status = new GroupMemberRemarkTask(name, value, type).execute();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(ParamKeys.id, value);
		map.put(ParamKeys.status, type);
		taskData.setReturnCode(status);
		// Set on every status, so callers get the sent value and type back even when the request
		// failed.
		taskData.setPayload(map);
		return taskData;
	}

	@Override
	protected int getParamValue() {
		return name.hashCode();
	}

}
