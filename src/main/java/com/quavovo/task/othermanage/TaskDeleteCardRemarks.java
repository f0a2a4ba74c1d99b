/*
 * Deletes several remarks under one card. The remark IDs and the card ID go to
 * NetDeleteCardRemarks, and the overall code and return value go into taskData. Each remark whose
 * own return code is 0 is then removed from the local store through DBManager. Any exception while
 * reading the reply stops the loop and is only printed.
 */
package com.quavovo.task.othermanage;

import com.quavovo.entity.EMResult;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.othermanage.NetDeleteCardRemarks;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：删除名片下的多条备注
 */
public class TaskDeleteCardRemarks extends Task {

	// 一个名片下的备注
	List<String> remarkIds = new ArrayList<String>();
	String pCardId;

	public TaskDeleteCardRemarks(List<String> remarkIds, String pCardId) {
		this.remarkIds = remarkIds;
		this.pCardId = pCardId;
	}

	@Override
	public int getParamCheckValue() {
		// This uses the overridden hashCode, so tasks with an equal card ID and an equal ID list
		// give the same check value.
		return this.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1063;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For example, a null pCardId and an empty list give 31*(31*1+0)+1 = 962, because an empty
		// List hashes to 1.
		result = prime * result + (pCardId == null ? 0 : pCardId.hashCode());
		result = prime * result
				+ (remarkIds == null ? 0 : remarkIds.hashCode());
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
		TaskDeleteCardRemarks other = (TaskDeleteCardRemarks) obj;
		if (pCardId == null) {
			if (other.pCardId != null)
				return false;
		} else if (!pCardId.equals(other.pCardId))
			return false;
		if (remarkIds == null) {
			if (other.remarkIds != null)
				return false;
		} else if (!remarkIds.equals(other.remarkIds))
			return false;
		return true;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetDeleteCardRemarks netDeleteCardRemarks = new NetDeleteCardRemarks(
				remarkIds, pCardId);
		int result = netDeleteCardRemarks.excute();
		taskData.setResultCode(result);
		try {
			taskData.setData(netDeleteCardRemarks.getEmResult()
					.getReturnValueObj());

			// 从DB中删除数据
			EMResult emResult = netDeleteCardRemarks.getEmResult();
			for (int i = 0; i < remarkIds.size(); i++) {
				String remarkId = remarkIds.get(i);
				// Each ID is checked on its own, independent of the overall result code, so a
				// partial success still removes every ID whose own code is 0.
				if (emResult.getReturnCode(remarkId) == 0) {
					DBManager.delCardTraceByID(remarkId);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
