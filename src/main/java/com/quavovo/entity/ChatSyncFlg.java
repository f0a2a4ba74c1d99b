/*
 * Public-field holder of an id, id bounds, and sort and sound values starting at 0.
 */
package com.quavovo.entity;

public class ChatSyncFlg {

	public String chatfromid;
	public long maxid;
	
	
	public long startid;
	public long endid;
	
	public int sort = 0;
	public int sound = 0;
	
}
