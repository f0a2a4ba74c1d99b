/*
 * Sends the held list of strings in one DeleteDocumentsRequest and returns its code with the whole
 * result object as payload. The list's hash, or 0 when the list is null, sets the parameter value.
 */
package com.quavovo.task.data;

import com.quavovo.request.document.DeleteDocumentsRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.List;

public class StringListTask extends BaseTask {

	private List<String> names;

	public StringListTask(List<String> aNames) {
		super();

		names = aNames;
	}

	@Override
	protected int getParamValue() {
		return this.hashCode();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null list gives 31 * 1 + 0 = 31.
		result = prime * result + ((names == null) ? 0 : names.hashCode());
		return result;
	}

	@Override
	protected int getDefaultId() {
		return 2105;
	}

	@Override
	public TaskData buildData(TaskHandle aHandle) {
		DeleteDocumentsRequest tRequest = new DeleteDocumentsRequest(
				names);
		int tResult = tRequest.execute();

		taskData.setReturnCode(tResult);
		// The payload is the full result object, set regardless of the code.
		taskData.setPayload(tRequest.getResult());
		return taskData;
	}
}
