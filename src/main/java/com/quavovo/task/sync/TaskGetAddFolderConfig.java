/*
 * Incrementally syncs folder configuration records (fresh class 106) for the latest user. It sends
 * the stored class-106 timestamp as the start time and inserts every returned FolderConfig. When
 * the last insert succeeds, it saves the server's current time as the new timestamp. The network
 * result code is returned either way.
 */
package com.quavovo.task.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.FolderConfig;
import com.quavovo.entity.SyncRequest;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.UpdateTable;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.net.sync.NetGetAddFolderConfig;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

/**
 * 关注信息同步
 *
 */
public class TaskGetAddFolderConfig extends Task{

	@Override
	public int getParamCheckValue() {
		return 1;
	}

	@Override
	public int setTaskID() {
		return 1083;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		
		SyncRequest in = new SyncRequest();
		in.setiFreshclass(106);
		long time = QuavovoApplication.getDBHelperUser().getTableUpdate(DBManager.getLatestUserId(), 106);
		in.setlStarttime(time);
		NetGetAddFolderConfig netGetAddFolderConfig = new NetGetAddFolderConfig(in);
		int result = netGetAddFolderConfig.excute();
		//保存数据
		if(result == 0){
			CommonList outGetFolderConfig = (CommonList) netGetAddFolderConfig.getEmResult().getReturnValueObj();
			List<FolderConfig> listFoldConfigs = outGetFolderConfig.getList();
			// An empty list clears the class-106 update status instead; dbResult then stays -1, so
			// no timestamp is written.
			if(listFoldConfigs.size() == 0){
				DBManager.delUpdateStatus(106);
			}
			long dbResult = -1l;
			for (int i = 0; i < listFoldConfigs.size(); i++) {
				dbResult = QuavovoApplication.getDBHelperUser().insertFolderConfig(listFoldConfigs.get(i));
			}
			// Only the last insert's result is checked, so a failed insert earlier in the list
			// still lets the timestamp advance.
			if (dbResult != -1l) {
				UpdateTable updateTable = new UpdateTable();
				updateTable.setsUserid(DBManager.getLatestUser().getsUserId());
				updateTable.setiFreshClass(106);
				updateTable.setlLastupdate(outGetFolderConfig.getlCurrenttime());
				QuavovoApplication.getDBHelperUser().insertTableUpdate(updateTable);
				
				// Seeds class 6 with the same time when it has none; TaskGetdeletelist returns
				// early for a zero timestamp, so this lets the class-6 delete sync run afterwards.
				if(QuavovoApplication.getDBHelperUser().getTableUpdate(DBManager.getLatestUser().getsUserId(), 6) == 0){
					updateTable.setiFreshClass(6);
					QuavovoApplication.getDBHelperUser().insertTableUpdate(updateTable);
				}
			}
		}
		taskData.setResultCode(result);
		return taskData;
	}

}
