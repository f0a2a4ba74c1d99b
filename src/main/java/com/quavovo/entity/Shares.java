/*
 * Serializable record of one share: the card, its receiver, the receiver kind and the list of
 * Share entries sent.
 */
package com.quavovo.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Shares implements Serializable{
	private static final long serialVersionUID = 1L;
	/** 被分享的名片id */
	public String sCardid = "";
	/**接收分享者id*/
	public String sSharercvid = "";
	/** 分享接收类型
	0：分享给个体用户
	1：分享到群
	*/
	public int iRcvtype = 0;
	/** 被分享的名片记录列表 */
	public ArrayList<Share> listSharesrcs = new ArrayList<Share>();
}
