/*
 * Loads one card's details either from the local database or from the network, chosen by
 * providerType. A network fetch is written through DBGetCardInfo and then read back, so both paths
 * hand the caller data in the same stored form.
 */
package com.quavovo.task.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.EMResult;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.db.sync.DBGetCardInfo;
import com.quavovo.provider.net.sync.NetGetCardInfo;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

//获取名片详情(附加名片)，如果本地存在则直接读库，
public class TaskGetCardInfo extends Task {
	public TaskGetCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
		// The card ID string is captured at construction and used for every lookup.
		this.cardID = cardInfo.getsCardid();
	}
	
	public TaskGetCardInfo(CardInfo cardInfo,int providerType)
	{
		this.cardInfo=cardInfo;
		this.cardID=cardInfo.getsCardid();
		this.providerType=providerType;
	}

	// ///网络相关//////////
	private NetGetCardInfo netGetCardInfo;
	private EMResult emResult;
	// ///数据库相关////////
	private DBGetCardInfo dbGetCardInfo;
	private String cardID = "";
	
	private int providerType = 0;		//0：自动获取名片详情   1：只从本地获取名片详情    2：只从网络上获取名片详情

	/**
	 * Stays null when the network fetch fails; execute passes it out as the task data.
	 */
	private Object loadedData = null;
	private CardInfo cardInfo;
	private int resultCode;

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		// A providerType outside 0 to 2 runs neither path and leaves loadedData null.
		switch (providerType) {
		case 0:
			int status = QuavovoApplication.getDBHelperUser()
					.getCardLibDetailStatus(cardID);
			// Mode 0 trusts the local copy only when its last operation time equals the card's
			// lLasttime and its detail status is 3; any mismatch triggers a network refresh.
			if (cardInfo.getlLasttime() == DBManager
					.getCardLibLastOPTime(cardID) && status == 3) {
				getFromDb();
			} else {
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
		// Reports the network fetch's result code; the local path leaves it at 0.
		taskData.setResultCode(resultCode);
		taskData.setData(loadedData);
		return taskData;
	}

	/**
	 * Left empty, so progress reports for this task do nothing.
	 */
	@Override
	public void updateProgressBar(int persent, int total) {

	}

	/**
	 * 从网络获取
	 */
	private void getFromNet() {
		netGetCardInfo = new NetGetCardInfo(cardID);
		resultCode = netGetCardInfo.excute();
		if (resultCode == 0) {
			emResult = netGetCardInfo.getEmResult();
			dbGetCardInfo = new DBGetCardInfo(cardID);
			// The fetched object is stored first and then re-read, so a non-zero result leaves
			// loadedData null and the database untouched.
			dbGetCardInfo.putData(emResult.getReturnValueObj());
			loadedData = dbGetCardInfo.getData();
		}
	}

	/**
	 * 从本地获取
	 */
	private void getFromDb() {
		dbGetCardInfo = new DBGetCardInfo(cardID);
		loadedData = dbGetCardInfo.getData();
	}

	@Override
	public int getParamCheckValue() {
		return cardInfo.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1087;
	}
}
