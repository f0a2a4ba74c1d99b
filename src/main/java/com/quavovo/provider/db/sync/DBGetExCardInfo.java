/*
 * Resolves an exchange id to a card and stores exchange cards in the user database; reads return a
 * Card, while writes take an ExCardInfo.
 */
package com.quavovo.provider.db.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.ExCardInfo;
import com.quavovo.model.Card;
import com.quavovo.provider.DataProviderDB;
import com.quavovo.task.DBManager;

/**
 * [一句话功能简述]获取云端与本地的交换名片<br/>
 */
public class DBGetExCardInfo extends DataProviderDB{
	
	String exid = "";
	
	public DBGetExCardInfo(String exid){
		this.exid = exid;
	}

	@Override
	public Object getData() {
		//根据exid去获取cardId,再根据cardId去获取数据库相应的card
		String cardid = DBManager.getCardIdByExId(exid);
		// Whatever getCardIdByExId returns is passed straight to getCard with no check.
		Card card = DBManager.getCard(cardid);
		return card;
	}

	@Override
	public int putData(Object data) {
		
		// data must be an ExCardInfo, or the cast throws.
		ExCardInfo exCardInfo = (ExCardInfo) data;
		QuavovoApplication.getDBHelperUser().insertExCard(exCardInfo);
		
		return 0;
	}

}
