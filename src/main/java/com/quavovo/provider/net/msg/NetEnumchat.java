/*
 * Fetches one page of chats, filtered by sender and time range, and turns the reply into a
 * CommonList of Chat objects plus the server's total count. paramToJSON copies the paging and
 * filter fields of the ChatEnum into mJobj. parseReturnValue then walks the returned chats array,
 * building one Chat per entry in array order.
 */
package com.quavovo.provider.net.msg;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Chat;
import com.quavovo.entity.ChatEnum;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得某个好友的所有邮信
 */
public class NetEnumchat extends DataProviderNet {
	
	private ChatEnum chatEnum;
	
	public NetEnumchat(ChatEnum chatEnum) {
		this.chatEnum = chatEnum;
	}

	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		CommonList commonList = new CommonList();
		
		ArrayList<Chat> list = new ArrayList<Chat>();
		
		JSONArray jsonArrayCards = jobj.getJSONArray(EMJsonKeys.CHATS);
		
		// Core fields are read with get methods, so an entry missing any of them throws
		// JSONException and the whole page fails instead of returning a partial list.
		for(int i=0; i<jsonArrayCards.length(); i++){
			JSONObject jsonObjectItem = jsonArrayCards.getJSONObject(i);
			
			Chat chat = new Chat();
			
			chat.setsChatid(jsonObjectItem.getString(EMJsonKeys.CHATID));
			chat.setsGeneralid(jsonObjectItem.getString(EMJsonKeys.GENERALID));
			chat.setsRemark(jsonObjectItem.getString(EMJsonKeys.REMARK));
			chat.setiContenttype(jsonObjectItem.getInt(EMJsonKeys.CONTENTTYPE));
			chat.setiChattype(jsonObjectItem.getInt(EMJsonKeys.CHATTYPE));
			chat.setiChatobj(jsonObjectItem.getInt(EMJsonKeys.CHATOBJ));
			chat.setlChatdate(jsonObjectItem.getLong(EMJsonKeys.CHATDATE));
			
			//名片信息
			int chatType = chat.getiChattype();
			// Only chat types 1, 2 and 3 carry the card fields, read with opt methods: a type 2
			// entry without O101 gets an empty string and missing numbers become 0, while a type 4
			// entry leaves every card field unset.
			if( chatType == 1 
				|| chatType == 2 
				|| chatType == 3){
				chat.setsOcardid(jsonObjectItem.optString(EMJsonKeys.OCARDID));
				chat.setsO101(jsonObjectItem.optString(EMJsonKeys.O101));
				chat.setsO102(jsonObjectItem.optString(EMJsonKeys.O102));
				chat.setiStatus(jsonObjectItem.optInt(EMJsonKeys.STATUS));
				chat.setiOchat(jsonObjectItem.optInt(EMJsonKeys.OCHAT));
				chat.setlIntrdate(jsonObjectItem.optLong(EMJsonKeys.INTRDATE));
			}
			
			list.add(chat);
		}
		
		commonList.setList(list);
		// The total count is read separately from the list size, so a page of 20 can report a
		// total of 135.
		commonList.setiTcount(jobj.getInt(EMJsonKeys.TCOUNT));

		return commonList;
	}

	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.PAGENO, chatEnum.getiPageno())
		.put(EMJsonKeys.FLAG, chatEnum.getiFlag())
		.put(EMJsonKeys.SENDERID, chatEnum.getsSenderid())
		.put(EMJsonKeys.STARTTIME, chatEnum.getlStarttime())
		.put(EMJsonKeys.ENDTIME, chatEnum.getlEndtime())
		.put(EMJsonKeys.COUNTPERPAGE, chatEnum.getiCountperpage());
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMCHAT;
	}

}
