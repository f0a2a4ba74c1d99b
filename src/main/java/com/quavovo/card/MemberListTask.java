/*
 * Sends member ids with a group id in one ListUploadTask. Overall code -80000 is handled per
 * member: the task reports 0, stores the first result item, and calls DataHelper.getSyncTime for
 * each member whose code is 0 or -1011. Any other overall code is passed through as the return
 * code. equals, hashCode and the param value depend on both fields.
 */
package com.quavovo.card;

import com.quavovo.data.DataHelper;
import com.quavovo.model.ResultList;
import com.quavovo.k.b.card.ListUploadTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;
import java.util.List;

public class MemberListTask extends BaseTask {

	/**
	 * The constructor replaces this empty list with the caller's list by reference, so later
	 * changes by the caller show up in hashCode and equals.
	 */
	List<String> memberIds = new ArrayList<String>();
	String groupId;

	public MemberListTask(List<String> memberIds, String groupId) {
		this.memberIds = memberIds;
		this.groupId = groupId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getParamValue()
	 */
	@Override
	public int getParamValue() {
		return this.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getDefaultId()
	 */
	@Override
	public int getDefaultId() {
		return 1063;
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
		// groupId is folded before memberIds. For example, a null groupId with an empty list (List
		// hashCode 1) gives 31*(31*1+0)+1 = 962.
		result = prime * result + ((groupId == null) ? 0 : groupId.hashCode());
		result = prime * result
				+ ((memberIds == null) ? 0 : memberIds.hashCode());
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
		MemberListTask other = (MemberListTask) obj;
		if (groupId == null) {
			if (other.groupId != null)
				return false;
		} else if (!groupId.equals(other.groupId))
			return false;
		if (memberIds == null) {
			if (other.memberIds != null)
				return false;
		} else if (!memberIds.equals(other.memberIds))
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
		ListUploadTask listUploadTask = new ListUploadTask(memberIds, groupId);
		int rc = listUploadTask.execute();
		// The code is preset to 0 and overwritten only in the else branch, so callers see -80000
		// as 0.
		taskData.setReturnCode(0);
		if (rc == -80000) {
			try {
				taskData.setPayload(listUploadTask.getResult().getFirstData());
				ResultList resultList = listUploadTask.getResult();
				// Walks the caller's ids rather than the result entries. Any exception in this
				// loop is printed, and the 0 code and any payload already set are kept.
				for (int i = 0; i < memberIds.size(); i++) {
					String userId = memberIds.get(i);
					if (resultList.getCodeByName(userId) == 0
							|| resultList.getCodeByName(userId) == -1011) {
						DataHelper.getSyncTime(userId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			taskData.setReturnCode(rc);
		}
		return taskData;
	}

}
