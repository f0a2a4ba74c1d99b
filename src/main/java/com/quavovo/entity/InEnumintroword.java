/*
 * Holds the input for listing the words of one introduction: its id, a flag and a start and end
 * time, all empty or zero at first.
 */
package com.quavovo.entity;

public class InEnumintroword {

	public String sIntroid;
	public int iFlag;
	public long lStarttime;
	public long lEndtime;
	
	public InEnumintroword(){
		this.sIntroid = "";
		this.iFlag = 0;
		this.lStarttime = 0;
		this.lEndtime = 0;
	}
}
