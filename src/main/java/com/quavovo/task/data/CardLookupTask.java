/*
 * Runs one CheckDocumentRequest with the name, title and company strings and returns its code
 * together with the whole result object, not just its data, as payload. The hash of those three
 * strings serves as the task's parameter value.
 */
package com.quavovo.task.data;

import com.quavovo.request.document.CheckDocumentRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class CardLookupTask extends BaseTask {

	private String name;
	private String title;
	private String company;

	public CardLookupTask(String aName, String aTitle, String aCompany) {
		super();

		name = aName;
		title = aTitle;
		company = aCompany;
	}

	@Override
	protected int getParamValue() {
		return this.hashCode();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each null string adds 0, so a task with all three fields null hashes to 31 * 31 * 31 =
		// 29791.
		result = prime * result + ((company == null) ? 0 : company.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		return result;
	}

	@Override
	protected int getDefaultId() {
		return 2107;
	}

	@Override
	public TaskData buildData(TaskHandle aHandle) {

		CheckDocumentRequest tRequest = new CheckDocumentRequest(name, title, company);
		int tResult = tRequest.execute();

		taskData.setReturnCode(tResult);
		// The payload is set regardless of the return code.
		taskData.setPayload(tRequest.getResult());
		return taskData;
	}
}
