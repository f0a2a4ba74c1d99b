/*
 * Loads the cards of one folder and picks the source by folder id. The two special ids pull from
 * DBManager or from the phone's contacts; any other id reads from the user database.
 */
package com.quavovo.provider.db.othermanage;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.Folder;
import com.quavovo.provider.DataProviderDB;
import com.quavovo.task.DBManager;
import com.quavovo.util.ContactUtil;

import java.util.ArrayList;
import java.util.List;

public class DBBrowcard_o extends DataProviderDB {
	private Folder       mFold;
	public DBBrowcard_o(Folder fold) {
		mFold = fold;
	}

	@Override
	public Object getData()
	{
		List<CardInfo> cardList = new ArrayList<CardInfo>();
		String sFoldId = mFold.getsFoldid();
		// The folder id must not be null, or equals throws NullPointerException; each branch
		// replaces the list made above.
		if(sFoldId.equals("allmipian"))
		{
			 cardList = DBManager.getAllOtherCard(3);
		}
		else if(sFoldId.equals("phonefold"))
		{
			ContactUtil mContactUtil = new ContactUtil(QuavovoApplication.getContext());
			cardList = mContactUtil.getContactsFromPhone();
		}
		else
		{
			cardList = QuavovoApplication.getDBHelperUser().getAllCardInfo(mFold,3);
		}
		return cardList;
	}

	@Override
	public int putData(Object data)
	{
		return 0;
	}
}
