/*
 * Fetches a page of exchanged cards that need re-updating. Each array item becomes an ExCardInfo
 * owned by the current user, wrapping a CardInfo for the peer's card. Each CardInfo reads its
 * remark last-update time and detail status from the local user database. It then compares the
 * server's PEERLASTTIME with DBManager's recorded last op time to decide how much of that detail
 * status survives, and always gets two freshly built items. This class only reads from the local
 * database and writes nothing to it.
 */
package com.quavovo.provider.net.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.ExCardInfo;
import com.quavovo.entity.SyncRequest;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;
import com.quavovo.util.QuavovoUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取需重新更新的交换名片列表
 */
public class NetGetReupdateOtherList extends DataProviderNet {

	/**
	 * Supplies the time range and paging; only paramToJSON reads it.
	 */
	private SyncRequest in;
	
	public NetGetReupdateOtherList(SyncRequest in){
		this.in = in;
	}
	
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException{
		CommonList commonList = new CommonList();
		
		// TCOUNT and CURRENTTIME default to 0 when missing. IDS and each item's VIEWPROFILE,
		// STATUS, LASTTIME, CARDTYPE, SOURCE, PEERLASTTIME and SIGNCOUNT are required, and any
		// missing one throws JSONException for the whole page.
		commonList.setiTcount(jobj.optInt(EMJsonKeys.TCOUNT));
		commonList.setlCurrenttime(jobj.optLong(EMJsonKeys.CURRENTTIME));
		
		ArrayList<ExCardInfo> exCardInfos = new ArrayList<ExCardInfo>();
		JSONArray itemArray = jobj.getJSONArray(EMJsonKeys.IDS);
		for (int i = 0; i < itemArray.length() ; i ++){
			JSONObject tmpJson = itemArray.getJSONObject(i);
			
			ExCardInfo exCardInfo = new ExCardInfo();
			exCardInfo.setsExid(tmpJson.optString(EMJsonKeys.ID));
			exCardInfo.setsCardid(tmpJson.optString(EMJsonKeys.PEERCARDID));
			// The exchange record is tied to the local user id, while the wrapped CardInfo below
			// gets PEERUSERID. Both take the item's ID as their exchange id.
			exCardInfo.setsUserid(DBManager.getLatestUserId());
			exCardInfo.setlExdate(tmpJson.optLong(EMJsonKeys.EXDATE));
			exCardInfo.setsAcceptaid(tmpJson.optString(EMJsonKeys.ACCEPTAID));
			exCardInfo.setiViewprofile(tmpJson.getInt(EMJsonKeys.VIEWPROFILE));
			exCardInfo.setiStatus(tmpJson.getInt(EMJsonKeys.STATUS));
			exCardInfo.setlLasttime(tmpJson.getLong(EMJsonKeys.LASTTIME));
			
			CardInfo cardInfo = new CardInfo();
			cardInfo.setsExid(tmpJson.optString(EMJsonKeys.ID));
			cardInfo.setsCardid(tmpJson.optString(EMJsonKeys.PEERCARDID));
			cardInfo.setsUserid(tmpJson.optString(EMJsonKeys.PEERUSERID));
			cardInfo.setiCardtype(tmpJson.getInt(EMJsonKeys.CARDTYPE));
			cardInfo.setiSource(tmpJson.getInt(EMJsonKeys.SOURCE));
			cardInfo.setlLasttime(tmpJson.getLong(EMJsonKeys.PEERLASTTIME));
			cardInfo.setiSigncount(tmpJson.getInt(EMJsonKeys.SIGNCOUNT));
			cardInfo.setlRemarkLastUpdate(
					QuavovoApplication.getDBHelperUser().getCardRemarkLastTime(cardInfo.getsCardid()));
			
			int currentDetail = QuavovoApplication.getDBHelperUser().getCardLibDetailStatus(cardInfo.getsCardid());
			// Example: on a mismatch a local detail status of 3 becomes 1 and 2 becomes 0, while a
			// match keeps 3.
			if (cardInfo.getlLasttime() != DBManager.getCardLibLastOPTime(cardInfo.getsCardid())){ //最后更新时间与本地记录不一致时只保留最低位
				cardInfo.setiDetail(1 & currentDetail);
			}else{
				cardInfo.setiDetail(currentDetail);
			}
			
			// The items get new random ids on every parse, with types 101 and 102 on side 1. Only
			// item 101 carries S101PY. They are attached whatever the detail status is.
			CardInfo.Item item101 = cardInfo.new Item();
			item101.sItemid = QuavovoUtil.randomUUID();
			item101.iItemtype = 101;
			item101.sItemvalue = tmpJson.optString(EMJsonKeys.S101);
			item101.sAllpinhz = tmpJson.optString(EMJsonKeys.S101PY);
			item101.iSide = 1;
			ArrayList<CardInfo.Item> listItems = new ArrayList<CardInfo.Item>();
			listItems.add(item101);
			
			CardInfo.Item item102 = cardInfo.new Item();
			item102.sItemid = QuavovoUtil.randomUUID();
			item102.iItemtype = 102;
			item102.sItemvalue = tmpJson.optString(EMJsonKeys.S102);
			item102.iSide = 1;
			listItems.add(item102);
			
			cardInfo.setListItems(listItems);

			exCardInfo.setCardInfo(cardInfo);
			exCardInfos.add(exCardInfo);
		}
		commonList.setList(exCardInfos);
		
		return commonList;
	}
	
	@Override
	public void paramToJSON() throws JSONException{
		mJobj.put(EMJsonKeys.STARTTIME, in.getlStarttime());
		mJobj.put(EMJsonKeys.ENDTIME, in.getlEndtime());
		mJobj.put(EMJsonKeys.PAGENO, in.getiPageno());
		mJobj.put(EMJsonKeys.COUNTPERPAGE, in.getiCountperpage());
	}
	
	@Override
	public String getAction() {
		return EMServerAction.GETREUPDATEOTHERLIST;
	}

}
