/*
 * Enumerates folders by passing the constructor's range and 0 to DBManager.getFoldList; putData
 * writes nothing and returns 0.
 */
package com.quavovo.provider.db.fold;

import com.quavovo.provider.DataProviderDB;
import com.quavovo.task.DBManager;

public class DBEnumFold extends DataProviderDB{
	private	int					iRange;
	
	public DBEnumFold(int range) {
		iRange = range;
	}
	
	@Override
	public Object getData() {
		return DBManager.getFoldList(iRange, 0);
	}

	@Override
	public int putData(Object data) {
		return 0;
	}
}
