/*
 * One face of a card, with a number, a list of Items, a Parameter and a string sG. It is cloned
 * deeply so a copy can be edited without touching the original.
 */
package com.quavovo.model;

import java.util.ArrayList;
import java.util.List;

public class Face implements Cloneable {
	private int NO;
	private List<Item> iList;
	private Parameter p;
	private String sG;

	/**
	 * Defaults are number 1, an empty item list, no parameter and no sG.
	 */
	public Face() {
		NO = 1;
		iList = new ArrayList<Item>();
		p = null;
		sG = null;
	}

	public int getNO() {
		return NO;
	}

	public void setNO(int nO) {
		NO = nO;
	}

	public List<Item> getiList() {
		return iList;
	}

	public void setiList(List<Item> iList) {
		this.iList = iList;
	}

	public Parameter getP() {
		return p;
	}

	public void setP(Parameter p) {
		this.p = p;
	}

	public String getsG() {
		return sG;
	}

	public void setsG(String sG) {
		this.sG = sG;
	}

	/**
	 * Clones the parameter and every item into a fresh list; a null item list in the original
	 * becomes an empty one in the copy.
	 */
	@Override
	protected Face clone() throws CloneNotSupportedException {
		Face face = null;
		try {
			face = (Face) super.clone();
			face.p = (p != null) ? p.clone() : null;
			face.iList = new ArrayList<Item>();
			if (iList != null && iList.size() > 0) {
				for (Item item : iList) {
					Item itemClone = item.clone();
					face.iList.add(itemClone);
				}
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return face;
	}

}
