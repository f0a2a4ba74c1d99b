package com.quavovo.model;

import java.io.Serializable;

/**
 * 标签
 *
 */
public class CardItem implements Serializable {
	private static final long serialVersionUID = -7732092631270529976L;
	private int iTP = -1;
	private int iSort = 1;
	private String sT = "";

	public CardItem(int iTP,String sT){
		this.iTP = iTP;
		this.sT = sT;
	}
	
	/**
	 * Only this constructor sets the sort order. The two-argument one leaves it at 1.
	 */
	public CardItem(int iTP,String sT,int iSort){
		super();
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
		String sT =  "<T>"+ getsT() +"</T>";
		String sTP = "<TP>"+ getiTP() + "</TP>";
		String sI = "<I>"+sTP+sT+"</I>";
		return sI;
	}
}
