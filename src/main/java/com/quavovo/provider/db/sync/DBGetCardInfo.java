/*
 * Reads one card by id through DBManager and stores a CardInfo into the user card library; putData
 * returns 0.
 */
package com.quavovo.provider.db.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.CardInfo;
import com.quavovo.provider.DataProviderDB;
import com.quavovo.task.DBManager;

/**
 * [一句话功能简述]获取云端的card并存入本地数据库<br/>
 */
public class DBGetCardInfo extends DataProviderDB{

	private String	cardId	= "";
	
	public DBGetCardInfo(String cardId){
		// getData looks the card up by exactly this id, with no check for null.
		this.cardId = cardId;
	}
	
	@Override
	public Object getData() {
		//根据cardId去获取数据库相应的card
		return DBManager.getCard(cardId);
	}

	@Override
	public int  putData(Object data) {
		
		// data must be a CardInfo, or the cast throws ClassCastException.
		CardInfo cardInfo = (CardInfo) data;
		QuavovoApplication.getDBHelperUser().insertCardLib(cardInfo);
		
		return 0;
	}

}
