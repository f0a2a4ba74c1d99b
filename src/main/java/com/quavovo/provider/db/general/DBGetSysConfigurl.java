/*
 * Stores the URLs carried by a URLInfo as rows in the common database's system config. It makes
 * seven insertSysConfig calls on one reused SysConfig, each under its own type code. Only the
 * message host row also carries the message port in its first parameter. getData returns null, and
 * getURL reads back through DBManager.
 */
package com.quavovo.provider.db.general;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.SysConfig;
import com.quavovo.entity.URLInfo;
import com.quavovo.provider.DataProviderDB;
import com.quavovo.task.DBManager;

/**
 * [获取公共库Sysconfig中的URL] <br/>
 */
public class DBGetSysConfigurl extends DataProviderDB{
	
	private URLInfo		urlInfo;
	
	public DBGetSysConfigurl(URLInfo urlInfo) {
		this.urlInfo = urlInfo;
	}
	
	@Override
	public Object getData() {
		return null;
	}
	
	/**
	 * Passes 6, the same type code under which putData stores sMiurl.
	 */
	public String getURL() {
		return DBManager.getSysURL(6);
	}

	@Override
	public int  putData(Object data) {
		//更新配置表中的配置项
		SysConfig sc = new SysConfig();
		sc.setiType(4);
		sc.setsValue(urlInfo.sMsghost);
		sc.setiConfigParam1(urlInfo.iMsgport);
		QuavovoApplication.getDBHelperCommon().insertSysConfig(sc);
		
		sc.setiType(5);
		// Cleared for every row after the first, so the port set for type 4 does not carry over
		// into the plain URL rows.
		sc.setiConfigParam1(0);
		sc.setsValue(urlInfo.sImageurl);
		QuavovoApplication.getDBHelperCommon().insertSysConfig(sc);
		
		sc.setiType(6);
		sc.setiConfigParam1(0);
		sc.setsValue(urlInfo.sMiurl);
		QuavovoApplication.getDBHelperCommon().insertSysConfig(sc);

		sc.setiType(13);
		sc.setiConfigParam1(0);
		sc.setsValue(urlInfo.sUpdateurl);
		QuavovoApplication.getDBHelperCommon().insertSysConfig(sc);

		sc.setiType(7);
		sc.setiConfigParam1(0);
		sc.setsValue(urlInfo.sFonturl);
		QuavovoApplication.getDBHelperCommon().insertSysConfig(sc);
		
		sc.setiType(8);
		sc.setiConfigParam1(0);
		sc.setsValue(urlInfo.sWeburl);
		QuavovoApplication.getDBHelperCommon().insertSysConfig(sc);
		
		sc.setiType(9);
		sc.setiConfigParam1(0);
		sc.setsValue(urlInfo.sExhiburl);
		QuavovoApplication.getDBHelperCommon().insertSysConfig(sc);

		return 0;
	}

}
