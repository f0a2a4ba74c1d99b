/*
 * Groups a list of Chat objects with a count, an id string and a send flag.
 */
package com.quavovo.entity;

import java.util.ArrayList;

public class ChatList {

	public ArrayList<Chat> chats = new ArrayList<Chat>();
	public String oldChatID;
	public int tcount;
	public boolean isSendSucc = false;
	
}
