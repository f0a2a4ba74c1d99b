/*
 * Electronic card holding an ID, a type code and a list of faces, with a deep clone.
 */
package com.quavovo.model;

import java.util.ArrayList;
import java.util.List;

public class Card implements Cloneable {
	private String A;
	private List<Face> fList;	
	private String ID; 	//电子名片的ID
	private String TP; //	名片类型，1-通用版的电子名片，2-HTML版的电子名片，3-动态图片版的电子名片
	
	public String getA() {
		return A;
	}

	public void setA(String a) {
		A = a;
	}

	public List<Face> getfList() {
		return fList;
	}

	public void setfList(List<Face> fList) {
		this.fList = fList;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTP() {
		return TP;
	}

	public void setTP(String tP) {
		TP = tP;
	}

	/**
	 * The copy gets its own face list filled with clones of each face. That list is new and empty
	 * even when the original's is null. The method returns null only if cloning fails.
	 */
	@Override
	public Card clone(){
		Card card = null;
		try {
			card = (Card) super.clone();
			card.fList = new ArrayList<Face>();
			if(fList != null && fList.size() > 0){
				for(Face face : fList){
					Face faceClone = face.clone();
					card.fList.add(faceClone);
				}
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return card;
	}

}
