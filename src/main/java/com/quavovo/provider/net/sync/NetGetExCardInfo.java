/*
 * Fetches one exchange record by exchange id, with a flag choosing which parts are parsed.
 * paramToJSON sends the id and flag; parseReturnValue fills the exchange fields when bit 0x01 is
 * set and builds the peer's CardInfo when bit 0x02 is set, both from the same top-level reply
 * object. The peer branch also reads a local timestamp through the application's user database
 * helper.
 */
package com.quavovo.provider.net.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.CardInfo.Bigdata;
import com.quavovo.entity.CardInfo.Image;
import com.quavovo.entity.CardInfo.Item;
import com.quavovo.entity.ExCardInfo;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得指定交换信息
 */
public class NetGetExCardInfo extends DataProviderNet{

	String exId = ""; 
	/**
	 * Bit mask: 0x01 selects the exchange record and 0x02 selects the peer card; both can be set,
	 * for example 3.
	 */
	int flag = 0;

	public NetGetExCardInfo(String id, int flag){
		this.exId = id;
		this.flag = flag;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.EXID, exId);
		mJobj.put(EMJsonKeys.FLAG, flag);
		
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		ExCardInfo exCardInfo = new ExCardInfo();
		// With flag 3 both blocks run, so CARDID from the reply is stored both as the exchange's
		// card id and as the peer card's id.
		if((flag & 0x01) == 1){	
			exCardInfo.setExChange(true);
			exCardInfo.setsExid(jobj.optString(EMJsonKeys.EXID));
			exCardInfo.setsCardid(jobj.optString(EMJsonKeys.CARDID));
			exCardInfo.setsUserid(jobj.optString(EMJsonKeys.USERID));
			exCardInfo.setlExdate(jobj.optLong(EMJsonKeys.EXDATE));
			exCardInfo.setsAcceptaid(jobj.optString(EMJsonKeys.ACCEPTAID));
			// View profile, status and last time use strict getters, so within this block only
			// these three keys are mandatory.
			exCardInfo.setiViewprofile(jobj.getInt(EMJsonKeys.VIEWPROFILE));
			exCardInfo.setiStatus(jobj.getInt(EMJsonKeys.STATUS));
			exCardInfo.setlLasttime(jobj.getLong(EMJsonKeys.LASTTIME));
		}
	
		if((flag & 0x02) == 2){
			exCardInfo.setPeerChange(true);
			
			CardInfo cardInfo = new CardInfo();
			
			// cardId is read again only to look up, in the local user database, when this card's
			// remark was last updated.
			String cardId=jobj.optString(EMJsonKeys.CARDID);
			cardInfo.setsCardid(jobj.optString(EMJsonKeys.CARDID));
			cardInfo.setsUserid(jobj.optString(EMJsonKeys.PEERUSERID));
			cardInfo.setiCardtype(jobj.getInt(EMJsonKeys.CARDTYPE));
			cardInfo.setiSource(jobj.getInt(EMJsonKeys.SOURCE));
			// The peer card's last time comes from PEERLASTTIME, not LASTTIME, which the exchange
			// block uses for its own record.
			cardInfo.setlLasttime(jobj.getLong(EMJsonKeys.PEERLASTTIME));
			cardInfo.setlRemarkLastUpdate(QuavovoApplication.getDBHelperUser().getCardRemarkLastTime(cardId));
			cardInfo.setiDetail(3);
			cardInfo.setiSigncount(jobj.getInt(EMJsonKeys.SIGNCOUNT));
			
			JSONArray itemArray =  jobj.optJSONArray(EMJsonKeys.ITEMS);
			ArrayList<Item> listItems = new ArrayList<CardInfo.Item>();
			for(int i=0;i<itemArray.length();i++){
				 JSONObject object = itemArray.getJSONObject(i);
				 Item item = cardInfo.new Item();
				 item.sItemid = object.optString(EMJsonKeys.ITEMID);
				 item.iItemtype = object.optInt(EMJsonKeys.ITEMTYPE);
				 item.sItemvalue = object.optString(EMJsonKeys.ITEMVALUE);
				 item.sAllpy = object.optString(EMJsonKeys.ALLPY);
				 item.sFirstpy = object.optString(EMJsonKeys.FIRSTPY);
				 item.sAllpinhz = object.optString(EMJsonKeys.ALLPINHZ);
				 item.sParentitemid = object.optString(EMJsonKeys.PARENTITEMID);
				 item.iSide = object.optInt(EMJsonKeys.SIDE);
				 item.sAttri = object.optString(EMJsonKeys.ATTRI);
				 item.iDisplaytype = object.optInt(EMJsonKeys.DISPLAYTYPE);
				 // Item fields are optional except the no-space value, whose absence throws
				 // JSONException.
				 item.sNospacevalue = object.getString(EMJsonKeys.NOSPACEVALUE);
				 listItems.add(item);
			}
			cardInfo.setListItems(listItems);
			
			JSONArray imageArray =  jobj.optJSONArray(EMJsonKeys.IMAGES);
			ArrayList<Image> listImages = new ArrayList<CardInfo.Image>();
			for(int i=0;i<imageArray.length();i++){
				 JSONObject object = imageArray.getJSONObject(i);
				 Image image = cardInfo.new Image();
				 image.sBigdataid = object.optString(EMJsonKeys.BIGDATAID);
				 image.sData = object.optString(EMJsonKeys.DATA);
				 image.iSide = object.optInt(EMJsonKeys.SIDE);
				 listImages.add(image);
			}
			cardInfo.setListImages(listImages);
			
			JSONArray bigArray =  jobj.optJSONArray(EMJsonKeys.BIGDATAS);
			ArrayList<Bigdata> listBigdatas = new ArrayList<CardInfo.Bigdata>();
			for(int i=0;i<bigArray.length();i++){
				 JSONObject object = bigArray.getJSONObject(i);
				 Bigdata big = cardInfo.new Bigdata();
				 big.sBigdataid = object.optString(EMJsonKeys.BIGDATAID);
				 big.sData = object.optString(EMJsonKeys.DATA);
				 big.sAttr = object.optString(EMJsonKeys.ATTR);
				 big.iType = object.optInt(EMJsonKeys.TYPE);
				 listBigdatas.add(big);
			}
			cardInfo.setListBigdatas(listBigdatas);
			
			exCardInfo.setCardInfo(cardInfo);
			
			// Both branches return the same object; with flag 0 or 1 no CardInfo is built or set
			// on it.
			return exCardInfo;
		}else{
			return exCardInfo;
		}
	}

	@Override
	public String getAction() {
		return EMServerAction.GETEXCARDINFO;
	}

}
