/*
 * Moves a list of cards into one folder with a single NetAssignCardFolds call, then applies
 * accepted moves to the local database. Any code other than -10000, including 0, becomes the task
 * result and no card is moved locally. On -10000, execute walks the list in order and reads each
 * card's own code from the call's EMResult. The walk stops at the first nonzero card code, which
 * becomes the task result, so only the cards before it are moved locally.
 */
package com.quavovo.task.fold;

import com.quavovo.entity.CardInfo;
import com.quavovo.entity.EMResult;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.fold.NetAssignCardFolds;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

public class TaskAssignCardFolds extends Task {

	private List<CardInfo> listCardInfo;
	private String foldid;

	public TaskAssignCardFolds(List<CardInfo> listCardInfo, String foldid) {
		this.listCardInfo = listCardInfo;
		this.foldid = foldid;
	}

	@Override
	protected int getParamCheckValue() {
		return this.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1061;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((foldid == null) ? 0 : foldid.hashCode());
		// The list's own hashCode is used, so the check value depends on the order of the cards
		// and on CardInfo's hashCode.
		result = prime
				* result
				+ ((listCardInfo == null) ? 0 : listCardInfo.hashCode());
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
		TaskAssignCardFolds other = (TaskAssignCardFolds) obj;
		if (foldid == null) {
			if (other.foldid != null)
				return false;
		} else if (!foldid.equals(other.foldid))
			return false;
		if (listCardInfo == null) {
			if (other.listCardInfo != null)
				return false;
		} else if (!listCardInfo.equals(other.listCardInfo))
			return false;
		return true;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {

		NetAssignCardFolds netAssignCardFolds = new NetAssignCardFolds(
				listCardInfo, foldid);
		int result = netAssignCardFolds.excute();
		// Starts at 0 for per-card results, else at the call's own code; the per-card loop below may overwrite it.
		taskData.setResultCode(result == -10000 ? 0 : result);

		EMResult emResult = netAssignCardFolds.getEmResult();
		// -10000: per-card results are reported individually
		if (result == -10000) {

			String cardId = "";
			// Example: for cards A, B, C with codes 0, 5, 0, A is moved locally, the result
			// becomes 5 and C is never read or moved.
			for (int i = 0; i < listCardInfo.size(); i++) {
				cardId = listCardInfo.get(i).getsCardid();

				int code = emResult.getReturnCode(cardId);
				if (emResult.getReturnCode(cardId) != 0) {
					taskData.setResultCode(code);
					break;
				} else {
					DBManager.moveCard(cardId, foldid);
				}

			}
		}
		return taskData;
	}

}
