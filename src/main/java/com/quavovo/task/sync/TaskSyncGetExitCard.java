/*
 * Syncs the card folder for refresh class 102. After the delete-list task for kind 2 runs, it
 * requests the card entries from the stored class 102 start time. It then fetches each card's full
 * info in order, inserts it into the card library and starts its font download. The result code is
 * the last network result, so a failed request reaches the caller, and the class 102 time advances
 * only when every fetch succeeded.
 */
package com.quavovo.task.sync;

import android.content.Intent;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.ExtraName;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.SyncRequest;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.UpdateTable;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.net.sync.NetGetCardInfo;
import com.quavovo.provider.net.sync.NetGetreupdatelist;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.task.font.TaskDownloadFont;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

/**
 * 同步新增删除名片夹
 */
public class TaskSyncGetExitCard extends Task {

	@Override
	public int getParamCheckValue() {
		return 1;
	}

	@Override
	public int setTaskID() {
		return 1303;
	}

	@Override
	public TaskData execute(TaskHandle myHandle) {
		// Ends as the list result when the list request fails, and otherwise as the result of the
		// last card fetch attempted.
		int iMax;
		boolean bUpdate = true;
		SyncRequest in = new SyncRequest();
		TaskGetdeletelist taskGetdeletelist = new TaskGetdeletelist(2);// 查询删除记录
		taskGetdeletelist.execute(null);

		in.setiFreshclass(102);
		long lStartTime = QuavovoApplication.getDBHelperUser().getTableUpdate(
				DBManager.getLatestUserId(), 102);
		in.setlStarttime(lStartTime);
		NetGetreupdatelist netGetreupdatelist = new NetGetreupdatelist(in);
		iMax = netGetreupdatelist.excute();

		if (iMax == 0) {
			CommonList outGetDeletelist = (CommonList) netGetreupdatelist
					.getEmResult().getReturnValueObj();
			List<CardInfo> getscideletelist = outGetDeletelist.getList();
			// An empty list still leaves bUpdate true, so after this status is removed the class
			// 102 time is written again below.
			if (getscideletelist.size() == 0)
				DBManager.delUpdateStatus(102);// 删除为空的更新状态记录
			for (int i = 0; i < getscideletelist.size(); i++) {
				CardInfo getscideletetime = getscideletelist.get(i);

				NetGetCardInfo emGetexcardinfo = new NetGetCardInfo(
						getscideletetime.getsCardid());
				iMax = emGetexcardinfo.excute();
				if (iMax == 0) {
					CardInfo cardinfo = (CardInfo) emGetexcardinfo
							.getEmResult().getReturnValueObj();
					QuavovoApplication.getDBHelperUser().insertCardLib(cardinfo);

					// 下载名片字体
					TaskDownloadFont tdf = new TaskDownloadFont(
							getscideletetime.getsCardid(), null);
					tdf.execute(null);
				} else {
					bUpdate = false;
					break;
				}
				// Only every tenth card triggers a refresh broadcast: with 25 cards that happens
				// after cards 0, 10 and 20, and none follows the last card unless its index is a
				// multiple of ten.
				if (i % 10 == 0) {
					Intent intent = new Intent("com.quavovo.mipian");
					intent.putExtra(ExtraName.TYPE, 2);
					QuavovoApplication.getInstance().sendBroadcast(intent);
				}
			}

			if (bUpdate) {
				UpdateTable updatetable = new UpdateTable();
				updatetable.setsUserid(DBManager.getLatestUser().getsUserId());
				updatetable.setiFreshClass(102);
				updatetable.setlLastupdate(outGetDeletelist.getlCurrenttime());
				QuavovoApplication.getDBHelperUser().insertTableUpdate(
						updatetable);

				// The class 2 record is seeded with the same time only while it is still 0.
				if (QuavovoApplication.getDBHelperUser().getTableUpdate(
						DBManager.getLatestUser().getsUserId(), 2) == 0) {
					updatetable.setiFreshClass(2);
					QuavovoApplication.getDBHelperUser().insertTableUpdate(
							updatetable);
				}
			}
		}
		// A failed list request comes straight here with its non-zero code.
		taskData = new TaskData();
		taskData.setResultCode(iMax);
		return taskData;
	}
}
