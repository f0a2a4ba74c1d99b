/*
 * Serializable file record with fields only: path, name, checksum, type, MIME type, create and
 * update times, plus a document id, card id, remark, status, and start and end times.
 */
package com.quavovo.model;

import java.io.Serializable;

/**
 * 文件实体
 * 
 */
public class FileInfo implements Serializable,Cloneable{
	/** 本地路径全名 */
	public String path;
	/** 文件名 */
	public String name;
	/** 文件检验值 */
	public String checksum;
	/** 文件类型 */
	public int type;	
	/** 文件类型 */
	public String mimeType;
	/** 服务端上传时间 */
	public long createTime;
	/** 本地更新时间 */
	public long updateTime;	
	public String check101;
	public String checkCardId;
	public String docId;
	public long endTime;
	public String remark;
	public long startTime;
	public int status;
}
