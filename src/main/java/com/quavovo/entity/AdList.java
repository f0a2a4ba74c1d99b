/*
 * Holds a list of Advertisement objects beside an integer count; both are plain fields, read and
 * written without any checks.
 */
package com.quavovo.entity;

import java.util.ArrayList;

public class AdList {
    private ArrayList<Advertisement> AdLlist;
    private int iTcount;
	public ArrayList<Advertisement> getList() {
		return AdLlist;
	}
	public void setList(ArrayList<Advertisement> list) {
		this.AdLlist = list;
	}
	public int getiTcount() {
		return iTcount;
	}
	public void setiTcount(int iTcount) {
		this.iTcount = iTcount;
	}
}
