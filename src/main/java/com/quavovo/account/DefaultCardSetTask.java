/*
 * Sends an OptionalFieldTask for a card id and a field type. Only when it returns 0, it calls
 * DataHelper.createAccount with the card id and posts an ActionEvent(Actor.SELF,
 * ChangeKind.DEFAULT) on the default EventBus. The event is posted before the payload is read.
 * equals and hashCode compare both fields, so tasks built from the same id and type are equal.
 */
package com.quavovo.account;

import com.quavovo.data.DataHelper;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.k.b.request.OptionalFieldTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import de.greenrobot.event.EventBus;

public class DefaultCardSetTask extends BaseTask {

	private String cardId = "";
	private int fieldType = -1;

	public DefaultCardSetTask(String cardId, int fieldType) {
		this.cardId = cardId;
		this.fieldType = fieldType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getParamValue()
	 */
	@Override
	public int getParamValue() {
		// Fixed at 0, so the param value does not tell tasks apart by card or field.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getDefaultId()
	 */
	@Override
	public int getDefaultId() {
		return 1128;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// fieldType is folded in first, then cardId, with multiplier 31. For example, fieldType 2
		// with a null cardId gives 31*(31*1+2)+0 = 1023.
		result = prime * result + fieldType;
		result = prime * result + ((cardId == null) ? 0 : cardId.hashCode());
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DefaultCardSetTask other = (DefaultCardSetTask) obj;
		if (fieldType != other.fieldType)
			return false;
		if (cardId == null) {
			if (other.cardId != null)
				return false;
		} else if (!cardId.equals(other.cardId))
			return false;
		return true;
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
		OptionalFieldTask task = new OptionalFieldTask(cardId, fieldType);
		int rc = task.execute();
		taskData.setReturnCode(rc);
		// 0 counts as success here. Any other code leaves local account state and the event bus
		// untouched.
		if (rc == 0) {
			DataHelper.createAccount(cardId);
			EventBus.getDefault().post(
					new ActionEvent(Actor.SELF, ChangeKind.DEFAULT));
		}
		try {
			taskData.setPayload(task.getResult().getFirstData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
