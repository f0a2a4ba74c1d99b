/*
 * Data for one card label: type, ID, parent ID, content text, sort order, side, its Project
 * parameters and their string form. Its clone also copies the parameters.
 */
package com.quavovo.model;

public class Item implements Cloneable {
	private int TP; // 标签类型 当TP=100，表示背景，TP取值300，表示名片主体
	private String ID; // 标签ID
	private String PID; // 父标签ID
	private String T; // 标签内容
	private int SORT; // 标签顺序
	private int SIDE; // 名片面（暂不启用）
	private Project p; //标签参数  
	private String sXML; //标签参数的字符串形式
	
	/**
	 * Strings start empty and a new Project is created, so getP() is non-null by default; the
	 * drawing classes read item.getP() without checks.
	 */
	public Item(){
		
		T = "";
		ID = "";
		PID = "";
		p = new Project();
		sXML = "";
	}
	
	public int getTP() {
		return TP;
	}

	public void setTP(int tP) {
		TP = tP;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getPID() {
		return PID;
	}

	public void setPID(String pID) {
		PID = pID;
	}

	public String getT() {
		return T;
	}

	public void setT(String t) {
		T = t;
	}

	public Project getP() {
		return p;
	}

	public void setP(Project p) {
		this.p = p;
	}

	public int getSORT() {
		return SORT;
	}

	public void setSORT(int sORT) {
		SORT = sORT;
	}

	public String getsXML() {
		return sXML;
	}

	public void setsXML(String sXML) {
		this.sXML = sXML;
	}

	public int getSIDE() {
		return SIDE;
	}

	public void setSIDE(int sIDE) {
		SIDE = sIDE;
	}

	/**
	 * Returns a copy, or null if cloning fails.
	 */
	public Item getSelf(){
		Item item = null;
		try {
			item = clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return item;
	}
	
	@Override
	protected Item clone() throws CloneNotSupportedException {
		Item item = null;
		try {
			item = (Item) super.clone();
			// Strings are shared because they are immutable. The Project is cloned so edits to the
			// copy's parameters stay separate. A null p throws NullPointerException here, which is
			// not caught.
			item.p = p.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return item;
	}
	
}
