/*
 * Fetches the full record of one card by id and returns it as a CardInfo. paramToJSON sends only
 * the card id; parseReturnValue fills the card's scalar fields, then three lists, namely items,
 * images and bigdata blocks, each built from its own reply array with Item, Image and Bigdata
 * created as inner objects of the same CardInfo.
 */
package com.quavovo.provider.net.sync;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.CardInfo.Bigdata;
import com.quavovo.entity.CardInfo.Image;
import com.quavovo.entity.CardInfo.Item;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *	按ID得到某一张卡片的信息
 */
public class NetGetCardInfo extends DataProviderNet {

	/**
	 * Sent as the CARDID parameter; the constructor replaces the empty default with the caller's
	 * id.
	 */
	private String cardid = "";
	
	public NetGetCardInfo(String  id){
		cardid = id;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDID, cardid);
		
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		CardInfo cardInfo = new CardInfo();
		
		// Every field here uses a strict getter, so a reply missing any listed key, or holding a
		// value of the wrong type, throws JSONException and no CardInfo is returned.
		cardInfo.setsUserid(jobj.getString(EMJsonKeys.USERID));
		cardInfo.setiCardtype(jobj.getInt(EMJsonKeys.CARDTYPE));
		cardInfo.setsCardid(jobj.getString(EMJsonKeys.CARDID));
		cardInfo.setsAlias(jobj.getString(EMJsonKeys.ALIAS));
		cardInfo.setsPrecarid(jobj.getString(EMJsonKeys.PRECARID));
		cardInfo.setiSource(jobj.getInt(EMJsonKeys.SOURCE));
		cardInfo.setlInputtime(jobj.getLong(EMJsonKeys.INPUTTIME));
		cardInfo.setiStatus(jobj.getInt(EMJsonKeys.STATUS));
		cardInfo.setlLasttime(jobj.getLong(EMJsonKeys.LASTTIME));
		// The detail level is fixed at 3 rather than read from the reply; NetGetExCardInfo sets
		// the same value for peer cards.
		cardInfo.setiDetail(3);
		cardInfo.setiSigncount(jobj.getInt(EMJsonKeys.SIGNCOUNT));
		
		ArrayList<Item> listItems = new ArrayList<CardInfo.Item>();
		// The items, images and bigdatas arrays are all required; an empty array gives an empty
		// list.
		JSONArray itemArray = jobj.getJSONArray(EMJsonKeys.ITEMS);
		for(int i=0;i<itemArray.length();i++){
			 JSONObject tmpJobj = itemArray.getJSONObject(i);
			 // Items are created through cardInfo.new so each belongs to this CardInfo instance;
			 // every item key, including parent id, pinyin fields and side, must be present.
			 Item item = cardInfo.new Item();
			 item.sItemid = tmpJobj.getString(EMJsonKeys.ITEMID);
			 item.sParentitemid = tmpJobj.getString(EMJsonKeys.PARENTITEMID);
			 item.sAttri = tmpJobj.getString(EMJsonKeys.ATTRI);
			 item.sAllpy = tmpJobj.getString(EMJsonKeys.ALLPY);
			 item.sFirstpy = tmpJobj.getString(EMJsonKeys.FIRSTPY);
			 item.sAllpinhz = tmpJobj.getString(EMJsonKeys.ALLPINHZ);
			 item.iDisplaytype = tmpJobj.getInt(EMJsonKeys.DISPLAYTYPE);
			 item.iItemtype = tmpJobj.getInt(EMJsonKeys.ITEMTYPE);
			 item.sItemvalue = tmpJobj.getString(EMJsonKeys.ITEMVALUE);
			 item.iSide = tmpJobj.getInt(EMJsonKeys.SIDE);
			 item.sNospacevalue = tmpJobj.getString(EMJsonKeys.NOSPACEVALUE);
			 listItems.add(item);
		}
		cardInfo.setListItems(listItems);
		
		ArrayList<Image> listImages = new ArrayList<CardInfo.Image>();
		JSONArray imageArray = jobj.getJSONArray(EMJsonKeys.IMAGES);
		for(int i=0;i<imageArray.length();i++){
			 JSONObject tmpJobj = imageArray.getJSONObject(i);
			 Image image = cardInfo.new Image();
			 image.sBigdataid = tmpJobj.getString(EMJsonKeys.BIGDATAID);
			 image.sData = tmpJobj.getString(EMJsonKeys.DATA);
			 image.iSide = tmpJobj.getInt(EMJsonKeys.SIDE);
			 listImages.add(image);
		}
		cardInfo.setListImages(listImages);
		
		ArrayList<Bigdata> listBigdatas = new ArrayList<CardInfo.Bigdata>();
		JSONArray bigdataArray = jobj.getJSONArray(EMJsonKeys.BIGDATAS);
		for(int i=0;i<bigdataArray.length();i++){
			 JSONObject tmpJobj = bigdataArray.getJSONObject(i);
			 Bigdata bigdata = cardInfo.new Bigdata();
			 bigdata.sBigdataid = tmpJobj.getString(EMJsonKeys.BIGDATAID);
			 bigdata.iType = tmpJobj.getInt(EMJsonKeys.TYPE);
			 bigdata.sAttr = tmpJobj.getString(EMJsonKeys.ATTR);
			 bigdata.sData = tmpJobj.getString(EMJsonKeys.DATA);
			 listBigdatas.add(bigdata);
		}
		cardInfo.setListBigdatas(listBigdatas);
		return cardInfo;
	}

	@Override
	public String getAction() {
		return EMServerAction.GETCARDINFO;
	}

}
