/*
 * Writes the URLs carried by a URLInfo into the user database's config table and reports the
 * branch server URL. putData reuses one SysConfig and sets its type code, value and first
 * parameter before each of seven insertUserConfig calls. getData returns null, so this provider
 * only writes.
 */
package com.quavovo.provider.db.general;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.SysConfig;
import com.quavovo.entity.URLInfo;
import com.quavovo.provider.DataProviderDB;

public class DBGetBranchConfigurl extends DataProviderDB {
	
	private URLInfo		urlInfo;
	
	public DBGetBranchConfigurl(URLInfo urlInfo) {
		this.urlInfo = urlInfo;
	}
	
	/**
	 * Reads the URL from the application's serverBranch, not from urlInfo or the database.
	 */
	public String getURL() {
		return QuavovoApplication.serverBranch.getURL();
	}
	
	@Override
	public Object getData() {
		return null;
	}

	@Override
	public int putData(Object data) {
		//更新配置表中的配置项
		SysConfig sc = new SysConfig();
		sc.setiType(4);
		sc.setsValue(urlInfo.sMsghost);
		sc.setiConfigParam1(urlInfo.iMsgport);
		QuavovoApplication.getDBHelperUser().insertUserConfig(sc);
		
		sc.setiType(5);
		// Reset to 0 because the same object is reused; without it, the message port set for type
		// 4 would go out with every later row.
		sc.setiConfigParam1(0);
		sc.setsValue(urlInfo.sImageurl);
		QuavovoApplication.getDBHelperUser().insertUserConfig(sc);
		
		sc.setiType(6);
		sc.setiConfigParam1(0);
		sc.setsValue(urlInfo.sMiurl);
		QuavovoApplication.getDBHelperUser().insertUserConfig(sc);

		sc.setiType(13);
		sc.setiConfigParam1(0);
		sc.setsValue(urlInfo.sUpdateurl);
		QuavovoApplication.getDBHelperUser().insertUserConfig(sc);

		sc.setiType(7);
		sc.setiConfigParam1(0);
		sc.setsValue(urlInfo.sFonturl);
		QuavovoApplication.getDBHelperUser().insertUserConfig(sc);
		
		sc.setiType(8);
		sc.setiConfigParam1(0);
		sc.setsValue(urlInfo.sWeburl);
		QuavovoApplication.getDBHelperUser().insertUserConfig(sc);
		
		sc.setiType(9);
		sc.setiConfigParam1(0);
		sc.setsValue(urlInfo.sExhiburl);
		QuavovoApplication.getDBHelperUser().insertUserConfig(sc);

		return 0;
	}

}
