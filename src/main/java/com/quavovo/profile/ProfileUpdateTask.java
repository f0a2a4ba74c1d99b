/*
 * Runs a SessionInitTask with a card id, a field name and a field type, and returns its return
 * code and first result item through the inherited taskData.
 */
package com.quavovo.profile;

import com.quavovo.k.b.session.SessionInitTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ProfileUpdateTask extends BaseTask {

	private String cardId = "";
	private String fieldName = "";
	private int fieldType = -1;
	
	public ProfileUpdateTask(String cardId,String fieldName,int fieldType){
		this.cardId = cardId;
		this.fieldName = fieldName;
		this.fieldType = fieldType;
	}
	
	@Override
	protected int getParamValue() {
		// hashCode is not overridden in this class, so the param value comes from BaseTask or
		// Object rather than from the three fields.
		return hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 1801;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {
		SessionInitTask task = new SessionInitTask(cardId,fieldName,fieldType);
		int rc = task.execute();
		taskData.setReturnCode(rc);
		try{
			taskData.setPayload(task.getResult().getFirstData());
		}catch(Exception e){
			e.printStackTrace();
		}
		return taskData;
	}

}
