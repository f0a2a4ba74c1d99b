/*
 * Sends a DocumentStatusRequest built from the five constructor values and returns its code with
 * the full result object as payload. When the request returns 0, it first posts a TextEvent
 * carrying the email string on the default EventBus and then calls DataHelper.isPendingDelete with
 * the same string. The parameter value is a hash of all five fields.
 */
package com.quavovo.task.data;

import com.quavovo.event.payload.TextEvent;
import com.quavovo.request.document.DocumentStatusRequest;
import com.quavovo.data.DataHelper;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import de.greenrobot.event.EventBus;

public class ContactUpdateTask extends BaseTask {

	private String token;
	private String email;
	private String remark;
	private int type;
	private String note;

	public ContactUpdateTask(String aRefId, String aEmail, String aRemark,
							 int aType, String aNote) {

		// The constructor's aRefId is stored as token and passed first to the request.
		token = aRefId;
		email = aEmail;
		remark = aRemark;
		type = aType;
		note = aNote;
	}

	@Override
	protected int getParamValue() {
		return this.hashCode();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((token == null) ? 0 : token.hashCode());
		result = prime * result + ((email == null) ? 0 : email.hashCode());
		// type is a primitive int and is added directly, while each string field adds 0 when null.
		result = prime * result + type;
		result = prime * result + ((note == null) ? 0 : note.hashCode());
		result = prime * result + ((remark == null) ? 0 : remark.hashCode());
		return result;
	}

	@Override
	protected int getDefaultId() {
		return 2108;
	}

	@Override
	public TaskData buildData(TaskHandle aHandle) {

		DocumentStatusRequest tRequest = new DocumentStatusRequest(token, email,
				remark, type, note);
		int tResult = tRequest.execute();
		taskData.setReturnCode(tResult);
		if (tResult == 0) {
			//发出操作成功的事件
			TextEvent tEvent = new TextEvent(email);
			EventBus.getDefault().post(tEvent);

			DataHelper.isPendingDelete(email);
		}
		// The result object becomes the payload even when the code is nonzero.
		taskData.setPayload(tRequest.getResult());
		return taskData;
	}
}
