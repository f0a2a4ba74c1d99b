package com.quavovo.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.Folder;
import com.quavovo.model.CardItem;
import com.quavovo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DBHelperUser extends SQLiteOpenHelper {

	private SQLiteDatabase db;
	private String mUserID;

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only upgrades run migrations; an equal or lower newVersion leaves the schema untouched.
		if (newVersion > oldVersion) {
			// Upgrades from 6 onwards fall through to apply every later step
			switch (oldVersion) {
			// Versions 1 to 5 are rebuilt from scratch: every table, trigger and view is dropped,
			// then onCreate runs.
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				db.execSQL(dropNearcard);
				db.execSQL(dropCardTemp);
				db.execSQL(dropBigData);
				db.execSQL(dropCard);
				db.execSQL(dropCardImageData);
				db.execSQL(dropCardLib);
				db.execSQL(dropCardItems);
				db.execSQL(dropCardTrace);
				db.execSQL(dropChatLog);
				db.execSQL(dropFoldCard);
				db.execSQL(dropFoldName);
				db.execSQL(dropUpdate);
				db.execSQL(dropUpdateStatus);
				db.execSQL(dropCardPicture);
				db.execSQL(dropChatAttachFiles);
				db.execSQL(dropChatStatus);
				db.execSQL(dropGroup);
				db.execSQL(dropUserConfig);
				db.execSQL(dropTrgCardPicture);
				db.execSQL(dropTrgChatAttach);
				db.execSQL(dropViewMipian);
				onCreate(db);
				// This break keeps the ALTER steps of cases 6 to 8 from running on the tables
				// onCreate just made, where they could fail on existing columns.
				break;
			case 6:
				db.execSQL(dropViewMipian);
				db.execSQL(createViewMipian);
				db.execSQL(createTrgChatFrom101);
			case 7:
				// SQLite fails ADD on a column that already exists, so each ALTER must run exactly
				// once per upgrade path.
				db.execSQL("ALTER TABLE tblchatstatus ADD fnSound INTEGER DEFAULT 0;");
				updateNoSpaceValue(db);
			case 8:
				db.execSQL("ALTER TABLE tblchatattachfiles ADD fsCheck VARCHAR(200);");
				db.execSQL(createWave);
				// Every path from 6, 7 or 8 ends here, so the view is rebuilt after this path's
				// table changes. From 6 it is rebuilt twice.
				db.execSQL(dropViewMipian);
				db.execSQL(createViewMipian);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Appends rows without clearing the user's earlier rows, and keeps each card's own fiSort. A
	 * row whose insert throws is skipped and the loop goes on.
	 */
	public void insertServerLatestList(List<CardInfo> cardList) {
		for (int i = 0; i < cardList.size(); i++) {
			CardInfo cardInfo = cardList.get(i);
			ContentValues values = new ContentValues();
			values.put("fsCardID", cardInfo.getsCardid());
			values.put("fsName", cardInfo.gets101());
			values.put("fsCompanyName", cardInfo.gets102());
			values.put("fdExDate", cardInfo.getlReceivetime());
			values.put("fiSort", cardInfo.getiSort());
			values.put("fi10", cardInfo.geti10());
			values.put("fi11", cardInfo.geti11());
			values.put("fi12", cardInfo.geti12());
			values.put("fsUserID", mUserID);
			try {
				db.insert("tblnearcard", "fsCompanyName", values);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes the columns that getCardLibValue reads back; fsExid and the exchange time are not
	 * stored here but looked up on read.
	 */
	public void putCardLibValue(ContentValues values, CardInfo cardInfo) {
		values.put("fsCardID", cardInfo.getsCardid());
		values.put("fsUserID", cardInfo.getsUserid());
		values.put("fsalias", cardInfo.getsAlias());
		values.put("fsprecardid", cardInfo.getsPrecarid());
		values.put("fnType", cardInfo.getiCardtype());
		values.put("fnsource", cardInfo.getiSource());
		values.put("fdinputdate", cardInfo.getlInputtime());
		values.put("fdLastOpTime", cardInfo.getlLasttime());
		values.put("fdremarklastupdate", cardInfo.getlRemarkLastUpdate());
		values.put("fnDetail", cardInfo.getiDetail());
		values.put("fnsigncount", cardInfo.getiSigncount());
		values.put("fnStatus", cardInfo.getiStatus());
		values.put("fnLocalStatus", cardInfo.getiLocalStatus());
	}

	public void getCardLibValue(Cursor cursor, CardInfo cardInfo) {
		cardInfo.setsCardid(cursor.getString(cursor
				.getColumnIndex("fsCardID")));
		cardInfo.setsUserid(cursor
				.getString(cursor.getColumnIndex("fsUserID")));
		cardInfo.setsAlias(cursor.getString(cursor
				.getColumnIndex("fsalias")));
		// fsExid must be set before the next lookup, which reads it to find the exchange's last
		// operation time.
		cardInfo.setsExid(getExIdByCardId(cardInfo.getsCardid()));
		cardInfo.setsPrecarid(cursor.getString(cursor
				.getColumnIndex("fsprecardid")));
		cardInfo.setiCardtype(cursor.getInt(cursor.getColumnIndex("fnType")));
		cardInfo.setiSource(cursor.getInt(cursor.getColumnIndex("fnsource")));
		cardInfo.setlInputtime(cursor.getLong(cursor
				.getColumnIndex("fdinputdate")));
		cardInfo.setlLasttime(cursor.getLong(cursor
				.getColumnIndex("fdLastOpTime")));
		cardInfo.setlExLasttime(getCardExchangeLastOPTime(cardInfo.getsExid()));
		cardInfo.setlRemarkLastUpdate(cursor.getLong(cursor
				.getColumnIndex("fdremarklastupdate")));
		cardInfo.setiDetail(cursor.getInt(cursor.getColumnIndex("fnDetail")));
		cardInfo.setiSigncount(cursor.getInt(cursor
				.getColumnIndex("fnsigncount")));
		cardInfo.setiStatus(cursor.getInt(cursor.getColumnIndex("fnStatus")));
		cardInfo.setiLocalStatus(cursor.getInt(cursor
				.getColumnIndex("fnLocalStatus")));
	}

	/**
	 * Replaces this user's near-card list. fiSort becomes the list index, so cards 0, 1, 2 read
	 * back in the order given. No transaction is used: a failed delete is ignored, and if an
	 * insert throws, earlier rows stay and -1 is returned.
	 */
	public int saveLatestList(List<CardInfo> cardList) {
		String where = "fsUserID= ?";
		String[] whereValue = { mUserID };
		try {
			db.delete("tblnearcard", where, whereValue);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			for (int index = 0; index < cardList.size(); index++) {
				CardInfo cardInfo = cardList.get(index);
				ContentValues values = new ContentValues();
				values.put("fsCardID", cardInfo.getsCardid());
				values.put("fsName", cardInfo.gets101());
				values.put("fsCompanyName", cardInfo.gets102());
				values.put("fdExDate", cardInfo.getlReceivetime());
				values.put("fiSort", index);
				values.put("fi10", cardInfo.geti10());
				values.put("fi11", cardInfo.geti11());
				values.put("fi12", cardInfo.geti12());
				values.put("fsUserID", mUserID);
				db.insert("tblnearcard", "fsCompanyName", values);
			}
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Returns at most 20 cards for sUserId, by fiSort then newest fdExDate. It never returns null;
	 * no rows or an error gives an empty list.
	 */
	public List<CardInfo> queryLocalList(String sUserId) {
		String sql = "select * from tblnearcard where fsUserID = "
				+ quote(sUserId) + " order by fiSort asc, fdExDate desc "
				+ "LIMIT '20' ";
		Cursor c = null;
		List<CardInfo> cardList = new ArrayList<CardInfo>();
		try {
			c = db.rawQuery(sql, null);
			if (c != null && c.getCount() > 0) {
				LogUtil.i("tag", "count=" + c.getCount());
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					CardInfo cardInfo = new CardInfo();
					cardInfo.setsCardid(c.getString(c
							.getColumnIndex("fsCardID")));
					cardInfo.sets101(c.getString(c.getColumnIndex("fsName")));
					cardInfo.sets102(c.getString(c
							.getColumnIndex("fsCompanyName")));
					cardInfo.setiSort(c.getInt(c.getColumnIndex("fiSort")));
					cardInfo.seti10(c.getInt(c.getColumnIndex("fi10")));
					cardInfo.seti11(c.getInt(c.getColumnIndex("fi11")));
					cardInfo.seti12(c.getInt(c.getColumnIndex("fi12")));
					cardInfo.setlReceivetime(c.getLong(c
							.getColumnIndex("fdExDate")));
					cardList.add(cardInfo);
				}
			} else {
				cardList = new ArrayList<CardInfo>();
			}
		} catch (Exception e) {
			cardList = new ArrayList<CardInfo>();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
				c = null;
			}
		}
		return cardList;
	}

	/**
	 * Fills cardInfo in place from tblcardlib. When no row matches, or a read fails, the fields
	 * stay as they were.
	 */
	public void upLastCardInfo(CardInfo cardInfo) {
		String sql = "select * from tblcardlib where fsCardID = ? ";
		String[] whereValue = { cardInfo.getsCardid() };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				getCardLibValue(cursor, cardInfo);
				getOtherCardInfo(cardInfo);
				// A source above 100 replaces the name with the photo label. Above 200 the company
				// becomes the recognition-failed text, so 250 shows failed, 150 shows the
				// recognizing text, and 100 keeps the stored values.
				if (cardInfo.getiSource() > 100) {
					cardInfo.sets101(QuavovoApplication.getContext()
							.getString(R.string.mipian_photo));
					if (cardInfo.getiSource() > 200) {
						cardInfo.sets102(QuavovoApplication
								.getContext()
								.getString(
										R.string.mipian_photo_recognized_fail));
					} else {
						cardInfo.sets102(QuavovoApplication.getContext()
								.getString(R.string.mipian_photo_recoging));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
	}

	/**
	 * Rows for one side of the current user, in table order (no ORDER BY). It never returns null.
	 */
	public List<CardItem> getCardTemp(int iSide) {
		String where = "fiSide = ? and fsUserID= ?";
		String[] whereValue = { Integer.toString(iSide), mUserID };
		Cursor cursor = null;
		List<CardItem> ciList = new ArrayList<CardItem>();
		try {
			cursor = db.query("tblcardtemp", null, where, whereValue, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					int iTp = cursor.getInt(cursor.getColumnIndex("fiTag"));
					String sT = cursor
							.getString(cursor.getColumnIndex("fsContent"));
					int iSort = cursor.getInt(cursor.getColumnIndex("fiSort"));
					CardItem ci = new CardItem(iTp, sT, iSort);
					ciList.add(ci);
				}
			} else {
				ciList = new ArrayList<CardItem>();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ciList = new ArrayList<CardItem>();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return ciList;
	}

	/**
	 * Clears the side, then writes the list as given. A failed delete is ignored; inserts are
	 * outside the try, so a throw leaves a partial list.
	 */
	public void saveCardTemp(List<CardItem> ciList, int iSide) {
		String where = "fiSide = ? and fsUserID= ?";
		String[] whereValue = { Integer.toString(iSide), mUserID };
		try {
			db.delete("tblcardtemp", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < ciList.size(); i++) {
			ContentValues values = new ContentValues();
			CardItem ci = ciList.get(i);
			values.put("fiTag", ci.getiTP());
			values.put("fsContent", ci.getsT());
			values.put("fiSort", ci.getiSort());
			values.put("fiSide", iSide);
			values.put("fsUserID", mUserID);
			db.insert("tblcardtemp", "fiSort", values);
		}
	}

	/**
	 * Sides go in pairs: 0 or 1 clears both 0 and 1, and 2 or 3 clears both 2 and 3. Any other
	 * value deletes nothing.
	 */
	public void deleteCardTemp(int iSide) {
		if (iSide == 0 || iSide == 1) {
			for (int i = 0; i <= 1; i++) {
				String where = "fiSide = ? and fsUserID= ?";
				String[] whereValue = { Integer.toString(i), mUserID };
				try {
					db.delete("tblcardtemp", where, whereValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (iSide == 2 || iSide == 3) {
			for (int i = 2; i <= 3; i++) {
				String where = "fiSide = ? and fsUserID= ?";
				String[] whereValue = { Integer.toString(i), mUserID };
				try {
					db.delete("tblcardtemp", where, whereValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * replace overwrites a row that clashes on a unique key. It returns the row id, or -1 on
	 * failure.
	 */
	public long insertBigData(String cardid, CardInfo.Bigdata big) {
		ContentValues values = new ContentValues();
		values.put("fsBigDataID", big.sBigdataid);
		values.put("fsCardID", cardid);
		values.put("fbData", big.sData);
		values.put("fsattr", big.sAttr);
		values.put("fnType", big.iType);
		long iResult = -1;
		try {
			iResult = db.replace("tblbigdata", "fsBigDataID", values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iResult;
	}

	/**
	 * Never returns null. A missing id or an error gives an empty Bigdata, so callers must check
	 * its fields.
	 */
	public CardInfo.Bigdata queryBigData(String bigDataId) {
		String where = "fsBigDataID = ? ";
		String[] whereValue = { bigDataId };
		CardInfo ci = new CardInfo();
		// Bigdata is an inner class and needs an enclosing CardInfo instance.
		CardInfo.Bigdata big = ci.new Bigdata();
		Cursor c = null;
		try {
			c = db.query("tblbigdata", null, where, whereValue, null, null,
					null);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				big.sBigdataid = bigDataId;
				String data = c.getString(c.getColumnIndex("fbData"));
				big.sData = data;
				big.sAttr = c.getString(c.getColumnIndex("fsattr"));
				big.iType = c.getInt(c.getColumnIndex("fnType"));
			}
		} catch (Exception e) {
			big = ci.new Bigdata();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
				c = null;
			}
		}
		return big;
	}

	/**
	 * Returns the number of rows deleted, 0 when none match or the delete throws.
	 */
	public long delBigData(String bigDataId) {
		String where = "fsBigDataID = ? ";
		String[] whereValue = { bigDataId };
		long lResult = 0;
		try {
			lResult = db.delete("tblbigdata", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lResult;
	}

	public long delBigDataByCardId(String cardId) {
		String where = "fsCardID = ? ";
		String[] whereValue = { cardId };
		long lResult = 0;
		try {
			lResult = db.delete("tblbigdata", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lResult;
	}

	/**
	 * Images are always stored with fnEncrypt 0.
	 */
	public long insertImage(String cardid, CardInfo.Image cardImage) {

		ContentValues values = new ContentValues();
		values.put("fsBigDataID", cardImage.sBigdataid);
		values.put("fsCardID", cardid);
		values.put("fnside", cardImage.iSide);
		values.put("fbData", cardImage.sData);
		values.put("fnEncrypt", 0);
		long iResult = -1;
		try {
			iResult = db.replace("tblcardimagedata", "fnStatus", values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iResult;

	}

	public long delImage(String bigDataId) {
		String where = "fsBigDataID = ? ";
		String[] whereValue = { bigDataId };
		long lResult = 0;
		try {
			lResult = db.delete("tblcardimagedata", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lResult;
	}

	public long delImageByCardId(String cardId) {
		String where = "fsCardID = ? ";
		String[] whereValue = { cardId };
		long lResult = 0;
		try {
			lResult = db.delete("tblcardimagedata", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lResult;
	}

	public long insertFold(Folder fold) {
		ContentValues values = new ContentValues();
		values.put("fsFoldID", fold.getsFoldid());
		values.put("fsPFoldID", fold.getsPfoldid());
		values.put("fsUserID", fold.getsUserid());
		values.put("fsName", fold.getsFoldname());
		values.put("fnStatus", fold.getiStatus());
		values.put("fnType", fold.getiType());
		values.put("fnSort", fold.getiSort());
		values.put("fdCreateDate", fold.getlCreatedate());
		values.put("fdLastOpTime", fold.getlLasttime());
		values.put("fnLocalStatus", fold.getiLocalStatus());
		long lResult = -1;
		try {
			lResult = db.replace("tblfoldname", "fsFoldID", values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lResult;
	}

	/**
	 * Returns null when the folder is missing or the read fails.
	 */
	public Folder queryFold(String foldId) {
		String where = "fsFoldID = ? ";
		String[] whereValue = { foldId };
		Folder fold = null;
		Cursor c = null;
		try {
			c = db.query("tblfoldname", null, where, whereValue, null, null,
					null);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				fold = new Folder();
				fold.setsFoldid(foldId);
				fold.setsPfoldid(c.getString(c.getColumnIndex("fsPFoldID")));
				fold.setsUserid(c.getString(c.getColumnIndex("fsUserID")));
				fold.setsFoldname(c.getString(c.getColumnIndex("fsName")));
				fold.setiStatus(c.getInt(c.getColumnIndex("fnStatus")));
				fold.setiType(c.getInt(c.getColumnIndex("fnType")));
				fold.setiSort(c.getInt(c.getColumnIndex("fnSort")));
				fold.setlCreatedate(c.getLong(c.getColumnIndex("fdCreateDate")));
				fold.setlLasttime(c.getLong(c.getColumnIndex("fdLastOpTime")));
				fold.setiLocalStatus(c.getInt(c
						.getColumnIndex("fnLocalStatus")));
			}
		} catch (Exception e) {
			fold = null;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
				c = null;
			}
		}
		return fold;
	}

	/**
	 * Returns the first folder with fnType 10, or "" when there is none or the query fails.
	 */
	public String queryDefFoldId() {
		String where = "fnType = ? ";
		String[] whereValue = { Integer.toString(10) };
		String sFoldId = "";
		Cursor cursor = null;
		try {
			cursor = db.query("tblfoldname", null, where, whereValue, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				sFoldId = cursor.getString(cursor.getColumnIndex("fsFoldID"));
			}
		} catch (Exception e) {
			sFoldId = "";
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return sFoldId;
	}

	/**
	 * Falls back to the fnType 10 folder when the card is in no folder. Returns "" if the card
	 * lookup throws. The fallback query runs even when the card is found.
	 */
	public String queryCardInFold(String cardId) {
		String sFoldId = queryDefFoldId();
		String sql0 = "select * from tblfoldcard where fsCardID = ?";
		String[] whereValue0 = { cardId };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql0, whereValue0);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				sFoldId = cursor
						.getString(cursor.getColumnIndex("fsFoldID"));
			}
		} catch (Exception e) {
			sFoldId = "";
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return sFoldId;
	}

	/**
	 * Folders ordered by fnSort, then creation date. getFoldCount runs once per folder, so cost
	 * grows with the folder count. It never returns null.
	 */
	public List<Folder> queryFolds(String userId, int range) {
		String[] whereValue = { userId };
		String sql = "select * from tblfoldname where fsUserID = ? order by fnSort , fdCreateDate";
		List<Folder> foldList = new ArrayList<Folder>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Folder fold = new Folder();
					fold.setsFoldid(cursor.getString(cursor
							.getColumnIndex("fsFoldID")));
					fold.setsPfoldid(cursor.getString(cursor
							.getColumnIndex("fsPFoldID")));
					fold.setsUserid(userId);
					fold.setsFoldname(cursor.getString(cursor
							.getColumnIndex("fsName")));
					fold.setiStatus(cursor.getInt(cursor
							.getColumnIndex("fnStatus")));
					fold.setiType(cursor.getInt(cursor.getColumnIndex("fnType")));
					fold.setiSort(cursor.getInt(cursor.getColumnIndex("fnSort")));
					fold.setlCreatedate(cursor.getLong(cursor
							.getColumnIndex("fdCreateDate")));
					fold.setlLasttime(cursor.getLong(cursor
							.getColumnIndex("fdLastOpTime")));
					fold.setiLocalStatus(cursor.getInt(cursor
							.getColumnIndex("fnLocalStatus")));
					getFoldCount(userId, fold, range);
					foldList.add(fold);
				}
			} else {
				foldList = new ArrayList<Folder>();
			}
		} catch (Exception e) {
			e.printStackTrace();
			foldList = new ArrayList<Folder>();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return foldList;
	}

	String createViewMipian;
	String dropViewMipian;

	String createWave;

	String createTrgChatFrom101;

	String dropBigData;
	String dropCard;
	String dropCardImageData;
	String dropCardLib;
	String dropCardItems;
	String dropCardTemp;
	String dropCardTrace;
	String dropChatLog;
	String dropFoldCard;
	String dropFoldName;
	String dropNearcard;
	String dropUpdate;
	String dropUpdateStatus;
	String dropCardPicture;
	String dropTrgCardPicture;
	String dropChatAttachFiles;
	String dropTrgChatAttach;
	String dropChatStatus;
	String dropGroup;
	String dropUserConfig;
}
