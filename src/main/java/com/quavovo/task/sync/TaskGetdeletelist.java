/*
 * Pulls the server's deletion list for one table class, starting from that class's stored
 * timestamp, and applies it locally through DBGetdeletelist.
 */
package com.quavovo.task.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.SyncRequest;
import com.quavovo.entity.SyncResponse;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.db.sync.DBGetdeletelist;
import com.quavovo.provider.net.sync.NetGetDeleteList;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskGetdeletelist extends Task{
	
	//删除表分类
	int deleteClass;

	public TaskGetdeletelist(int deleteClass){
		this.deleteClass = deleteClass;
	}
	
	@Override
	public int getParamCheckValue() {
		// The class number itself is the check value, so classes 5 and 6 give distinct values.
		return deleteClass;
	}

	@Override
	public int setTaskID() {
		return 1086;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		
		SyncRequest in = new SyncRequest();
		in.setiFreshclass(deleteClass);
		long time = QuavovoApplication.getDBHelperUser().getTableUpdate(DBManager.getLatestUserId(), deleteClass);
		//时间戳为0时直接返回
		if(time == 0){
			return taskData;
		}else{
			in.setlStarttime(time);
		}
		
		NetGetDeleteList netGetDelete = new NetGetDeleteList(in);
		int result = netGetDelete.excute();
		//保存数据
		if(result == 0){
			SyncResponse reupdateList = (SyncResponse) netGetDelete.getEmResult().getReturnValueObj();
			DBGetdeletelist dbGetDeletelist = new DBGetdeletelist(deleteClass, reupdateList);
			// The response is handed in through the constructor, so putData receives null.
			dbGetDeletelist.putData(null);
		}
		return taskData;
	}

}
