/*
 * Fetches one page of a list with FlowListRequest from owner, label, offset and limit. It returns
 * the code, with the result data cast to ArrayList as payload only when the code is 0, and a null
 * payload otherwise. The hash of the four fields is the parameter value.
 */
package com.quavovo.task.data;

import com.quavovo.request.document.FlowListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

public class ListFetchTask extends BaseTask {

	private String owner;
	private String label;
	private int offset;
	private int limit;

	public ListFetchTask(String aOwner, String aLabel, int aOffset, int aLimit) {
		owner = aOwner;
		label = aLabel;
		offset = aOffset;
		limit = aLimit;
	}

	@Override
	protected int getParamValue() {
		return this.hashCode();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((owner == null) ? 0 : owner.hashCode());
		// Fields mix in the order owner, limit, label, offset; for example, with null strings,
		// limit 20 and offset 0, the result goes 31, then 981, then 30411, then 942741.
		result = prime * result + limit;
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		result = prime * result + offset;
		return result;
	}

	@Override
	protected int getDefaultId() {
		return 2110;
	}

	@Override
	public TaskData buildData(TaskHandle aHandle) {

		FlowListRequest tRequest = new FlowListRequest(owner, label, offset,
				limit);
		int tResult = tRequest.execute();
		ArrayList tList = null;
		if (tResult == 0) {
			// The cast assumes the data is an ArrayList on success; any other type would throw
			// ClassCastException here.
			tList = (ArrayList) tRequest.getResult().getData();
		}

		taskData.setReturnCode(tResult);
		taskData.setPayload(tList);
		return taskData;
	}
}
