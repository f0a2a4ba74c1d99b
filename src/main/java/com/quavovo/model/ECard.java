/*
 * Card made of sides that builds a whole XML document: a UTF-8 declaration, then every side's <S>
 * element inside one <C> root.
 */
package com.quavovo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子名片
 *
 */
public class ECard {
	private List<CardSide> CardSides = new ArrayList<CardSide>(); // 名片面表

	public ECard(List<CardSide> cardSides) {
		super();
		CardSides = cardSides;
	}

	public List<CardSide> getCardSides() {
		return CardSides;
	}

	public void setCardSides(List<CardSide> cardSides) {
		CardSides = cardSides;
	}

	@Deprecated
	public String getXMLStr(){
		String sC = "<?xml version='1.0' encoding='UTF-8'?>";

		sC += "<C>";

		// Sides are appended in list order; an empty list yields only the declaration and <C></C>.
		for (int i = 0; i < CardSides.size(); i++) {
			CardSide cardSide = CardSides.get(i);
			sC += cardSide.getXMLStr();
		}

		return sC + "</C>";

	}
}
