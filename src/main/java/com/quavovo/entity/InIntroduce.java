/*
 * Holds the input for making an introduction: the card ids involved, the requester ids, a remark
 * and its type.
 */
package com.quavovo.entity;

import java.util.ArrayList;
import java.util.List;

public class InIntroduce {

	public String sIntcardid;
	public String sIntredcardid;
	public String sIntredaid;
	public String sReqcardid;
	/**
	 * Holds several requester ids next to the single sReqcardid; both start empty, and the code
	 * here does not tie them together.
	 */
	public List<String> listReqcardids;
	public String sRemark;
	public int iRemarktype;
	
	public InIntroduce(){
		sIntcardid = "";
		sIntredcardid = "";
		sIntredaid = "";
		sReqcardid = "";
		// Created empty so ids can be appended without a null check.
		listReqcardids = new ArrayList<String>();
		sRemark = "";
		iRemarktype = 0;
	}
}
