/*
 * Serializable card record. It holds contact fields, local and server ids and versions, and logo
 * metadata, plus a second block of group-style fields such as member count, role and join mode.
 * Only syncLogo has behaviour.
 */
package com.quavovo.model;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.util.FileSizeFormatter;

import java.io.Serializable;

/**
 * 名片信息
 * 
 */
public class CardInfo implements Serializable{
	public String nickname;
	public String cardId;
	/** 姓名或名称 */
	public String name = "";
	/** 公司或组织名 */
	public String company = "";
	/** 职务或专辑名 */
	public String title = "";   
	/** 电话号码 */
	public String phone;
	/** 手机号码 */
	public String mobile;
	/** 传真号码 */
	public String fax;
	/** 电邮地址 */
	public String email;  
	/** 地址信息 */
	public String address;
	/** 网址链接 */
	public String website;   
	/** 更新时间戳 */
	public long updateTime = 0;
	/** 同步状态 */
	public int syncState = 0;
	/** 默认名片标识 */
	public int isDefault = 0; 
	/** 公开或隐私标识 */
	public int isPublic = 0;
	/** 圈内标识 */
	public int isFavorite = 0;
	/** 本地数据ID */
	public int localId = -1;
	/** 服务端数据ID */
	public int serverId = -1;
	/** 浏览次数 */
	public int viewCount = 0;
	/** 使用的模板 */
	public int templateId = 0;
	/** 本地版本 */
	public int localVersion = -1;
	/** 服务器端版本 */
	public int serverVersion = -1;		
	/** 标志图 */
	public String logoPath;   
	/** 大小类型 */
	public int logoType;   
	/** 图片宽度 */
	public int logoWidth;
	/** 图片高度 */
	public int logoHeight;
	/** 背景色值 */
	public String bgColor;	
	/** 性别 */
	public int gender;
	/** 个人或企业名片 */
	public int shareFlag;

	/**
	 * 刷新企业LOGO
	 */
	public void syncLogo() {
		// Does nothing when logoPath is empty. Otherwise it saves a NamedValue named by cardId
		// with logoPath as its value and an id from FileSizeFormatter.getCurrentTime(). Then, in
		// that order, it sets the current card id on melmerixClient and asks the current activity
		// to send its logo broadcast.
		if (!TextUtils.isEmpty(logoPath)) {
			NamedValue item = new NamedValue();
			item.setName(cardId);
			item.setValue(logoPath);
			item.setId(FileSizeFormatter.getCurrentTime());
			QuavovoApplication.getDatabase().saveNamedValue(item);
			QuavovoApplication.melmerixClient.setCurrentCardId(cardId);
			QuavovoApplication.getCurrentActivity().sendLogoBroadcast();
		}
	}
	

	public String id;
	public String intro;
	public int type;
	public String logo;
	public int memberCount;
	public String cardName;
	public String creator;
	public String creatorName;
	public int flags;
	public int frozenState;
	public int groupType;
	public String headUrl;
	public int joinMode;
	public String label;
	public int messageCount;
	public String ownerId;
	public int role;
	public int scope;
	public int status;
	public String groupId;
}
