/*
 * Shared base for chat-list requests that keeps an incremental sync range per chat source. The
 * constructor loads the stored range for chat.chatfromid and writes it into the request Chat.
 * Subclasses call updateChatSyncFlg after parsing to store the new range through DBManager.
 */
package com.quavovo.provider.net.chat;

import com.quavovo.entity.Chat;
import com.quavovo.entity.ChatList;
import com.quavovo.entity.ChatSyncFlg;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

public abstract class NetEnumChatComm extends DataProviderNet{
    /**
     * Request parameters; the constructor overwrites startid and possibly endid on this object, so
     * the caller's Chat is altered.
     */
    protected Chat chat;
    private ChatSyncFlg chatSyncFlg;
    
    public NetEnumChatComm(Chat chat) {
    	this.chat = chat;
    	
    	//取得上次获取聊天的起始和结束id
    	chatSyncFlg = DBManager.getChatSyncFlg(chat.chatfromid);
    	if(chatSyncFlg != null){
    	    this.chat.startid = chatSyncFlg.startid;
    	    // endid is copied only when it differs from startid; otherwise chat.endid keeps the
    	    // caller's value.
    	    if(chatSyncFlg.startid != chatSyncFlg.endid){
    	        this.chat.endid = chatSyncFlg.endid;
    	    }
    	}
    	else{
    	    // With no stored record a fresh one is created, and the caller's startid and endid go
    	    // out unchanged.
    	    chatSyncFlg = new ChatSyncFlg();
    	}
    	chatSyncFlg.chatfromid = chat.chatfromid;
    }
    
    protected void updateChatSyncFlg(ChatList chatList){
        // A null or empty list stores nothing.
        if(chatList != null && chatList.chats != null && chatList.chats.size()>0){
            // Two examples. With countperpage 20 and 5 chats whose last id is 105, startid, endid
            // and maxid all become 105. With 20 chats from id 80 to 99, endid becomes 80, maxid 99
            // and startid is kept. A countperpage of 0 always takes the second branch.
            if(chat.countperpage > chatList.chats.size()){      //返回不足一页
                chatSyncFlg.maxid = chatList.chats.get(chatList.chats.size()-1).id;
                chatSyncFlg.endid = chatList.chats.get(chatList.chats.size()-1).id;
                chatSyncFlg.startid = chatList.chats.get(chatList.chats.size()-1).id;
            }
            else{
                chatSyncFlg.endid = chatList.chats.get(0).id;
                chatSyncFlg.maxid = chatList.chats.get(chatList.chats.size()-1).id;
                
            }
            
            DBManager.insertUpdateChatSyncFlg(chatSyncFlg);
        }
    }

}
