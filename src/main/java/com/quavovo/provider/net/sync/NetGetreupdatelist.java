/*
 * Fetches a page of cards that need re-updating, filtered by a fresh class, and returns them as
 * CardInfo objects tagged with the current user id. Parsing reads each card's remark last-update
 * time and detail status from the local user database. For cards whose stored detail status is 0,
 * it deletes their local items and rebuilds two items from the list fields.
 */
package com.quavovo.provider.net.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.SyncRequest;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;
import com.quavovo.util.CharUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取需重新更新的名片列表
 */
public class NetGetreupdatelist extends DataProviderNet {

	private SyncRequest in;

	public NetGetreupdatelist(SyncRequest in) {
		this.in = in;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.FRESHCLASS, in.getiFreshclass());
		mJobj.put(EMJsonKeys.STARTTIME, in.getlStarttime());
		mJobj.put(EMJsonKeys.ENDTIME, in.getlEndtime());
		mJobj.put(EMJsonKeys.PAGENO, in.getiPageno());
		mJobj.put(EMJsonKeys.COUNTPERPAGE, in.getiCountperpage());

	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		CommonList commonList = new CommonList();
		// Unlike the exchange-card variant, TCOUNT and CURRENTTIME are required here, so a
		// response missing either throws JSONException before any item is read.
		commonList.setiTcount(jobj.getInt(EMJsonKeys.TCOUNT));
		commonList.setlCurrenttime(jobj.getLong(EMJsonKeys.CURRENTTIME));
		JSONArray itemArray = jobj.getJSONArray(EMJsonKeys.IDS);

		ArrayList<CardInfo> listCardInfo = new ArrayList<CardInfo>();
		for (int i = 0; i < itemArray.length(); i++) {

			JSONObject tmpJson = itemArray.getJSONObject(i);
			CardInfo c = new CardInfo();
			String cardId = tmpJson.optString(EMJsonKeys.ID);
			c.setsCardid(tmpJson.optString(EMJsonKeys.ID));
			c.setsUserid(DBManager.getLatestUserId());
			c.setiCardtype(tmpJson.getInt(EMJsonKeys.CARDTYPE));
			c.setiSource(tmpJson.getInt(EMJsonKeys.SOURCE));
			c.setlLasttime(tmpJson.getLong(EMJsonKeys.LASTTIME));
			c.setlInputtime(tmpJson.getLong(EMJsonKeys.INPUTTIME));
			c.setsAlias(tmpJson.getString(EMJsonKeys.ALIAS));
			c.setiStatus(tmpJson.getInt(EMJsonKeys.STATUS));
			c.setiSigncount(tmpJson.getInt(EMJsonKeys.SIGNCOUNT));
			c.setlRemarkLastUpdate(
					QuavovoApplication.getDBHelperUser().getCardRemarkLastTime(cardId));
			
			int currentDetail = QuavovoApplication.getDBHelperUser().getCardLibDetailStatus(cardId);
			// Example: a stored detail of 3 becomes 1 when the server's LASTTIME differs from the
			// recorded last op time, and stays 3 when they match.
			if (c.getlLasttime() != DBManager.getCardLibLastOPTime(cardId)){ //最后更新时间与本地记录不一致时只保留最低位
				c.setiDetail(1 & currentDetail);
			}else{
				c.setiDetail(currentDetail);
			}
			
			// The test uses the unmasked stored value, so a card with detail 2 and a changed last
			// time gets detail 0 but keeps its local items. Cards that skip this branch are given
			// no item list here. The deletion runs during parsing, so if a later item throws, the
			// earlier deletions stay in place.
			if (currentDetail == 0) { // 用列表中的主要信息重建名片条目
				QuavovoApplication.getDBHelperUser().delCardItemByCardId(cardId);
				CardInfo.Item item101 = c.new Item();
				item101.sItemid = CharUtil.randomUUID();
				item101.iItemtype = 101;
				item101.sItemvalue = tmpJson.optString(EMJsonKeys.S101);
				item101.sAllpinhz = tmpJson.optString(EMJsonKeys.S101PY);
				item101.iSide = 1;
				c.setListItems(new ArrayList<CardInfo.Item>());
				c.getListItems().add(item101);
				
				CardInfo.Item item102 = c.new Item();
				item102.sItemid = CharUtil.randomUUID();
				item102.iItemtype = 102;
				item102.sItemvalue = tmpJson.optString(EMJsonKeys.S102);
				item102.iSide = 1;
				c.getListItems().add(item102);
			}

			listCardInfo.add(c);
		}
		commonList.setList(listCardInfo);
		return commonList;
	}

	public Object getFormdb() {
	return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.GETREUPDATELIST;
	}

}
