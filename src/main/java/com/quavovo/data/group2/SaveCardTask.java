/*
 * Creates group info from the given CardInfo through CreateGroupInfoTask and returns only the
 * status code; the created data is not read back.
 */
package com.quavovo.data.group2;

import com.quavovo.model.CardInfo;
import com.quavovo.navigation.request.group.CreateGroupInfoTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class SaveCardTask extends BaseTask {
	private CardInfo card;

	public SaveCardTask(CardInfo card) {
		super();
		this.card = card;
	}

	@Override
	protected int getParamValue() {
		// Uses CardInfo's own hashCode, so a null card throws here.
		return card.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3030;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		int status = new CreateGroupInfoTask(card).execute();

		taskData.setReturnCode(status);
		return taskData;
	}

}
