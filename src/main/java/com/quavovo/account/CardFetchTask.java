/*
 * Runs a SaveCardTask for one CardDetail. buildData stores the request's return code in the
 * inherited taskData and, when the result can be read, its first item as the payload.
 */
package com.quavovo.account;

import com.quavovo.model.CardDetail;
import com.quavovo.k.b.request.SaveCardTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class CardFetchTask extends BaseTask {
	CardDetail card;

	public CardFetchTask(CardDetail card) {
		this.card = card;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getParamValue()
	 */
	@Override
	public int getParamValue() {
		// The param value is the card's hashCode, so two tasks give the same value whenever
		// CardDetail's hashCode matches.
		return card.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getDefaultId()
	 */
	@Override
	public int getDefaultId() {
		return 1041;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.manager.task.core.BaseTask#buildData(com.manager.task.handle.TaskHandle
	 * )
	 */
	@Override
	public TaskData buildData(TaskHandle handle) {
		SaveCardTask task = new SaveCardTask(card);
		int rc = task.execute();
		taskData.setReturnCode(rc);
		try {
			// Any exception while reading the result, including a null result, is printed. The
			// return code already set is still returned.
			taskData.setPayload(task.getResult().getFirstData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
