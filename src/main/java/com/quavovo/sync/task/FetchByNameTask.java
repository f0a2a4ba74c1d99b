/*
 * Queries the server with a name and phone through CardTransferRequest and stores the return code
 * together with the response data.
 */
package com.quavovo.sync.task;

import com.quavovo.net.request.CardTransferRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchByNameTask extends BaseTask {

	private String name = "";
	private String phone = "";

	public FetchByNameTask(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Phone is mixed in before name, so swapping the two values usually changes the result;
		// null fields count as 0.
		result = prime * result + ((phone == null) ? 0 : phone.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	protected int getParamValue() {
		return hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 1143;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {

		CardTransferRequest request = new CardTransferRequest(name, phone);

		int retCode = request.execute();

		taskData.setReturnCode(retCode);
		// The payload is read whatever the return code; if reading it throws, the exception is
		// printed and the payload stays unset.
		try {
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
