/*
 * Requests one page of chats for a sender and turns the reply into a ChatList of Chat objects with
 * their attachments. The inherited constructor seeds startid and endid from the stored sync record
 * before paramToJSON sends them. After parsing, updateChatSyncFlg stores the new range, so the
 * next request continues the incremental sync. Attachment file names from the server are cut down
 * to their last path part before they become Attach objects.
 */
package com.quavovo.provider.net.chat;

import android.text.TextUtils;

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
 * 获取聊天列表，含增量同步
 * 
 *
 */
public class NetEnumChat extends NetEnumChatComm{
	
	public NetEnumChat(Chat chat) {
	    super(chat);	    
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The page number is always 1 here, whatever chat.pageno holds; the window is narrowed by
		// startid, endid and the time range.
		mJobj.put(EMJsonKeys.PAGENO,1);
		mJobj.put(EMJsonKeys.FLAG,this.chat.flag);
		// The sender is identified by senderid when one is set; otherwise senderuserid is sent
		// under SENDER_USERID.
		if(TextUtils.isEmpty(this.chat.senderid)){
		    mJobj.put(EMJsonKeys.SENDER_USERID,this.chat.senderuserid);
		}
		else{
		    mJobj.put(EMJsonKeys.SENDERID,this.chat.senderid);
		}
		mJobj.put(EMJsonKeys.COUNTPERPAGE,this.chat.countperpage);
        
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
		// getInt and getJSONArray throw JSONException if the reply lacks the total count or the
		// chats array, and then no sync update happens.
		JSONArray jarray = jobj.getJSONArray(EMJsonKeys.CHATS);
		for (int i = 0; i < jarray.length(); i++) {
			JSONObject chatJson = jarray.getJSONObject(i);
			Chat chat = new Chat();
			chat.type = chatJson.optInt(EMJsonKeys.CHATTYPE);
			chat.id = chatJson.optInt(EMJsonKeys.ID);
			chat.chatid = chatJson.optString(EMJsonKeys.CHATID);
			chat.remark = chatJson.optString(EMJsonKeys.REMARK);
			chat.chatdate = chatJson.optLong(EMJsonKeys.CHATDATE);
			chat.chatobj = chatJson.optInt(EMJsonKeys.CHATOBJ);
			chat.timestamp = chatJson.optInt("timestamp");
			chat.senderid = chatJson.optString(EMJsonKeys.SENDERID);			
			chat.s101 = chatJson.optString(EMJsonKeys.S101);
			chat.sender101 = chatJson.optString(EMJsonKeys.S_101);
			chat.sender102 = chatJson.optString(EMJsonKeys.S_102);
			chat.s102 = chatJson.optString(EMJsonKeys.S102);
			chat.sendertype = chatJson.optInt("sendertype");
			chat.contactcardid = chatJson.optString("contactcardid");
			chat.contactcard101 = chatJson.optString("contactcard101");
			if(chatJson.has("attachfiles")){
				JSONArray attachArray = chatJson.getJSONArray("attachfiles");
				if(attachArray != null){
					ArrayList<Attach> attachfiles = new ArrayList<Attach>();
					for(int j=0; j<attachArray.length(); j++){
						JSONObject attachJson = attachArray.getJSONObject(j);
						// resid, filename and checkstr are all required here: getString throws on
						// any missing one and aborts the parse of the whole page.
						Attach attach = new Attach(attachJson.getString("resid"),baseName(attachJson.getString("filename")),attachJson.getString("checkstr"));
						// Each attachment is tied to its chat through the chat id and starts with
						// status 0.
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
		
		// Runs only after the whole list is built, so the stored range reflects the full page.
		updateChatSyncFlg(chatlist);
		
		return chatlist;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUM_CHAT;
	}

	/**
	 * Keeps only the text after the last slash or backslash, so "img/a\b.jpg" gives "b.jpg". A
	 * name with no separator is returned whole, and "." or ".." become an empty string.
	 */
	private static String baseName(String filename) {
		String name = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
		if (name.equals(".") || name.equals("..")) {
			return "";
		}
		return name;
	}

}
