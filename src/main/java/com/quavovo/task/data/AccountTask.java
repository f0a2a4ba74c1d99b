/*
 * Runs one DocumentDetailRequest built from the uid and code given at construction, and returns
 * its result code and data through the inherited taskData. equals and hashCode both rest on that
 * same pair of strings, and getParamValue returns the hash, so two tasks built from equal uid and
 * code report the same parameter value to BaseTask.
 */
package com.quavovo.task.data;

import com.quavovo.request.document.DocumentDetailRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class AccountTask extends BaseTask {

	private String uid;
	private String code;

	public AccountTask(String aUid, String aCode) {
		super();

		uid = aUid;
		code = aCode;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field adds 0, so a task with both fields null hashes to 31 * (31 * 1 + 0) + 0 =
		// 961.
		result = prime * result + ((uid == null) ? 0 : uid.hashCode());
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes rather than using instanceof means a subclass instance never
		// equals an AccountTask, even with the same fields.
		if (getClass() != obj.getClass())
			return false;
		AccountTask other = (AccountTask) obj;
		if (uid == null) {
			if (other.uid != null)
				return false;
		} else if (!uid.equals(other.uid))
			return false;
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (!code.equals(other.code))
			return false;
		return true;
	}

	@Override
	protected int getParamValue() {
		return this.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 2112;
	}

	@Override
	public TaskData buildData(TaskHandle aHandle) {

		DocumentDetailRequest tRequest = new DocumentDetailRequest(uid, code);
		int tResult = tRequest.execute();

		taskData.setReturnCode(tResult);
		// The payload is read from the result whatever the return code, so callers should check
		// the code before using it.
		taskData.setPayload(tRequest.getResult().getData());
		return taskData;
	}
}
