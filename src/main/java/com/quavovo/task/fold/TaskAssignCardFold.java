/*
 * Moves one card into one folder: execute sends both ids through NetAssignCardFold and stores the
 * returned code in the inherited taskData. Only a code of 0 also mirrors the move in the local
 * database via DBManager.moveCard, so a failed call leaves local data untouched. hashCode doubles
 * as the parameter check value, so two tasks built with the same card and folder ids report the
 * same value.
 */
package com.quavovo.task.fold;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.fold.NetAssignCardFold;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskAssignCardFold extends Task {

	private String cardid;
	private String foldid;

	public TaskAssignCardFold(String cardid, String foldid) {
		this.cardid = cardid;
		this.foldid = foldid;
	}

	@Override
	protected int getParamCheckValue() {
		return this.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1036;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null id hashes as 0, which matches equals treating two null ids as equal.
		result = prime * result + ((cardid == null) ? 0 : cardid.hashCode());
		result = prime * result + ((foldid == null) ? 0 : foldid.hashCode());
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
		TaskAssignCardFold other = (TaskAssignCardFold) obj;
		if (cardid == null) {
			if (other.cardid != null)
				return false;
		} else if (!cardid.equals(other.cardid))
			return false;
		if (foldid == null) {
			if (other.foldid != null)
				return false;
		} else if (!foldid.equals(other.foldid))
			return false;
		return true;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {

		NetAssignCardFold netAssignCardFold = new NetAssignCardFold(cardid,
				foldid);
		int result = netAssignCardFold.excute();
		taskData.setResultCode(result);

		// Any nonzero code skips the local move, so the database changes only after the call
		// returned 0.
		if (result == 0) {
			DBManager.moveCard(cardid, foldid);
		}

		return taskData;
	}

}
