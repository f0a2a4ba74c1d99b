package com.quavovo.data.group2;

import com.quavovo.model.CardInfo;
import com.quavovo.navigation.request.group.GetGroupDetailTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchCardByIdTask extends BaseTask{
	private int cardType = 0;
	private String cardKey;

	public FetchCardByIdTask(String cardKey, int cardType) {
		super();
		this.cardKey = cardKey;
		this.cardType = cardType;
	}

	@Override
	protected int getParamValue() {
		// Only cardKey is hashed, so cardType does not change the param value. cardKey must be
		// non-null.
		return cardKey.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3004;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		GetGroupDetailTask task = new GetGroupDetailTask(cardKey, cardType);
		int status = task.execute();
		if (status == 0) {
			try {
				CardInfo info = (CardInfo) task.getResult().getData();
				taskData.setPayload(info);
				
				// Runs after the payload is set, so the payload stays even if this throws. A null
				// result reaches here and throws, caught below, which reports a non-zero status.
				info.syncLogo();
			} catch (Exception e) {
				e.printStackTrace();
				status = -1;
			}
		}
		taskData.setReturnCode(status);
		return taskData;
	}
}
