/*
 * Incrementally syncs extra card attributes (fresh class 107) for the latest user, starting from
 * the stored class-107 timestamp. When the last insert succeeds, it saves the server's current
 * time as the new timestamp. The network result code is returned.
 */
package com.quavovo.task.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.SyncRequest;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.UpdateTable;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.net.sync.NetGetCardAttrs;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

/**
 * 名片附加信息同步
 *
 */
public class TaskGetCardattrs extends Task{

	@Override
	public int getParamCheckValue() {
		return 1;
	}

	@Override
	public int setTaskID() {
		return 1099;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		
		SyncRequest in = new SyncRequest();
		in.setiFreshclass(107);
		long time = QuavovoApplication.getDBHelperUser().getTableUpdate(DBManager.getLatestUserId(), 107);
		in.setlStarttime(time);
		NetGetCardAttrs netGetCardAttrs = new NetGetCardAttrs(in);
		int result = netGetCardAttrs.excute();
		//保存数据
		if(result == 0){
			CommonList listAttrs = (CommonList) netGetCardAttrs.getEmResult().getReturnValueObj();
			List<CardInfo> listCardInfo = listAttrs.getList();
			// An empty list clears class 107's update status; with dbResult left at -1, the
			// timestamp write is skipped.
			if(listCardInfo.size() == 0){
				DBManager.delUpdateStatus(107);
			}
			long dbResult = -1l;
			for (int i = 0; i < listCardInfo.size(); i++) {
				// Each returned CardInfo contributes only the first entry of its item list.
				dbResult = QuavovoApplication.getDBHelperUser().insertCardAttr(listCardInfo.get(i).getListItems().get(0));
			}
			// Tests only the last insert's return, so earlier failures do not stop the timestamp
			// update.
			if (dbResult != -1l) {
				UpdateTable updateTable = new UpdateTable();
				updateTable.setsUserid(DBManager.getLatestUser().getsUserId());
				updateTable.setiFreshClass(107);
				updateTable.setlLastupdate(listAttrs.getlCurrenttime());
				QuavovoApplication.getDBHelperUser().insertTableUpdate(updateTable);
			}
		}
		
		taskData.setResultCode(result);
		return taskData;
	}

}
