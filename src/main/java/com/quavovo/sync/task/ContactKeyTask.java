/*
 * Sends one SyncListRequest built from a name, phone and kind, and stores its data in taskData
 * only when the server code is 0. equals and hashCode both use all three fields, and getParamValue
 * returns hashCode, so tasks built from the same arguments give the same parameter value.
 */
package com.quavovo.sync.task;

import com.quavovo.net.request.SyncListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ContactKeyTask extends BaseTask {

	public ContactKeyTask(String name, String phone, int kind) {
		this.name = name;
		this.phone = phone;
		this.kind = kind;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + kind;
		result = prime * result + ((phone == null) ? 0 : phone.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ContactKeyTask other = (ContactKeyTask) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (kind != other.kind)
			return false;
		if (phone == null) {
			if (other.phone != null)
				return false;
		} else if (!phone.equals(other.phone))
			return false;
		return true;
	}

	String name;

	String phone;

	int kind;

	@Override
	protected int getParamValue() {
		return hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 1114;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {

		SyncListRequest request = new SyncListRequest(name, phone, kind);

		int retCode = request.execute();
		taskData.setReturnCode(retCode);
		if (retCode == 0) {
			try {
				// A failure while reading the data is printed and leaves the payload unset while
				// the return code stays 0.
				taskData.setPayload(request.getResult().getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return taskData;
	}

}
