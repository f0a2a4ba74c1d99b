/*
 * Loads a page of results from DocTypeListRequest for a query string and page number. It returns
 * the code and, only when the code is 0, the result data cast to ArrayList as payload. The hash of
 * query and page is the parameter value.
 */
package com.quavovo.task.data;

import com.quavovo.request.document.DocTypeListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

public class ListLoadTask extends BaseTask {

	private String query;
	private int page;

	public ListLoadTask(String aQuery, int aPage) {
		super();

		query = aQuery;
		page = aPage;
	}

	@Override
	protected int getParamValue() {
		return this.hashCode();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((query == null) ? 0 : query.hashCode());
		// With a null query and page 2, the hash is 31 * (31 * 1 + 0) + 2 = 963.
		result = prime * result + page;
		return result;
	}

	@Override
	protected int getDefaultId() {
		return 2111;
	}

	@Override
	public TaskData buildData(TaskHandle aHandle) {

		DocTypeListRequest tRequest = new DocTypeListRequest(query, page);
		int tResult = tRequest.execute();
		ArrayList tList = null;
		if (tResult == 0) {
			// On a nonzero code this line is skipped and the payload stays null.
			tList = (ArrayList) tRequest.getResult().getData();
		}

		taskData.setReturnCode(tResult);
		taskData.setPayload(tList);
		return taskData;
	}
}
