/*
 * Label on a card with a type iTP, text sT and sort order iSort, serializable as a GroupMember,
 * plus many public fields this class sets no logic on. It renders itself as an <I> XML fragment,
 * which CardSide.getXMLStr concatenates.
 */
package com.quavovo.model;

import com.quavovo.data.group.GroupMember;

import java.io.Serializable;

/**
 * 标签
 *
 */
public class CardItem extends GroupMember implements Serializable {
	private static final long serialVersionUID = -7732092631270529976L;
	/**
	 * Defaults are type -1 and sort 1 until a constructor or setter replaces them.
	 */
	private int iTP = -1;
	private int iSort = 1;
	private String sT = "";

	public CardItem(int iTP,String sT){
		// These two constructors pass null to GroupMember and leave card null, so the label
		// belongs to no card.
		super(null);
		this.iTP = iTP;
		this.sT = sT;
	}
	
	public CardItem(int iTP,String sT,int iSort){
		super(null);
		this.iTP = iTP;
		this.sT = sT;
		this.iSort = iSort;
	}
	
	public int getiTP() {
		return iTP;
	}
	public void setiTP(int iTP) {
		this.iTP = iTP;
	}
	public String getsT() {
		return sT;
	}
	public void setsT(String sT) {
		this.sT = sT;
	}
	public int getiSort(){
		return iSort;
	}
	public void setiSort(int iSort){
		this.iSort = iSort;
	}

	@Deprecated
	public String getXMLStr(){
		// The text is concatenated as-is, with TP before T: type 3 with text "Tom" gives
		// <I><TP>3</TP><T>Tom</T></I>.
		String sT =  "<T>"+ getsT() +"</T>";
		String sTP = "<TP>"+ getiTP() + "</TP>";
		return "<I>"+sTP+sT+"</I>";
	}

	public int itemType;
	public String allPinHz;
	public String itemId;
	public String itemValue;
	public int side;
	public int displayType;
	public String noSpaceValue;
	public String parentItemId;
	public String allPy;
	public String attri;
	public String firstPy;
	public String id;
	public String allPinyin;
	public String firstPinyin;
	public String attribute;
	public String attributes;
	public int category;
	public int count;
	public String displayValue;
	public int enabled;
	public int index;
	public String note;
	public int property;
	public String rawValue;
	public String remark;
	public int state;
	public int status;
	public String style;
	public String title;
	public String uuid;
	public int visible;
	public String websiteId;
	public String xml;

	/** 所属名片 */
	private CardDetail card;
	private String cardId;

	/**
	 * An item of the given card; its values are filled in by the caller.
	 */
	public CardItem(CardDetail card) {
		// The owning card goes both to GroupMember and to the card field.
		super(card);
		this.card = card;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
}
