/*
 * Syncs the user's own cards for refresh class 101. Before the sync request it runs the
 * delete-list task for kind 1 and then the default-card task, each through execute(null). It then
 * requests the class 101 entries from the stored start time, fetches and stores each card, and
 * starts its font download. A self-sync broadcast follows every stored card. The result code is
 * the last network result, and the class 101 time advances only when no fetch failed.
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
import com.quavovo.task.selfmanage.TaskGetDefaultCard;
import com.quavovo.taskhandle.TaskHandle;

import java.util.List;

/**
 * 同步更新自己名片
 */
public class TaskSyncGetMyCard extends Task {

	@Override
	public int getParamCheckValue() {
		return 1;
	}

	@Override
	public int setTaskID() {
		return 1302;
	}

	@Override
	public TaskData execute(TaskHandle myHandle) {
		int iMax;
		boolean bUpdate = true;
		SyncRequest in = new SyncRequest();

		// 查询删除记录
		TaskGetdeletelist taskGetdeletelist = new TaskGetdeletelist(1);// 查询删除记录
		taskGetdeletelist.execute(null);

		// 查询默认名片
		TaskGetDefaultCard taskGetdefaultcard = new TaskGetDefaultCard();
		taskGetdefaultcard.execute(null);

		in.setiFreshclass(101);

		long lStartTime = QuavovoApplication.getDBHelperUser().getTableUpdate(
				DBManager.getLatestUserId(), 101);

		in.setlStarttime(lStartTime);

		NetGetreupdatelist netGetreupdatelist = new NetGetreupdatelist(in);
		iMax = netGetreupdatelist.excute();

		if (iMax == 0) {
			CommonList outGetDeletelist = (CommonList) netGetreupdatelist
					.getEmResult().getReturnValueObj();
			List<CardInfo> getscideletelist = outGetDeletelist.getList();
			// Removes the class 101 status when nothing came back; because bUpdate stays true, the
			// time is then written again below.
			if (getscideletelist.size() == 0)
				DBManager.delUpdateStatus(101);// 删除为空的更新状态记录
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
					// Stops at the first failed fetch; cards already stored stay, but the update
					// time is not advanced, so the next run requests the same range again.
					bUpdate = false;
					break;
				}

				// Unlike the folder and exchange syncs, this broadcast fires after every stored
				// card, not every tenth one.
				Intent intent = new Intent("com.quavovo.syncself");
				intent.putExtra(ExtraName.TYPE, 2);
				QuavovoApplication.getInstance().sendBroadcast(intent);
			}

			if (bUpdate) {
				UpdateTable updatetable = new UpdateTable();
				updatetable.setsUserid(DBManager.getLatestUser().getsUserId());
				updatetable.setiFreshClass(101);
				updatetable.setlLastupdate(outGetDeletelist.getlCurrenttime());
				QuavovoApplication.getDBHelperUser().insertTableUpdate(
						updatetable);

				// The class 1 record is seeded with the same time only if none exists.
				if (QuavovoApplication.getDBHelperUser().getTableUpdate(
						DBManager.getLatestUser().getsUserId(), 1) == 0) {
					updatetable.setiFreshClass(1);
					QuavovoApplication.getDBHelperUser().insertTableUpdate(
							updatetable);
				}
			}
		}

		// iMax is 0 after a full run; otherwise it is the code of the request that failed.
		taskData = new TaskData();
		taskData.setResultCode(iMax);
		return taskData;
	}

}
