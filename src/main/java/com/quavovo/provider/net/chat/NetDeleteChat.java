/*
 * Sends one or more chat ids for deletion as a JSON array and returns the chat id string from the
 * server's reply.
 */
package com.quavovo.provider.net.chat;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 删除聊天
 * 
 *
 */
public class NetDeleteChat extends DataProviderNet{
    //需要删除的聊天对应的ID，可多个
    private ArrayList<String> chatIDs;
    
	public NetDeleteChat(ArrayList<String> chatIDs) {
		this.chatIDs = chatIDs;
	}

	@Override
	public void paramToJSON() throws JSONException {
	    // A null list sends a request with no CHATIDS key; an empty list sends an empty array.
	    if(chatIDs != null){
            JSONArray jsonIDS = new JSONArray();
            for (int i = 0; i < this.chatIDs.size(); i++) {
                jsonIDS.put(i, this.chatIDs.get(i));
            }
            mJobj.put(EMJsonKeys.CHATIDS,jsonIDS);
        }
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// getString throws JSONException if the reply lacks the chat id.
		return jobj.getString(EMJsonKeys.CHATID);
	}

	@Override
	public String getAction() {
		return EMServerAction.DELETE_CHATS;
	}

}
