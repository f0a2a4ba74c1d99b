/*
 * Sets the default card and its auto-reply state through NetSetDefaultCard. On result code 0 it
 * also records the card id locally through DBManager and broadcasts a sync intent through the
 * application context, then stores the returned object in taskData. equals and hashCode cover both
 * fields, while getParamCheckValue returns a constant.
 */
package com.quavovo.task.selfmanage;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.selfmanage.NetSetDefaultCard;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.manager.task.handle.BroadCastIntent;
import com.quavovo.taskhandle.TaskHandle;

/*
 * 设置默认名片
 */

public class TaskSetDefaultCard extends Task {
	
	/* 名片id，自动回复状态 */
	
	private String sCardid = "";
	/**
	 * -1 is only the initial value; the constructor always replaces it.
	 */
	private int iAutoreply = -1;
	
	public TaskSetDefaultCard (String pCardid, int pAutoReply) {
		this.sCardid = pCardid;
		this.iAutoreply = pAutoReply;
	}
	@Override
	public int getParamCheckValue() {
		return 0;
	}

	@Override
	public int setTaskID() {
		return 1128;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + iAutoreply;
		result = prime * result + ((sCardid == null) ? 0 : sCardid.hashCode());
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
		TaskSetDefaultCard other = (TaskSetDefaultCard) obj;
		if (iAutoreply != other.iAutoreply)
			return false;
		if (sCardid == null) {
			if (other.sCardid != null)
				return false;
		} else if (!sCardid.equals(other.sCardid))
			return false;
		return true;
	}
	
	@Override
	public TaskData execute(TaskHandle taskHandler) {
		
		NetSetDefaultCard netSetDefaultCard = new NetSetDefaultCard(sCardid, iAutoreply);
		int retCode = netSetDefaultCard.excute();
		
		this.taskData.setResultCode(retCode);
		// Runs before the returned object is read, so the local record and broadcast happen even
		// if that read fails; any nonzero code skips both.
		if(retCode == 0){
			DBManager.setDefCard(this.sCardid);
			BroadCastIntent intent = new BroadCastIntent("com.quavovo.syncself");
			QuavovoApplication.getContext().sendBroadcast(intent);
		}
		
		try {
			this.taskData.setData(netSetDefaultCard.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return this.taskData;
	}
	

}
