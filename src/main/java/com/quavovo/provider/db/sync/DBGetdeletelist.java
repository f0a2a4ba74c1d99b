/*
 * Applies deletions reported by sync to the local user database, then records when that sync
 * happened. putData picks a delete routine by the class code given at construction and runs it
 * once for each item id in the SyncResponse. It then inserts an UpdateTable row for the latest
 * user with that class code and the response's current time. getData returns null.
 */
package com.quavovo.provider.db.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.SyncResponse;
import com.quavovo.entity.UpdateTable;
import com.quavovo.provider.DataProviderDB;
import com.quavovo.task.DBManager;

import java.util.ArrayList;

/**
 * [一句话功能简述]在本地数据库中删除,数据来自于同步机制
 */
public class DBGetdeletelist extends DataProviderDB {
	/**
	 * Supplies both the ids to delete and the timestamp stored afterwards; it must not be null,
	 * since putData calls it without a check.
	 */
	SyncResponse reupdateList;
	//更新的数据类型
	int deleteClass;
	
	public DBGetdeletelist(int deleteClass,SyncResponse reupdateList){
		this.deleteClass = deleteClass;
		this.reupdateList = reupdateList;
	}
	
	@Override
	public Object getData() {
		return null;
	}
	
	@Override
	public int putData(Object data) {
		
		// The data argument is not read; everything comes from the response held since
		// construction.
		ArrayList<SyncResponse.SyncNeedItem> listItems = reupdateList.getItemList();
		//根据deleteClass的不同,进行不同操作
		switch (deleteClass)
		{
		    case 1: //名片
		    {
		    	for(int i = 0; i < listItems.size(); i++ ){
			    	SyncResponse.SyncNeedItem syncNeedItem = listItems.get(i);
			    	String cardId = syncNeedItem.sId;
			    	QuavovoApplication.getDBHelperUser().delCardLib(cardId);
				}
			     break;
		    }
		    case 2: //名片及其备注
		    {
		    	for(int i = 0; i < listItems.size(); i++ ){
			    	SyncResponse.SyncNeedItem syncNeedItem = listItems.get(i);
			    	String cardId = syncNeedItem.sId;
			    	QuavovoApplication.getDBHelperUser().delCardLib(cardId);
			    	// Class 2 removes the card and then the trace rows tied to it by general id;
			    	// with ids a and b the calls run for a, a, b, b, followed by one update row.
			    	QuavovoApplication.getDBHelperUser().delCardTraceByGeneralID(cardId);
				}
			     break;
		    }
		    case 3: //交换名片
		    {
		    	for(int i = 0; i < listItems.size(); i++ ){
			    	SyncResponse.SyncNeedItem syncNeedItem = listItems.get(i);
			    	String exId = syncNeedItem.sId;
			    	QuavovoApplication.getDBHelperUser().delExCard(exId);
				}
			     break;
		    }
		    case 4: //名片备注
		    {
		    	for(int i = 0; i < listItems.size(); i++ ){
			    	SyncResponse.SyncNeedItem syncNeedItem = listItems.get(i);
			    	String remarkid = syncNeedItem.sId;
			    	 QuavovoApplication.getDBHelperUser().delCardTraceByID(remarkid);
				}
			     break;
		    }
		    case 5://联系人文件夹
			    {
			    	for(int i = 0; i < listItems.size(); i++ ){
				    	SyncResponse.SyncNeedItem syncNeedItem = listItems.get(i);
				    	String foldId = syncNeedItem.sId;
				    	QuavovoApplication.getDBHelperUser().delFold(foldId);
				     
					}
				     break;
			    }
		    case 6: //联系人文件夹项
		    {
		    	for(int i = 0; i < listItems.size(); i++ ){

			    	SyncResponse.SyncNeedItem syncNeedItem = listItems.get(i);
			    	String foldConfigId = syncNeedItem.sId;
			    	QuavovoApplication.getDBHelperUser().delFoldConfigById(foldConfigId);
			    	
				}
			     break;
		    }
		    // An unknown class deletes nothing, yet the update row below is still written with
		    // that class.
		    default:
		    	break;
		
		}
		//把更新数据存入数据库
		UpdateTable updateTable = new UpdateTable();
		// An empty item list also reaches here, so a timestamp row is recorded even when nothing
		// was deleted.
		updateTable.setsUserid(DBManager.getLatestUser().getsUserId());
		updateTable.setiFreshClass(deleteClass);
		updateTable.setlLastupdate(reupdateList.getlCurrenttime());
		QuavovoApplication.getDBHelperUser().insertTableUpdate(updateTable);
		
		return 0;
	}

}
