/*
 * Requests one page of card attribute items within a time window and returns them in a CommonList
 * of CardInfo objects. paramToJSON sends start time, end time, page number and page size;
 * parseReturnValue reads the total count and server time, then walks the items array.
 */
package com.quavovo.provider.net.sync;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.CardInfo.Item;
import com.quavovo.entity.SyncRequest;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 同步名片和属性
 */
public class NetGetCardAttrs extends DataProviderNet {

	private SyncRequest in;
	
	public NetGetCardAttrs(SyncRequest in){
		this.in = in;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.STARTTIME, in.getlStarttime());
		mJobj.put(EMJsonKeys.ENDTIME, in.getlEndtime());
		mJobj.put(EMJsonKeys.PAGENO, in.getiPageno());
		mJobj.put(EMJsonKeys.COUNTPERPAGE, in.getiCountperpage());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		//Json解析过程
		CommonList commonList = new CommonList();
		// Total count, current time and the items array are read with strict getters, so a reply
		// missing any of them throws JSONException.
		commonList.setiTcount(jobj.getInt(EMJsonKeys.TCOUNT));
		commonList.setlCurrenttime(jobj.getLong(EMJsonKeys.CURRENTTIME));
		
		ArrayList<CardInfo> listCardInfo = new ArrayList<CardInfo>();
		JSONArray itemArray = jobj.getJSONArray(EMJsonKeys.ITEMS);
		for(int i=0;i<itemArray.length();i++){
			 // A new CardInfo is made for every array element and holds exactly one Item, so two
			 // items for the same card come back as two separate CardInfo objects.
			 CardInfo cardInfo = new CardInfo();
			 ArrayList<Item> listItems = new ArrayList<CardInfo.Item>();
			 
			 JSONObject tmpJobj = itemArray.getJSONObject(i);
			 Item item = cardInfo.new Item();
			 item.setsCardid(tmpJobj.getString(EMJsonKeys.CARDID));
			 item.sItemid = tmpJobj.getString(EMJsonKeys.ITEMID);
			 item.iItemtype = tmpJobj.getInt(EMJsonKeys.ITEMTYPE);
			 item.sItemvalue = tmpJobj.getString(EMJsonKeys.ITEMVALUE);
			 listItems.add(item);
			 cardInfo.setListItems(listItems);
			 listCardInfo.add(cardInfo);
		}
		
		commonList.setList(listCardInfo);
		
		return commonList;
	}

	@Override
	public String getAction() {
		return EMServerAction.GETCARDATTRS;
	}

}
