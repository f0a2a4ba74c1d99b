/*
 * Pulls down exchange records for refresh class 103 and stores each one locally. execute first
 * runs the delete-list task for kind 3, then reads the stored start time for class 103 and
 * requests the changed exchange list from that time. It then fetches each record's detail in list
 * order, saves it and starts its font download. A new class 103 time is written only when every
 * fetch succeeds, so a failed run starts again from the old time on the next call.
 */
package com.quavovo.task.sync;

import android.content.Intent;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.ExtraName;
import com.quavovo.entity.ExCardInfo;
import com.quavovo.entity.SyncRequest;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.UpdateTable;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.net.sync.NetGetCardInfo;
import com.quavovo.provider.net.sync.NetGetExCardInfo;
import com.quavovo.provider.net.sync.NetGetReupdateOtherList;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.task.font.TaskDownloadFont;
import com.quavovo.taskhandle.TaskHandle;

import java.util.ArrayList;

/**
 * 同步更新交换名片
 */
public class TaskSyncGetExCard extends Task {

	NetGetReupdateOtherList netGetreupdateotherlist;
	NetGetExCardInfo netGetExCardInfo;

	/**
	 * Fetches card info for each number from getCardNoDetail, in list order, and stops at the
	 * first non-zero result, which it returns; it returns 0 when every fetch succeeds or the list
	 * is empty.
	 */
	public static int downCardDetails() {
		int iMax = 0;
		ArrayList<String> cardNoList = QuavovoApplication.getDBHelperUser()
				.getCardNoDetail();
		for (int i = 0; i < cardNoList.size(); i++) {
			NetGetCardInfo emGetexcardinfo = new NetGetCardInfo(
					cardNoList.get(i));
			iMax = emGetexcardinfo.excute();
			if (iMax != 0)
				break;
		}
		return iMax;
	}

	@Override
	public int getParamCheckValue() {
		return 1301;
	}

	@Override
	public int setTaskID() {
		return 1301;
	}

	@Override
	public TaskData execute(TaskHandle myHandle) {
		// Cleared by any failed request; only while it stays true is the stored update time
		// advanced at the end.
		boolean bUpdate = true;
		SyncRequest in = new SyncRequest();
		String userId = DBManager.getLatestUserId();

		TaskGetdeletelist taskGetdeletelist = new TaskGetdeletelist(3);// 查询删除记录
		taskGetdeletelist.execute(null);

		in.setiFreshclass(103);
		long lStartTime = QuavovoApplication.getDBHelperUser().getTableUpdate(
				userId, 103);
		in.setlStarttime(lStartTime);
		netGetreupdateotherlist = new NetGetReupdateOtherList(in);
		// If the list request fails, outcardlist stays null and the loop gets an empty list, so
		// nothing is fetched and no update time is written.
		if (netGetreupdateotherlist.excute() != 0)
			bUpdate = false;
		CommonList outcardlist = bUpdate ? (CommonList) netGetreupdateotherlist
				.getEmResult().getReturnValueObj() : null;
		ArrayList<ExCardInfo> UpdateList = bUpdate ? outcardlist.getList()
				: new ArrayList<ExCardInfo>();
		for (int i = 0; i < UpdateList.size(); i++) {
			ExCardInfo excardinfo = UpdateList.get(i);
			// Bit 2 is set when the stored card-library time differs from the record's card time,
			// and bit 1 when the exchange time differs; both differing gives 3, neither gives 0,
			// and the value goes with the detail request.
			int iModify = 0;
			if (excardinfo.getCardInfo().getlLasttime() != DBManager
					.getCardLibLastOPTime(excardinfo.getsCardid()))
				iModify = iModify | 2;
			if (excardinfo.getlLasttime() != DBManager
					.getCardExchangeLastOPTime(excardinfo.getsExid()))
				iModify = iModify | 1;
			NetGetExCardInfo netGetExCardInfo = new NetGetExCardInfo(
					excardinfo.getsExid(), iModify);
			int iMax = netGetExCardInfo.excute();
			if (iMax == 0) {
				ExCardInfo excardinfoDetail = (ExCardInfo) netGetExCardInfo
						.getEmResult().getReturnValueObj();
				QuavovoApplication.getDBHelperUser().insertExCard(
						excardinfoDetail);

				// 下载名片字体
				TaskDownloadFont tdf = new TaskDownloadFont(
						excardinfo.getsCardid(), null);
				tdf.execute(null);

			} else {
				// The first failed detail fetch ends the loop, so later records are left for the
				// next run.
				bUpdate = false;
				break;
			}

			// Because && binds tighter than ||, a refresh broadcast is sent at i = 0, 10, 20 and
			// so on, and also at the last item when there are fewer than ten: 25 items broadcast
			// at 0, 10 and 20, 5 items at 0 and 4.
			if (i % 10 == 0 || UpdateList.size() < 10
					&& i == UpdateList.size() - 1) {
				Intent intent = new Intent("com.quavovo.mipian");
				intent.putExtra(ExtraName.TYPE, 2);
				QuavovoApplication.getInstance().sendBroadcast(intent);
			}
		}
		if (bUpdate) {
			UpdateTable updatetable = new UpdateTable();
			updatetable.setsUserid(userId);
			updatetable.setiFreshClass(103);
			// The server's current time from the list response becomes the start time for the next
			// class 103 request.
			updatetable.setlLastupdate(outcardlist.getlCurrenttime());
			QuavovoApplication.getDBHelperUser().insertTableUpdate(updatetable);

			// A class 3 record is added, with the same time, only when none is stored yet.
			if (QuavovoApplication.getDBHelperUser().getTableUpdate(userId, 3) == 0) {
				updatetable.setiFreshClass(3);
				QuavovoApplication.getDBHelperUser()
						.insertTableUpdate(updatetable);
			}
		}
		// Sent whether or not the sync finished.
		Intent intent = new Intent("com.quavovo.shake.exchange");
		QuavovoApplication.getInstance().sendBroadcast(intent);

		// The result code is 0 on every path, including when a failed fetch stopped the loop.
		taskData.setResultCode(0);
		return taskData;

	}
}
