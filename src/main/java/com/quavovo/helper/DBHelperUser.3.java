package com.quavovo.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.CardRemark;
import com.quavovo.entity.ExCardInfo;
import com.quavovo.entity.Folder;
import com.quavovo.entity.UpdateTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the card library, folders, card traces, exchanged cards and refresh markers.
 * Every method works on the db field, which must be open before any call.
 */
public class DBHelperUser extends SQLiteOpenHelper {
	private SQLiteDatabase db;

	/**
	 * Stores in cpfold the number of cards the folder shows for iSharetype: 1 counts cards owned
	 * by other users, 2 counts the user's own cards with fnsource in 11-19, 111-119 or 211-219,
	 * and 3 counts both. Any exception sets the count to 0.
	 */
	private void getFoldCount(String userid, Folder cpfold, int iSharetype) {
		String strSql = null;
		String[] strParam = null;
		Cursor cursor = null;
		try {
			// Type 10 stands for cards with no tblfoldcard row: the left join leaves fsCardID NULL
			// for them.
			if (cpfold.getiType() == 10) {
				// 未分组的名片
				String strSql1 = "select * from tblcardlib"
						+ " left join tblfoldcard using (fsCardID)"
						+ " where tblfoldcard.fsCardID is NULL and tblcardlib.fsUserID <> ?";
				String strSql2 = "select * from tblcardlib"
						+ " left join tblfoldcard using (fsCardID)"
						+ " where tblfoldcard.fsCardID is NULL and tblcardlib.fsUserID = ?"
						+ " and (tblcardlib.fnsource between 11 and 19"
						+ " or tblcardlib.fnsource between 111 and 119"
						+ " or tblcardlib.fnsource between 211 and 219)";
				switch (iSharetype) {
				case 1:
					strSql = strSql1;
					strParam = new String[] { userid };
					break;
				case 2:
					strSql = strSql2;
					strParam = new String[] { userid };
					break;
				case 3:
					// Union drops identical rows, so a card matching both halves is counted once.
					// The parameter array repeats userid because each half binds its own
					// placeholder.
					strSql = strSql1 + " union " + strSql2;
					strParam = new String[] { userid, userid };
					break;
				}
			} else {
				String foldid = cpfold.getsFoldid();
				String strSql1 = "select * from tblcardlib"
						+ " left join tblfoldcard using (fsCardID)"
						+ " where tblfoldcard.fsFoldID = ?"
						+ " and tblcardlib.fsUserID <> ?";
				String strSql2 = "select * from tblcardlib"
						+ " left join tblfoldcard using (fsCardID)"
						+ " where tblfoldcard.fsFoldID = ?"
						+ " and tblcardlib.fsUserID = ?"
						+ " and (tblcardlib.fnsource between 11 and 19"
						+ " or tblcardlib.fnsource between 111 and 119"
						+ " or tblcardlib.fnsource between 211 and 219)";
				switch (iSharetype) {
				case 1:
					strSql = strSql1;
					strParam = new String[] { foldid, userid };
					break;
				case 2:
					strSql = strSql2;
					strParam = new String[] { foldid, userid };
					break;
				case 3:
					strSql = strSql1 + " union " + strSql2;
					// Placeholders are bound in order, so the pairs must follow the text order of
					// strSql1 and then strSql2.
					strParam = new String[] { foldid, userid, foldid, userid };
					break;
				}
			}
			cursor = db.rawQuery(strSql, strParam);
			// The count is the number of result rows.
			if (cursor != null && cursor.getCount() > 0) {
				cpfold.setiCardcount(cursor.getCount());
			} else {
				cpfold.setiCardcount(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			cpfold.setiCardcount(0);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	// 删除分组
	public long delFold(String foldid) {
		String where = "fsFoldID = ? ";
		String[] whereValue = { foldid };
		try {
			db.beginTransaction();
			db.delete("tblfoldcard", where, whereValue);
			db.delete("tblfoldname", where, whereValue);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			// Ending without setTransactionSuccessful rolls back both deletes.
			db.endTransaction();
		}
		return 0;
	}

	// 添加联系人轨迹
	public long insertCardTrace(CardRemark ct) {
		ContentValues cv = new ContentValues();
		cv.put("fsid", ct.getsRemarkid());
		cv.put("fsgeneralid", ct.getsGeneralid());
		cv.put("fsaddition", ct.getsAddition());
		cv.put("fsRemark", ct.getsRemark());
		cv.put("fbcontent", ct.getsContent());
		cv.put("fnremarktype", ct.getiRemarktype());
		cv.put("fnType", ct.getiContenttype());
		cv.put("fddate", ct.getlRemarktime());
		cv.put("fdLastOpTime", ct.getlLasttime());
		cv.put("fnLocalStatus", ct.getiLocalStatus());
		long nRet = -1;
		try {
			// replace deletes any row that clashes on a unique constraint and then inserts. It
			// returns the new row id, or -1.
			nRet = db.replace("tblcardtrace", "fsgeneralid", cv);
		} catch (Exception ex) {
			nRet = -1;
		}
		return nRet;
	}

	// 删除联系人所有轨迹
	public long delCardTraceByGeneralID(String generalid) {
		String where = "fsgeneralid = ? ";
		String[] whereValue = { generalid };
		long nRet = 0;
		try {
			nRet = db.delete("tblcardtrace", where, whereValue);
		} catch (Exception ex) {
			nRet = 0;
			ex.printStackTrace();
		}
		return nRet;
	}

	// 删除联系人轨迹
	public long delCardTraceByID(String strid) {
		String where = "fsid = ? ";
		String[] whereValue = { strid };
		long nRet = 0;
		try {
			nRet = db.delete("tblcardtrace", where, whereValue);
		} catch (Exception ex) {
			nRet = 0;
			ex.printStackTrace();
		}
		return nRet;
	}

	// 获得联系人轨迹列表
	public List<CardRemark> getCardTrace(String generalid) {
		String strSql = "select * from tblcardtrace where fsgeneralid= ? order by fddate desc";
		String[] strParam = { generalid };
		Cursor cursor = null;
		List<CardRemark> alct = new ArrayList<CardRemark>();
		CardRemark ct = null;
		try {
			cursor = db.rawQuery(strSql, strParam);
			int num = 0;
			if (cursor != null && cursor.getCount() > 0)
				num = cursor.getCount();
			if (num == 0)
				return alct;
			for (int i = 0; i < num; i++) {
				cursor.moveToPosition(i);
				ct = new CardRemark();
				ct.setsRemarkid(cursor.getString(cursor
						.getColumnIndex("fsid")));
				ct.setsGeneralid(cursor.getString(cursor
						.getColumnIndex("fsgeneralid")));
				ct.setlRemarktime(cursor.getLong(cursor
						.getColumnIndex("fddate")));
				ct.setsRemark(cursor.getString(cursor
						.getColumnIndex("fsRemark")));
				ct.setsContent(cursor.getString(cursor
						.getColumnIndex("fbcontent")));
				ct.setlLasttime(cursor.getLong(cursor
						.getColumnIndex("fdLastOpTime")));
				ct.setiRemarktype(cursor.getInt(cursor
						.getColumnIndex("fnremarktype")));
				ct.setsAddition(cursor.getString(cursor
						.getColumnIndex("fsaddition")));
				alct.add(ct);
			}
		} catch (Exception e) {
			alct = new ArrayList<CardRemark>();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return alct;
	}

	// 获得联系人轨迹列表
	public List<CardRemark> getCardTraceLimit(String generalid, int ilimit) {
		String strSql = "select * from tblcardtrace where fsgeneralid = ? order by fddate desc";
		// A limit of 0 means no limit. The limit is an int, so appending it to the SQL text cannot
		// change the query's shape.
		if (ilimit != 0) {
			strSql = strSql + " limit " + ilimit;
		}
		String[] strParam = { generalid };
		List<CardRemark> alct = new ArrayList<CardRemark>();
		CardRemark ct = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(strSql, strParam);
			int num = 0;
			if (cursor != null && cursor.getCount() > 0)
				num = cursor.getCount();
			if (num == 0)
				return alct;
			for (int i = 0; i < num; i++) {
				cursor.moveToPosition(i);
				ct = new CardRemark();
				ct.setsRemarkid(cursor.getString(cursor
						.getColumnIndex("fsid")));
				ct.setsGeneralid(cursor.getString(cursor
						.getColumnIndex("fsgeneralid")));
				ct.setlRemarktime(cursor.getLong(cursor
						.getColumnIndex("fddate")));
				ct.setsRemark(cursor.getString(cursor
						.getColumnIndex("fsRemark")));
				ct.setsContent(cursor.getString(cursor
						.getColumnIndex("fbcontent")));
				ct.setlLasttime(cursor.getLong(cursor
						.getColumnIndex("fdLastOpTime")));
				ct.setiRemarktype(cursor.getInt(cursor
						.getColumnIndex("fnremarktype")));
				ct.setsAddition(cursor.getString(cursor
						.getColumnIndex("fsaddition")));
				alct.add(ct);
			}
		} catch (Exception e) {
			alct = new ArrayList<CardRemark>();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return alct;
	}

	// 获得待同步备注
	public List<CardRemark> getCardTraceToUp() {
		// Only rows with fnLocalStatus 2 are returned. They are the remarks waiting to be
		// uploaded.
		String strSql = "select * from tblcardtrace where fnLocalStatus= 2 order by fddate desc";
		List<CardRemark> alct = new ArrayList<CardRemark>();
		CardRemark ct = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(strSql, null);
			int num = 0;
			if (cursor != null && cursor.getCount() > 0)
				num = cursor.getCount();
			if (num == 0)
				return alct;
			for (int i = 0; i < num; i++) {
				cursor.moveToPosition(i);
				ct = new CardRemark();
				ct.setsRemarkid(cursor.getString(cursor
						.getColumnIndex("fsid")));
				// The local id is a copy of the row's own fsid.
				ct.setsLocalid(ct.getsRemarkid());
				ct.setsGeneralid(cursor.getString(cursor
						.getColumnIndex("fsgeneralid")));
				// For these rows fsgeneralid holds an ex id, which is mapped to its card id. This
				// runs one extra query per row.
				String pcardid = getCardIdByExId(ct.getsGeneralid());
				ct.setsPcardid(pcardid);
				ct.setlRemarktime(cursor.getLong(cursor
						.getColumnIndex("fddate")));
				ct.setsRemark(cursor.getString(cursor
						.getColumnIndex("fsRemark")));
				ct.setsContent(cursor.getString(cursor
						.getColumnIndex("fbcontent")));
				ct.setlLasttime(cursor.getLong(cursor
						.getColumnIndex("fdLastOpTime")));
				ct.setiRemarktype(cursor.getInt(cursor
						.getColumnIndex("fnremarktype")));
				ct.setsAddition(cursor.getString(cursor
						.getColumnIndex("fsaddition")));
				ct.setiLocalStatus(cursor.getInt(cursor
						.getColumnIndex("fnLocalStatus")));
				alct.add(ct);
			}
		} catch (Exception e) {
			alct = new ArrayList<CardRemark>();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return alct;
	}

	// 获得最后操作时间
	public long getCardTraceLastTime(String remarkid) {
		long llasttime = 0;
		String strSql = "select fdLastOpTime from tblcardtrace where fsid= ?";
		String[] strParam = { remarkid };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(strSql, strParam);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				llasttime = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return llasttime;
	}

	// 添加刷新标记
	public long insertTableUpdate(UpdateTable ut) {
		ContentValues cv = new ContentValues();
		cv.put("fsUserID", ut.getsUserid());
		cv.put("fnFreshclass", ut.getiFreshClass());
		cv.put("fdLastUpdate", ut.getlLastupdate());
		long nRet = -1;
		try {
			nRet = db.replace("tblupdate", "fnFreshclass", cv);
		} catch (Exception ex) {
			nRet = -1;
		}
		// After a new update time is stored, the status flag for the same fresh class is cleared.
		// If the replace fails, the flag is left as it is.
		if (nRet != -1) {
			delUpdateStatus(ut.getiFreshClass());
		}
		return nRet;
	}

	// 获得刷新标记
	public long getTableUpdate(String strUserID, int iFreshclass) {
		long llastup = 0;
		String strSql = "select fdLastUpdate from tblupdate where fsUserID= ? and fnFreshclass= ?";
		String[] strParam = { strUserID, "" + iFreshclass };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(strSql, strParam);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				llastup = cursor.getLong(0);
			} else {
				cursor = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return llastup;
	}

	// 添加数据更新状态标志
	public long insertUpdateStatus(int status, int iFreshclass) {
		ContentValues cv = new ContentValues();
		cv.put("fnFreshclass", iFreshclass);
		cv.put("fnfreshstatus", status);
		long nRet = -1;
		try {
			nRet = db.replace("tblupdatestatus", "fnFreshclass", cv);
		} catch (Exception ex) {
			nRet = -1;
		}
		return nRet;
	}

	// 获得数据更新状态标志
	public int getUpdateStatus(int iFreshclass) {
		int status = 0;
		String strSql = "select fnfreshstatus from tblupdatestatus where fnFreshclass= ?";
		String[] strParam = { iFreshclass + "" };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(strSql, strParam);
			int icount = cursor.getCount();
			if (icount > 0) {
				cursor.moveToPosition(0);
				status = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return status;
	}

	// 删除数据更新状态标志
	public long delUpdateStatus(int iFreshclass) {
		String where = "fnFreshclass = ? ";
		String[] whereValue = { iFreshclass + "" };
		long nRet = 0;
		try {
			nRet = db.delete("tblupdatestatus", where, whereValue);
		} catch (Exception ex) {
			nRet = 0;
			ex.printStackTrace();
		}
		return nRet;
	}

	// 插入名片概览信息
	public long insertCardLibSummary(CardInfo cp) {
		long succ = 0;
		if (hasCardItems(cp.getsCardid()) == false) {
			ArrayList<CardInfo.Item> listitems = cp.getListItems();
			// With an empty item list succ stays 0 and the card row is still written.
			int itemcount = listitems.size();
			for (int i = 0; i < itemcount; i++) {
				succ = insertCardItem(cp.getsCardid(), listitems.get(i));
				if (succ == -1) {
					break;
				}
			}
		}
		if (succ == -1) {
			succ = -1;
		} else {
			ContentValues cv = new ContentValues();
			putCardLibValue(cv, cp);
			try {
				succ = db.replace("tblcardlib", "fsCardID", cv);
			} catch (Exception ex) {
				succ = -1;
			}
		}
		return succ;
	}

	// 插入名片完整信息
	public long insertCardLib(CardInfo cp) {
		long succ = 0;
		db.beginTransaction();
		String cardid = cp.getsCardid();

		if (cp.hasListItems()) {
			ArrayList<CardInfo.Item> listitems = cp.getListItems();
			int itemcount = listitems.size();
			delCardItemByCardId(cardid);
			for (int i = 0; i < itemcount; i++) {
				succ = insertCardItem(cardid, listitems.get(i));
				if (succ == -1) {
					break;
				}
			}
		}
		if (cp.hasListBigdatas()) {
			ArrayList<CardInfo.Bigdata> listbigs = cp.getListBigdatas();
			int count = listbigs.size();
			for (int i = 0; i < count; i++) {
				CardInfo.Bigdata bigdata = listbigs.get(i);
				succ = insertBigData(cardid, bigdata);
				if (succ == -1) {
					break;
				}
			}
		}
		if (cp.hasListImages()) {
			ArrayList<CardInfo.Image> listimage = cp.getListImages();
			int isize = listimage.size();
			for (int j = 0; j < isize; j++) {
				CardInfo.Image image = listimage.get(j);
				succ = insertImage(cardid, image);
				if (succ == -1) {
					break;
				}
			}
		}
		if (succ == -1) {
			succ = -1;
			// 结束未成功的事务（回滚）
			db.endTransaction();
		} else {
			ContentValues cv = new ContentValues();
			putCardLibValue(cv, cp);
			try {
				// The transaction is marked successful only after the card row is written. A
				// failure here rolls back the item delete and all inserts too.
				succ = db.replace("tblcardlib", "fsCardID", cv);
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				succ = -1;
			} finally {
				db.endTransaction();
			}
		}
		return succ;
	}

	// 获取联系人的名片ID
	public String getCardIDByUserID(String userid) {
		String cardid = "";
		String strSql = "SELECT fsCardID   FROM tblcardlib where fsUserID = ?"
				+ " order by fdLastOpTime desc ";
		String[] strParam = { userid };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(strSql, strParam);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				cardid = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return cardid;
	}

	// 获取自己最新的名片ID
	public String getMyLatestCardID(String userid) {
		String cardid = "";
		String strSql = "SELECT fsCardID   FROM tblcardlib where fsUserID = ? "
				+ "and ( fnsource < 10  or fnsource between 101 and 109)"
				+ "  order by fdLastOpTime desc ";
		String[] strParam = { userid };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(strSql, strParam);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				cardid = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return cardid;
	}

	// 更新轨迹最后操作时间
	public long updateCardRemarkLastTime(String cardid, long lasttime) {
		String where = "fsCardID = ? ";
		String[] whereValue = { cardid };
		ContentValues cv = new ContentValues();
		cv.put("fdremarklastupdate", lasttime);
		long nRet = 0;
		try {
			nRet = db.update("tblcardlib", cv, where, whereValue);
		} catch (Exception ex) {
			nRet = -1;
			ex.printStackTrace();
		}
		return nRet;
	}

	// 获取轨迹最后操作时间
	public long getCardRemarkLastTime(String cardid) {
		long llastup = 0;
		String strSql = "select fdremarklastupdate from tblcardlib where fsCardID = ?";
		String[] strParam = { cardid };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(strSql, strParam);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				llastup = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return llastup;
	}

	// 删除名片
	public long delCardLib(String cardid) {
		String where = "fsCardID = ? ";
		String[] whereValue = { cardid };
		long nRet = 0;
		try {
			nRet = db.delete("tblcardlib", where, whereValue);
			delCardItemByCardId(cardid);
			delBigDataByCardId(cardid);
			delImageByCardId(cardid);
		} catch (Exception ex) {
			nRet = 0;
			ex.printStackTrace();
		}
		return nRet;
	}

	// 修改名片表
	public long updateCardLib(CardInfo cp) {
		String where = "fsCardID = ? ";
		String[] whereValue = { cp.getsCardid() };
		ContentValues cv = new ContentValues();
		putCardLibValue(cv, cp);
		long nRet = 0;
		try {
			nRet = db.update("tblcardlib", cv, where, whereValue);
		} catch (Exception ex) {
			nRet = -1;
			ex.printStackTrace();
		}
		return nRet;
	}

	// 插入联系人ex表摘要信息
	public long insertExCardSummary(ExCardInfo exci) {
		long succ = -1;
		CardInfo cp = exci.getCardInfo();
		succ = insertCardLibSummary(cp);
		if (succ == -1) {
			return succ;
		}
		ContentValues cv = new ContentValues();
		cv.put("fsExID", exci.getsExid());
		cv.put("fsUserID", exci.getsUserid());
		cv.put("fsCardID", exci.getsCardid());
		cv.put("fsFirstCardID", "");
		cv.put("fsPeerCardID", "");
		cv.put("fsPeerFirstCardID", "");
		cv.put("fdExDate", exci.getlExdate());
		cv.put("fsAcceptAID", exci.getsAcceptaid());
		cv.put("fnViewProfile", exci.getiViewprofile());
		cv.put("fsRemark", "");
		cv.put("fnStatus", exci.getiStatus());
		cv.put("fdLastOpTime", exci.getlLasttime());
		cv.put("fnLocalStatus", exci.getiLocalStatus());
		try {
			succ = db.replace("tblcard", "fsCardID", cv);
		} catch (Exception ex) {
			succ = -1;
		}
		return succ;
	}

	// 删除名片items中类型为101、102的项
	public long delCardItemSummary(String cardid) {
		long nRet = 0;
		String sql = "fsCardID = ? and fnItemType in(101,102) ";
		String[] where = { cardid };
		try {
			nRet = db.delete("tblcarditems", sql, where);
		} catch (Exception e) {
			e.printStackTrace();
			nRet = 0;
		}
		return nRet;
	}

	// 插入联系人ex表完整信息
	public long insertExCard(ExCardInfo exci) {
		long succ = 0;
		if (exci == null)
			return succ;
		if (exci.isPeerChange()) {
			CardInfo cp = exci.getCardInfo();
			succ = insertCardLib(cp);
			if (succ == -1) {
				return succ;
			}
		}
		if (exci.isExChange()) {
			ContentValues cv = new ContentValues();
			cv.put("fsExID", exci.getsExid());
			cv.put("fsUserID", exci.getsUserid());
			cv.put("fsCardID", exci.getsCardid());
			cv.put("fsFirstCardID", "");
			cv.put("fsPeerCardID", "");
			cv.put("fsPeerFirstCardID", "");
			cv.put("fdExDate", exci.getlExdate());
			cv.put("fsAcceptAID", exci.getsAcceptaid());
			cv.put("fnViewProfile", exci.getiViewprofile());
			cv.put("fsRemark", "");
			cv.put("fnStatus", exci.getiStatus());
			cv.put("fdLastOpTime", exci.getlLasttime());
			cv.put("fnLocalStatus", exci.getiLocalStatus());
			try {
				succ = db.replace("tblcard", "fsCardID", cv);
			} catch (Exception ex) {
				succ = -1;
			}
		}
		return succ;
	}

	// 删除联系人
	public long delExCard(String exid) {
		long nRet = 0;
		String cardid = getCardIdByExId(exid);
		if (cardid == "") {
			return 0;
		}
		String where = "fsExID = ? ";
		String[] whereValue = { exid };
		try {
			nRet = db.delete("tblcard", where, whereValue);
			delCardLib(cardid);
			delCardTraceByGeneralID(exid);
		} catch (Exception ex) {
			ex.printStackTrace();
			nRet = 0;
		}
		return nRet;
	}

}
