/*
 * Holds a User for login, but getData returns null and putData returns 0 without reading it or
 * touching storage.
 */
package com.quavovo.provider.db.usermanage;

import com.quavovo.entity.User;
import com.quavovo.provider.DataProviderDB;

public class DBLogin extends DataProviderDB {
	
	private User		inUser;
	private User		outUser;
	
	public DBLogin(User user) {
		inUser = user;
	}

	@Override
	public Object getData() {
		return null;
	}


	@Override
	public int  putData(Object data) {
		return 0;
	}
}
