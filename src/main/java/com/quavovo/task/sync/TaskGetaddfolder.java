/*
 * Incrementally syncs the folder list (fresh class 105) for the latest user. It sends the stored
 * class-105 timestamp and inserts each returned Folder. When the last insert succeeds, it records
 * the server's current time for class 105. The result code comes back in a new TaskData.
 */
package com.quavovo.task.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.Folder;
import com.quavovo.entity.SyncRequest;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.UpdateTable;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.net.sync.NetGetAddFolder;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

public class TaskGetaddfolder extends Task{
	@Override
	public int getParamCheckValue() {
		return 1;
	}

	@Override
	public int setTaskID() {
		return 1082;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		// Read once so the timestamp lookup and both writes use the same user.
		String userId = DBManager.getLatestUserId();
		SyncRequest in = new SyncRequest();
		in.setiFreshclass(105);
		long time = QuavovoApplication.getDBHelperUser().getTableUpdate(userId, 105);
		in.setlStarttime(time);
		NetGetAddFolder netGetAddFolder = new NetGetAddFolder(in);
		int result = netGetAddFolder.excute();
		//保存数据
		if(result == 0){
			CommonList outGetFolder = (CommonList) netGetAddFolder.getEmResult().getReturnValueObj();
			List<Folder> listFolds = outGetFolder.getList();
			// An empty list clears class 105's update status and leaves dbResult at -1, so no
			// timestamp is written.
			if(listFolds.size() == 0){
				DBManager.delUpdateStatus(105);
			}
			long dbResult = -1l;
			for (int i = 0; i < listFolds.size(); i++) {
				dbResult = QuavovoApplication.getDBHelperUser().insertFold(listFolds.get(i));
			}
			if (dbResult != -1l) {
				UpdateTable updateTable = new UpdateTable();
				updateTable.setsUserid(userId);
				updateTable.setiFreshClass(105);
				updateTable.setlLastupdate(outGetFolder.getlCurrenttime());
				QuavovoApplication.getDBHelperUser().insertTableUpdate(updateTable);
				
				// Seeds class 5 when it has no timestamp, which lets TaskGetdeletelist(5) send its
				// request instead of returning early.
				if(QuavovoApplication.getDBHelperUser().getTableUpdate(userId, 5) == 0){
					updateTable.setiFreshClass(5);
					QuavovoApplication.getDBHelperUser().insertTableUpdate(updateTable);
				}
			}
		}
		// Replaces the inherited taskData, so the returned object carries only this result code.
		taskData = new TaskData();
		taskData.setResultCode(result);
		return taskData;
	}
}
