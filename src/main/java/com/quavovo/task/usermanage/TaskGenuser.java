/*
 * Marked deprecated. Holds a count, which is used as the check value and, offset by 31, as the
 * hash; execute does no work.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

@Deprecated
public class TaskGenuser extends Task {

	public int iCount = 0;
	public int iReturncode = 0;
	public List<String> aUsernames;

	public TaskGenuser(int iCount) {
		this.iCount = iCount;

	}

	@Override
	public int getParamCheckValue() {
		return iCount;

	}

	@Override
	public int hashCode() {
		// Example: a count of 5 gives 36.
		return iCount + 31;
	}

	@Override
	public int setTaskID() {
		return 1045;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		// Returns null rather than taskData, so callers receive no result object.
		return null;

	}

}
