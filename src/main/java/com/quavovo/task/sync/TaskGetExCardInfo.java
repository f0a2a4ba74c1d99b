/*
 * Loads the extra-card details attached to a card, from the local database or the network
 * according to providerType. The cache check uses the card ID, while the load and store are keyed
 * by the card's sExid.
 */
package com.quavovo.task.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.db.sync.DBGetExCardInfo;
import com.quavovo.provider.net.sync.NetGetExCardInfo;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

//添加名片时拉取附加名片详情，逻辑跟个人名片详情基本一致
public class TaskGetExCardInfo extends Task {

	public TaskGetExCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	NetGetExCardInfo netGetExCardInfo;
	DBGetExCardInfo dbGetExCardInfo;
	Object loadedData = null;
	/**
	 * Initialised to 0 and not changed in this class; it is passed with the exid on each network
	 * fetch.
	 */
	int flag = 0;
	int resultCode;
	CardInfo cardInfo;

	public TaskGetExCardInfo(CardInfo cardInfo,int providerType){
		this.cardInfo=cardInfo;
		this.providerType=providerType;
	}

	@Override
	public int getParamCheckValue() {
		// Returns a constant, so every instance gives the same check value whatever card it
		// carries.
		return 0;
	}

	@Override
	public int setTaskID() {
		return 1088;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		switch (providerType) {
		case 0:
			// 获取本地名片状态status
			int status = QuavovoApplication.getDBHelperUser()
					.getCardLibDetailStatus(cardInfo.getsCardid());
			//如果时间戳一致、状态为3
			if (cardInfo.getlLasttime() == DBManager
					.getCardLibLastOPTime(cardInfo.getsCardid()) && status == 3) {
				getFromDb();
			} else {
				// 从网络获取
				getFromNet();
			}
			break;
		case 1:
			getFromDb();
			break;
		case 2:
			getFromNet();
			break;
		}

		// Reports the network fetch's result code; the local path leaves it at 0. A providerType
		// outside 0 to 2 leaves loadedData null.
		taskData.setResultCode(resultCode);
		taskData.setData(loadedData);
		return taskData;
	}

	/**
	 * 从本地获取
	 */
	public void getFromDb() {
		dbGetExCardInfo = new DBGetExCardInfo(cardInfo.getsExid());
		loadedData = dbGetExCardInfo.getData();
	}

	/**
	 * 从网络获取
	 */
	public void getFromNet() {
		netGetExCardInfo = new NetGetExCardInfo(cardInfo.getsExid(), flag);
		resultCode = netGetExCardInfo.excute();
		// A non-zero result leaves loadedData null and writes nothing locally; on success the
		// stored copy is read back as the returned data.
		if (resultCode == 0) {
			dbGetExCardInfo = new DBGetExCardInfo(cardInfo.getsExid());
			dbGetExCardInfo.putData(netGetExCardInfo.getEmResult().getReturnValueObj());
			loadedData = dbGetExCardInfo.getData();
		}
	}

}
