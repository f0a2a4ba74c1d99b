/*
 * Fetches one page of the chat list grouped by sender and returns a CommonList of ChatPerson rows
 * with the server's total count. paramToJSON writes the fixed paging, search and time fields, then
 * adds every extra key from the ChatEnum map. parseReturnValue builds one row per array entry.
 */
package com.quavovo.provider.net.msg;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ChatEnum;
import com.quavovo.entity.ChatPerson;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮信列表
 */
public class NetEnumchatperson extends DataProviderNet {
	
	private ChatEnum chatEnum;
	
	public NetEnumchatperson(ChatEnum chatEnum) {
		this.chatEnum = chatEnum;
	}

	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		CommonList commonList = new CommonList();
		
		ArrayList<ChatPerson> list = new ArrayList<ChatPerson>();
		
		JSONArray jsonArrayCards = jobj.getJSONArray(EMJsonKeys.CHATS);
		
		for(int i=0; i<jsonArrayCards.length(); i++){
			JSONObject jsonObjectItem = jsonArrayCards.getJSONObject(i);
			
			ChatPerson chatPerson = new ChatPerson();
			
			chatPerson.setsSenderid(jsonObjectItem.getString(EMJsonKeys.SENDERID));
			chatPerson.setiCount(jsonObjectItem.getInt(EMJsonKeys.COUNT));
			chatPerson.setlLasttime(jsonObjectItem.getLong(EMJsonKeys.LASTTIME));
			// S101 and S102 may be absent and then become empty strings; sender id, count, last
			// time and the SENDUSERID value are required and throw JSONException if missing.
			chatPerson.sets101(jsonObjectItem.optString(EMJsonKeys.S101));
			chatPerson.sets102(jsonObjectItem.optString(EMJsonKeys.S102));
			chatPerson.setsUserid(jsonObjectItem.getString(EMJsonKeys.SENDUSERID));
			
			list.add(chatPerson);
		}
		
		commonList.setList(list);
		commonList.setiTcount(jobj.getInt(EMJsonKeys.TCOUNT));

		return commonList;
	}

	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.PAGENO, chatEnum.getiPageno())
		.put(EMJsonKeys.FLAG, chatEnum.getiFlag())
		.put(EMJsonKeys.LIKE, chatEnum.getsLike())
		.put(EMJsonKeys.STARTTIME, chatEnum.getlStarttime())
		.put(EMJsonKeys.ENDTIME, chatEnum.getlEndtime());
				
		// The map entries are written after the fixed fields and put replaces existing keys, so a
		// map entry with the same key as a fixed field overrides it; getMap must not return null
		// or the loop throws NullPointerException.
		Set<Map.Entry<String, String>> set = chatEnum.getMap().entrySet();
	    Iterator<Entry<String, String>> iterator = set.iterator();
	    while(iterator.hasNext()) {
	       Map.Entry<String,String> mapentry = iterator.next();
	       String key = mapentry.getKey();
	       String value = mapentry.getValue();
	       mJobj.put(key, value);
	    }
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMCHATPERSON;
	}

}
