/*
 * Runs a DocTypeRequest with a name and a from/to pair and returns its code. The payload is the
 * result data cast to a single DocumentItem when the code is 0, and null otherwise.
 */
package com.quavovo.task.data;

import com.quavovo.model.DocumentItem;
import com.quavovo.request.document.DocTypeRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ProfileLoadTask extends BaseTask {

	private String name;
	private int from;
	private int to;

	public ProfileLoadTask(String aName, int aFrom, int aTo) {
		super();

		name = aName;
		from = aFrom;
		to = aTo;
	}

	@Override
	protected int getParamValue() {
		// This class defines no hashCode of its own, so the value comes from the inherited one
		// rather than from name, from or to.
		return this.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 2114;
	}

	@Override
	public TaskData buildData(TaskHandle aHandle) {

		DocTypeRequest tRequest = new DocTypeRequest(name, from, to);
		int tResult = tRequest.execute();
		DocumentItem tList = null;
		if (tResult == 0) {
			// The cast requires the success data to be a DocumentItem, or a ClassCastException is
			// thrown.
			tList = (DocumentItem) tRequest.getResult().getData();
		}

		taskData.setReturnCode(tResult);
		taskData.setPayload(tList);
		return taskData;
	}
}
