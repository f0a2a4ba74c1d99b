/*
 * Queries a StringQueryTask with a card id and returns its first result item and return code. The
 * param value is fixed at 1.
 */
package com.quavovo.card;

import com.quavovo.k.b.query.StringQueryTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class CardStatusTask extends BaseTask{

	private String cardId;
	public CardStatusTask(String cardId){
		this.cardId = cardId;
	}
	
	
	@Override
	protected int getParamValue() {
		return 1;
	}

	@Override
	protected int getDefaultId() {
		return 2000;
	}

	@Override
	public TaskData buildData(final TaskHandle handle) {
		StringQueryTask task = new StringQueryTask(cardId);
		int rc = task.execute();
		if(rc == 0){
			taskData.setPayload(task.getResult().getFirstData());
		}
		// This is outside any try, so an exception while reading the result leaves buildData
		// before the return code is set.
		taskData.setPayload(task.getResult().getFirstData());
		taskData.setReturnCode(rc);
		return taskData;
	}

}
