/*
 * Reads the cards of a given Folder from the local database through DBBrowcard_o, and returns them
 * in the inherited taskData with result code 0. No failure code is produced here.
 */
package com.quavovo.task.dbtask;

import com.quavovo.entity.Folder;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.db.othermanage.DBBrowcard_o;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 文件夹内的名片
 *
 */
public class TaskDBBrowcard_o extends Task{
	private Folder mFold;
	public TaskDBBrowcard_o(Folder fold){
		mFold = fold;
	}
	
	@Override
	protected int getParamCheckValue() {
		// A null folder makes this call throw.
		return mFold.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 3002;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		DBBrowcard_o db = new DBBrowcard_o(mFold);
		taskData.setResultCode(0);
		taskData.setData(db.getData());
		return taskData;
	}

}
