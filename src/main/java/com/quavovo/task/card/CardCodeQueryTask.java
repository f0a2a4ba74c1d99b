package com.quavovo.task.card;

import com.quavovo.chat.sync.FetchSenderInfoTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * Looks up the sender details behind a card code; on success the payload is the SenderCardDetail the
 * server returned.
 */
public class CardCodeQueryTask extends BaseTask {
	private String code;
	private int type;

	public CardCodeQueryTask(String code, int type) {
		super();
		this.code = code;
		this.type = type;
	}

	@Override
	protected int getParamValue() {
		return code.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 1117;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		FetchSenderInfoTask task = new FetchSenderInfoTask(code, type);
		int status = task.execute();
		if (status == 0) {
			taskData.setPayload(task.getResult().getFirstData());
		}
		taskData.setReturnCode(status);
		return taskData;
	}
}
