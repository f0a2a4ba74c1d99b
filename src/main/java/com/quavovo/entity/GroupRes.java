/*
 * Holds the title, upload time and id of one group file.
 */
package com.quavovo.entity;

/**
 * 群组文件
 * 
 * 
 */
public class GroupRes {

	public String sTitle;
	public long lUploaddate;
	public String sDatumid;
}
