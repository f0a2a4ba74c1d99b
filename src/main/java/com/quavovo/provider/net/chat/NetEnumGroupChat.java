/*
 * Requests a page of chats for a group and builds a ChatList, marking each chat as type 8 with the
 * group id as its source. Like NetEnumChat, it sends the startid and endid loaded by the base
 * constructor and stores the range again after parsing. Attachment names and check strings are
 * optional in the reply, and names are trimmed to their last path part.
 */
package com.quavovo.provider.net.chat;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Attach;
import com.quavovo.entity.Chat;
import com.quavovo.entity.ChatList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取群聊列表，
 * 
 *
 */
public class NetEnumGroupChat extends NetEnumChatComm{
	
	public NetEnumGroupChat(Chat chat) {
	    // The sync record is looked up by the passed chat's chatfromid, not by groupid.
	    super(chat);	    
	}

	@Override
	public void paramToJSON() throws JSONException {
		// Unlike NetEnumChat, the caller's pageno is sent as given.
		mJobj.put(EMJsonKeys.PAGENO,this.chat.pageno);
		mJobj.put(EMJsonKeys.COUNTPERPAGE,this.chat.countperpage);
		
		mJobj.put(EMJsonKeys.FLAG,this.chat.flag);
		mJobj.put("groupid",this.chat.groupid);		
		mJobj.put("startid", this.chat.startid);
        mJobj.put("endid", this.chat.endid);		
		mJobj.put(EMJsonKeys.STARTTIME, this.chat.starttime);
        mJobj.put(EMJsonKeys.ENDTIME, this.chat.endtime);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
	    ChatList chatlist = new ChatList();
        // 总数
		chatlist.tcount = jobj.getInt(EMJsonKeys.TCOUNT);
		// 聊天列表
		ArrayList<Chat> chats = new ArrayList<Chat>();
		JSONArray jarray = jobj.getJSONArray(EMJsonKeys.CHATS);
		for (int i = 0; i < jarray.length(); i++) {
			JSONObject chatJson = jarray.getJSONObject(i);
			Chat chat = new Chat();
			// The type is fixed at 8 rather than read from the reply.
			chat.type = 8; // 群聊
			chat.id = chatJson.optInt(EMJsonKeys.ID);
			chat.chatid = chatJson.optString(EMJsonKeys.CHATID);
			// Each parsed chat takes the requested group id as its source instead of a value from
			// the reply.
			chat.chatfromid = this.chat.groupid;
			chat.remark = chatJson.optString(EMJsonKeys.REMARK);
			chat.chatdate = chatJson.optLong(EMJsonKeys.CHATDATE);
			chat.chatobj = chatJson.optInt(EMJsonKeys.CHATOBJ);
			chat.timestamp = chatJson.optInt("timestamp");
			chat.senderid = chatJson.optString(EMJsonKeys.SENDERID);			
			chat.sender101 = chatJson.optString(EMJsonKeys.S_101);
			chat.sender102 = chatJson.optString(EMJsonKeys.S_102);
			chat.sendertype = chatJson.optInt("sendertype");
			chat.contactcardid = chatJson.optString("contactcardid");
			chat.contactcard101 = chatJson.optString("contactcard101");
			
			if(chatJson.has("attachfiles")){
				JSONArray attachArray = chatJson.getJSONArray("attachfiles");
				if(attachArray != null){
					ArrayList<Attach> attachfiles = new ArrayList<Attach>();
					for(int j=0; j<attachArray.length(); j++){
						JSONObject attachJson = attachArray.getJSONObject(j);
						// Only resid is required. optString gives an empty filename or checkstr
						// when missing, and baseName of an empty string is empty.
						Attach attach = new Attach(attachJson.getString("resid"),baseName(attachJson.optString("filename")),attachJson.optString("checkstr"));
			            attach.sChatId = chat.chatid;
				        attach.status = 0;
						attachfiles.add(attach);
					}
					chat.setAttachfiles(attachfiles);
				}
			}
			
			chats.add(chat);
		}
		chatlist.chats = chats;
		
        // Reached only when the whole page parses; a JSONException earlier leaves the stored range
        // untouched.
        updateChatSyncFlg(chatlist);		
		
		return chatlist;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUM_GROUP_CHAT;
	}

	/**
	 * Same trimming as in NetEnumChat: "x/y.png" gives "y.png", while "." and ".." give an empty
	 * string.
	 */
	private static String baseName(String filename) {
		String name = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
		if (name.equals(".") || name.equals("..")) {
			return "";
		}
		return name;
	}

}
