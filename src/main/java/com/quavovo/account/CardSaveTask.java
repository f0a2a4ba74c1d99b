/*
 * Runs a GetCardTask for one CardDetail. buildData stores the request's return code in the
 * inherited taskData and, when the result can be read, its first item as the payload.
 */
package com.quavovo.account;

import com.quavovo.model.CardDetail;
import com.quavovo.k.b.request.GetCardTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class CardSaveTask extends BaseTask {

	CardDetail card;

	public CardSaveTask(CardDetail card) {
		this.card = card;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getParamValue()
	 */

	@Override
	public int getParamValue() {
		// The param value follows CardDetail's hashCode, so equal-hashing cards give the same
		// value.
		return card.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getDefaultId()
	 */

	@Override
	public int getDefaultId() {
		return 1023;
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
		GetCardTask task = new GetCardTask(card);
		int rc = task.execute();
		taskData.setReturnCode(rc);
		try {
			// If getResult() is null or reading it throws, the exception is printed and the
			// payload is left unset. The return code is still returned.
			taskData.setPayload(task.getResult().getFirstData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
