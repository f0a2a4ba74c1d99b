/*
 * One side of a card: a numbered list of labels that it writes as an <S> XML element.
 */
package com.quavovo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 名片面
 *
 */
public class CardSide implements Serializable {
	private static final long serialVersionUID = -8113930898862784706L;
	private List<CardItem> CardItems = new ArrayList<CardItem>(); // 标签表
	/**
	 * Stays -1 when the one-argument constructor is used.
	 */
	private int iSide = -1; // 名片面

	public CardSide(List<CardItem> cardItems) {
		this.CardItems = cardItems;
	}

	public CardSide(List<CardItem> cardItems, int iSide) {
		this.CardItems = cardItems;
		this.iSide = iSide;
	}

	public List<CardItem> getCardItems() {
		return CardItems;
	}

	public void setCardItems(List<CardItem> cardItems) {
		CardItems = cardItems;
	}

	public int getiSide() {
		return iSide;
	}

	public void setiSide(int iSide) {
		this.iSide = iSide;
	}

	@Deprecated
	public String getXMLStr(){
		String sS = "<S>";

		// The side number comes first, then each label in list order. Side 1 with one label of
		// type 3 and text A gives <S><NO>1</NO><I><TP>3</TP><T>A</T></I></S>. A null list throws
		// NullPointerException in the loop.
		sS = sS + "<NO>" + getiSide() + "</NO>";

		for (int i = 0; i < CardItems.size(); i++) {
			CardItem cCardItem = CardItems.get(i);
			sS = sS + cCardItem.getXMLStr();
		}

		return sS + "</S>";
	}

}
