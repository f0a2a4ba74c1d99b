package com.quavovo.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.Folder;
import com.quavovo.entity.ShakeObject;
import com.quavovo.task.DBManager;
import com.quavovo.util.CharUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Every query method here runs on the db field, not on a database taken from SQLiteOpenHelper, so
 * db must hold an open database first. The query methods catch their own exceptions and return an
 * empty list, null or -1 rather than throw.
 */
public class DBHelperUser extends SQLiteOpenHelper
{

	private SQLiteDatabase	db;

	//	tblchatstatus
	class TableChatStatus
	{
		public static final String	TABLE_NAME		= "tblchatstatus";
		public static final String	FSCHATFROMID	= "fsChatFromID";
		public static final String	FNSTARTID		= "fnStartID";
		public static final String	FNENDID			= "fnEndID";
		public static final String	FNMAXID			= "fnMaxID";
		// 排序方式
		public static final String	FNSORT			= "fnSort";
		// 是否有声音提醒
		public static final String	FNSOUND			= "fnSound";
	}

	//	tblchatlog
	class TableChatLog
	{
		public static final String	TABLE_NAME					= "tblchatlog";
		public static final String	ID							= "_id";
		public static final String	FNID						= "fnID";
		public static final String	FSCHATID					= "fschatid";
		public static final String	FDCHATDATE					= "fdChatDate";
		public static final String	FNLOCALTIME					= "fnLocalTime";
		public static final String	FNCHATOBJ					= "fnChatObj";
		public static final String	FNTYPE						= "fnType";
		public static final String	FNSENDERTYPE				= "fnSenderType";

		public static final String	FSCHATFROMID				= "fsChatFromID";
		public static final String	FSCHATFROM101				= "fsChatFrom101";
		public static final String	FSCHATFROM102				= "fsChatFrom102";
		public static final String	FSCHATGENERALID				= "fsChatGeneralID";
		public static final String	FSCHATGENERALNAME			= "fsChatGeneralName";
		public static final String	FSCONTACTCARDID				= "fsContactCardID";
		public static final String	FSCONTACT101				= "fsContact101";
		public static final String	FSCONTACT102				= "fsContact102";
		public static final String	FSSENDERCARDID				= "fsSenderCardID";
		public static final String	FSSENDERUSERID				= "fsSenderUserID";
		public static final String	FSSENDERUSER101				= "fsSenderUser101";
		public static final String	FSSENDERUSER102				= "fsSenderUser102";
		public static final String	FSREMARK					= "fsRemark";
		public static final String	FSADDITION					= "fsAddition";
		public static final String	FNSTATUS					= "fnStatus";
	}

	//	tblchatattachfiles
	class TableChatAttachFiles
	{
		public static final String	TABLE_NAME		= "tblchatattachfiles";
		public static final String	FSCHATID			= "fsChatID";
		public static final String	FSRESID			= "fsResID";
		public static final String	FSFILENAME 		= "fsFileName";
		public static final String	FSPATH			= "fsPath";
		public static final String	FSMINIPATH		= "fsMiniPath";
		public static final String	FNSTATUS			= "fnStatus";
		public static final String	FSCHECK			= "fsCheck";
	}

	//	tblgroup
	class TableGroup
	{
		public static final String	TABLE_NAME			= "tblgroup";
		public static final String	FSGROUPID			= "fsGroupID";
		public static final String	FSGROUPNO			= "fsGroupNo";
		public static final String	FSNAME				= "fsName";
		public static final String	FNMEMLEVEL			= "fnMemLevel";
		public static final String	FBIMAGE				= "fbImage";
	}

	// 模糊查询名片 (姓名、公司名及其拼音)
	 public ArrayList<CardInfo> getLikeData(String keyWord)
    {
        ArrayList<CardInfo> list = new ArrayList<CardInfo>();
        
        
        // Single quotes are doubled because the terms are pasted straight into the SQL text. '%'
        // and '_' in the keyword are not escaped, so LIKE treats them as wildcards. A null keyword
        // throws here, before the try. An empty keyword splits to one empty term, which gives the
        // pattern '%' and matches every row.
        String[] keyWord_tmp = keyWord.replace("'", "''").split(" ");
        
        // For the keyword "zh san" the terms are ["zh","san"], this is 'zhsan%', keyWord_right
        // becomes 'zh%san%' and keyWord_left becomes '%zh%san%'.
        String keyWord_tPY = "'" + keyWord.replace("'", "''").replaceAll(" ", "") + "%' ";
        
        String keyWord_right = "'";
        String keyWord_left = "'%";
        
        String keyWord_like = "";
        String keyWord_pyhzWhere = "";
        for (int i = 0; i < keyWord_tmp.length; i++)
        {
            
            keyWord_right += keyWord_tmp[i] + "%";
            keyWord_left += keyWord_tmp[i] + "%";
            if (i == 0)
            {
                // The first term opens the parenthesis that is closed after the loop. Later terms
                // are ANDed, so every term must occur somewhere in the combined text.
                keyWord_like = " s101 is not null and (" + keyWord_like + " s101102 LIKE '%" + keyWord_tmp[i] + "%'";

                keyWord_pyhzWhere = " s101 is not null and (" + keyWord_pyhzWhere + " s101102_pyhz LIKE '%" + keyWord_tmp[i] + "%'";
            }
            else
            {
                keyWord_like += " AND " + " s101102 LIKE '%" + keyWord_tmp[i] + "%'";

                keyWord_pyhzWhere += " AND " + " s101102_pyhz LIKE '%" + keyWord_tmp[i] + "%'";
            }
        }
        keyWord_right += "'";
        keyWord_left += "'";
        keyWord_like += ")";
        keyWord_pyhzWhere += ")";

        // All branches are joined with UNION ALL, so a card can appear once per branch it matches.
        // The loop below keeps only the first row for each card id, so the branch order decides
        // which hits come first.
        StringBuffer sql = new StringBuffer("select * from (");
        if (keyWord_tmp.length > 1)//匹配姓名首字母 去掉空格
        {
            // This branch applies only to multi-word input. It matches the words run together
            // against the first-letter column.
            sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where s101 is not null and s101_fpy  like ").append(keyWord_tPY);
            sql.append(" union all ");
        }
        sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where s101 is not null and s101_fpy  like ").append(keyWord_right);//匹配姓名首字母
        sql.append(" union all ");
        sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where s101 is not null and s101  like ").append(keyWord_right);//匹配姓名
        sql.append(" union all ");
        sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where s101 is not null and s101_all  like ").append(keyWord_left);//匹配 全部name
        sql.append(" union all ");
        sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where s101 is not null and s102_all  like ").append(keyWord_right);//匹配公司名全
        sql.append(" union all ");
        sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where s101 is not null and s102_all  like ").append(keyWord_left);//匹配公司名 包含
        
        sql.append(" union all ");
        sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where s101 is not null and s101_pyhz_all  like ").append(keyWord_right);//匹配姓名拼音
        sql.append(" union all ");
        sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where s101 is not null and s101_pyhz_all  like ").append(keyWord_left);//匹配姓名拼音
        
        sql.append(" union all ");
        sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where s101 is not null and s102_pyhz_all  like ").append(keyWord_right);//匹配公司名拼音
        sql.append(" union all ");
        sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where s101 is not null and s102_pyhz_all  like ").append(keyWord_left);//匹配公司名拼音
        
        
        sql.append(" union all ");
        sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where s101 is not null and s101102_pyhz  like ").append(keyWord_left);//拼音查询姓名 or 公司名 含右边
        if (keyWord_tmp.length > 1)
        {
            sql.append(" union all ");
            // These two branches also apply only to multi-word input, because a single term is
            // already covered by the branches above.
            sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where ").append(keyWord_like);
            sql.append(" union all ");
            sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where ").append(keyWord_pyhzWhere);//拼音查询姓名 or 公司名 含右边
        }

        sql.append(")");

        Cursor cursor = null;
        try
        {
            // tbl_mipian_item is the temporary table built by createTmpTbl. If that table is
            // absent, the query throws, the exception is caught, and the method returns an empty
            // list.
            cursor = db.rawQuery(sql.toString(), null);
            if (cursor != null)
            {
                CardInfo tmpCard = null;
                String fsCardid = null;
                // The card id set drops the duplicate rows that UNION ALL produces.
                Set<String> cardidList = new HashSet<String>();
                while (cursor.moveToNext())
                {
                    fsCardid = cursor.getString(0);
                    if (!cardidList.contains(fsCardid))
                    {
                        cardidList.add(fsCardid);
                        tmpCard = new CardInfo();
                        tmpCard.setsCardid(fsCardid);
                        tmpCard.setsUserid(cursor.getString(1));
                        tmpCard.sets101(cursor.getString(2));
                        tmpCard.sets102(cursor.getString(3));
                        list.add(tmpCard);
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }

        return list;
    }
	 
	 public ArrayList<CardInfo> getAllCardInfo(Folder fold,int mipianFrom)
	    {
	        ArrayList<CardInfo> list = new ArrayList<CardInfo>();
	        // Values are read by position, so columns 0 to 9 must stay in this order.
	        String sql = " SELECT fsCardID, fnSource, fnType, time, fsFoldID, s101, s102, S101_pyhz, fsUserID, fsExID FROM view_mipian";

	        if (null != fold)
	        {
	            String foldID = fold.getsFoldid();
	            if (!TextUtils.isEmpty(foldID))
	            {
	                // A folder of type 10 lists cards with no folder. Any other type filters on
	                // its own folder id.
	                if (fold.getiType() == 10)
	                {
	                    // The range filter is added only when the folder id is non-empty. A folder
	                    // with an empty id returns every card and ignores mipianFrom.
	                    sql += " WHERE fsFoldID IS NULL ";
	                } else
	                {
	                    sql += " WHERE fsFoldID = " + quote(foldID);
	                }
	                // A mipianFrom of 3 means no range filter.
	                if (3 != mipianFrom)
	                {
	                    sql += " AND range = " + mipianFrom;
	                }
	            }
	        } else
	        {
	            if (3 != mipianFrom)
                {
                    sql += " WHERE range = " + mipianFrom;
                }
	        }

	        Cursor cursor = null;
	        try
	        {
	            cursor = db.rawQuery(sql, null);
	            if (cursor != null && cursor.getCount() > 0)
	            {

	                CardInfo tmpCard = null;
	                while (cursor.moveToNext())
	                {
	                    tmpCard = new CardInfo();
	                    tmpCard.setsCardid(cursor.getString(0));
	                    tmpCard.setiSource(cursor.getInt(1));
	                    tmpCard.setiCardtype(cursor.getInt(2));
	                    tmpCard.setlReceivetime(cursor.getLong(3));
	                    // Sources above 100 show placeholder texts instead of stored names. 101 to
	                    // 200 shows the recognising text, and above 200 shows the
	                    // recognition-failed text.
	                    if (tmpCard.getiSource() > 100)
	                    {
	                        tmpCard.sets101(QuavovoApplication.getContext().getString(R.string.mipian_photo));

	                        if (tmpCard.getiSource() > 200)
	                        {
	                            tmpCard.sets102(QuavovoApplication.getContext().getString(R.string.mipian_photo_recognized_fail));
	                        } else
	                        {
	                            tmpCard.sets102(QuavovoApplication.getContext().getString(R.string.mipian_photo_recoging));
	                        }
	                    } else
	                    {
	                        tmpCard.sets101(cursor.getString(5));
	                        tmpCard.sets102(cursor.getString(6));
	                    }

	                    // A null pinyin becomes "" so the card never carries a null s101PY.
	                    if (null == cursor.getString(7))
	                    {
	                    	tmpCard.sets101PY("");
	                    }else{
	                    	tmpCard.sets101PY(cursor.getString(7));
	                    }

	                    
	                    tmpCard.setsUserid(cursor.getString(8));
	                    tmpCard.setsExid(cursor.getString(9));

	                    list.add(tmpCard);
	                }
	            }
	        } catch (Exception e)
	        {
	            e.printStackTrace();
	        } finally
	        {
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }

	        return list;
	    }
	 
	 public ArrayList<CardInfo> getAllCardInfo(Folder fold,int mipianFrom,int renshu)
	    {
	        ArrayList<CardInfo> list = new ArrayList<CardInfo>();
	        // This is the same query as the two-argument overload, with an optional row cap.
	        String sql = " SELECT fsCardID, fnSource, fnType, time, fsFoldID, s101, s102, S101_pyhz, fsUserID, fsExID FROM view_mipian";

	        if (null != fold)
	        {
	            String foldID = fold.getsFoldid();
	            if (!TextUtils.isEmpty(foldID))
	            {
	                if (fold.getiType() == 10)
	                {
	                    sql += " WHERE fsFoldID IS NULL ";
	                } else
	                {
	                    sql += " WHERE fsFoldID = " + quote(foldID);
	                }
	                if (3 != mipianFrom)
	                {
	                    sql += " AND range = " + mipianFrom;
	                }
	            }
	        } else
	        {
	            if (3 != mipianFrom)
                {
                    sql += " WHERE range = " + mipianFrom;
                }
	        }
	        
	        // Only a positive renshu adds the newest-first ordering and the limit. Otherwise the
	        // rows come back in view order, unlimited.
	        if (renshu > 0) {
				sql += " order by time desc limit " + renshu;
			}

	        Cursor cursor = null;
	        try
	        {
	            cursor = db.rawQuery(sql, null);
	            if (cursor != null && cursor.getCount() > 0)
	            {

	                CardInfo tmpCard = null;
	                while (cursor.moveToNext())
	                {
	                    tmpCard = new CardInfo();
	                    tmpCard.setsCardid(cursor.getString(0));
	                    tmpCard.setiSource(cursor.getInt(1));
	                    tmpCard.setiCardtype(cursor.getInt(2));
	                    tmpCard.setlReceivetime(cursor.getLong(3));
	                    if (tmpCard.getiSource() > 100)
	                    {
	                        tmpCard.sets101(QuavovoApplication.getContext().getString(R.string.mipian_photo));

	                        if (tmpCard.getiSource() > 200)
	                        {
	                            tmpCard.sets102(QuavovoApplication.getContext().getString(R.string.mipian_photo_recognized_fail));
	                        } else
	                        {
	                            tmpCard.sets102(QuavovoApplication.getContext().getString(R.string.mipian_photo_recoging));
	                        }
	                    } else
	                    {
	                        tmpCard.sets101(cursor.getString(5));
	                        tmpCard.sets102(cursor.getString(6));
	                    }

	                    if (null == cursor.getString(7))
	                    {
	                    	tmpCard.sets101PY("");
	                    }else{
	                    	tmpCard.sets101PY(cursor.getString(7));
	                    }

	                    
	                    tmpCard.setsUserid(cursor.getString(8));
	                    tmpCard.setsExid(cursor.getString(9));

	                    list.add(tmpCard);
	                }
	            }
	        } catch (Exception e)
	        {
	            e.printStackTrace();
	        } finally
	        {
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }

	        return list;
	    }
	

	// 创建临时表
	public void createTmpTbl()
	{
		// TEMP tables belong to this connection only. Because of IF NOT EXISTS, an existing table
		// keeps its old rows, so dropTmpTbl must run first to rebuild it. Build errors are
		// swallowed silently.
		StringBuffer sql = new StringBuffer(" CREATE TEMP TABLE IF NOT EXISTS tbl_mipian_item AS");
		sql.append(" SELECT fsCardID, fsUserID, ");
		// A card with no 101 item gets s101 = ' ' rather than NULL, so the "s101 is not null"
		// checks in getLikeData do not exclude it.
		sql.append(" max(CASE WHEN (fnItemType = 101 and fnside = 1) THEN fsItemValue ELSE (CASE WHEN (fnItemType = 101 and fnside = 2) THEN fsItemValue ELSE ' ' END) END) AS s101, ");
		sql.append(" max(CASE WHEN (fnItemType = 102 and fnside = 1) THEN fsItemValue ELSE NULL END) AS s102, ");
		sql.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsNoSpaceValue ELSE NULL END) AS s101_all, ");
		sql.append(" group_concat(CASE WHEN (fnItemType = 102) THEN fsNoSpaceValue ELSE NULL END) AS s102_all, ");
		// In SQLite, || with a NULL operand yields NULL. A card that lacks either the 101 or the
		// 102 items therefore gets NULL here and never matches the s101102 branches. The same
		// applies to s101102_pyhz.
		sql.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsNoSpaceValue ELSE NULL END) || group_concat(CASE WHEN (fnItemType = 102) THEN fsNoSpaceValue ELSE NULL END) AS s101102, ");

		sql.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsFirstPY ELSE NULL END) AS s101_fpy, ");
		sql.append(" group_concat(CASE WHEN (fnItemType = 102) THEN fsFirstPY ELSE NULL END) AS s102_fpy, ");

		
		sql.append(" max(CASE WHEN (fnItemType = 101 and fnside = 1) THEN fsAllPinHZ ELSE NULL END)  AS s101_pyhz,");
		
		sql.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsAllPinHZ ELSE NULL END)  AS s101_pyhz_all,");
		sql.append(" group_concat(CASE WHEN (fnItemType = 102) THEN fsAllPinHZ ELSE NULL END) AS s102_pyhz_all,");
		sql.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsAllPinHZ ELSE NULL END) || group_concat(CASE WHEN (fnItemType = 102) THEN fsAllPinHZ ELSE NULL END) AS s101102_pyhz,");
		
		
		sql.append(" group_concat(CASE WHEN (fnItemType = 179) THEN fsItemValue ELSE NULL END) AS fsTel,");
		sql.append(" group_concat(CASE WHEN (fnItemType = 133) THEN fsItemValue ELSE NULL END) AS fsEmail");
		sql.append(" FROM ");
		sql.append(" (");
		sql.append("   SELECT cs.fsCardID, fsUserID, cs.fnItemType, cs.fsItemValue, cs.fsNoSpaceValue, cs.fsFirstPY, cs.fsAllPinHZ, cs.fnside");
		sql.append("     FROM tblcarditems cs, tblcardlib cl ");
		sql.append("    WHERE (cs.fnItemType = 101 or cs.fnItemType = 102 or cs.fnItemType = 133 or cs.fnItemType = 179)  ");
		
		sql.append("      AND cs.fsCardID = cl.fsCardID ");
		// Cards of the latest user are included only when their source is in one of the three
		// ranges. Cards of every other user are included whatever their source.
		sql.append("      AND ((cl.fsUserID = '" + DBManager.getLatestUserId() +"' AND (cl.fnSource BETWEEN 11 AND 19 OR cl.fnSource BETWEEN 111 AND 119 OR cl.fnSource BETWEEN 211 AND 219)) OR cl.fsUserID <> '" + DBManager.getLatestUserId() +"') ");
		
		sql.append("    ORDER BY cs.fsAllPinHZ, fnSide) ");
		// One row is produced per card, ordered by the name pinyin.
		sql.append(" GROUP BY fsCardID ORDER BY S101_pyhz");
		try
		{
			db.execSQL(sql.toString());
		} catch (Exception e)
		{
		}
	}

	// 销毁临时表
	public void dropTmpTbl()
	{
		// Errors are swallowed, so calling this when the table does not exist is harmless.
		String sql = new String(" DROP TABLE IF EXISTS tbl_mipian_item");
		try
		{
			db.execSQL(sql);
		} catch (Exception e)
		{
		}
	}

	/**
	 * 更新没有空格的value
	 */
	private void updateNoSpaceValue(SQLiteDatabase db)
	{
		// The value is first copied verbatim for every row, so rows skipped below keep
		// fsNoSpaceValue equal to fsItemValue.
		String sql = "UPDATE tblcarditems set fsNoSpaceValue = fsItemValue";
		try
		{
			db.execSQL(sql);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		sql = "SELECT fsItemID, fsItemValue FROM tblcarditems";
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0)
			{
				ContentValues values = new ContentValues();
				while (cursor.moveToNext())
				{
					String itemID = cursor.getString(0);
					String itemValue = cursor.getString(1);
					// Rows with an empty id or value cannot be matched or stripped, so they keep
					// the plain copy.
					if (TextUtils.isEmpty(itemID) || TextUtils.isEmpty(itemValue))
					{
						continue;
					}
					String itemNoSpaceValue = CharUtil.DeleteSpace(itemValue);
					// Only values that actually contained spaces are rewritten, which limits the
					// number of updates.
					if (!itemValue.equals(itemNoSpaceValue))
					{
						values.clear();
						values.put("fsNoSpaceValue", itemNoSpaceValue);
						String whereClause = "fsItemID = " + quote(itemID);
						db.update("tblcarditems", values, whereClause, null);
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	// 加单引号 并转义单引号
	private String quote(String keyWord)
	{
		// Null and empty both yield the empty SQL literal ''. For example, O'Neil becomes
		// 'O''Neil'.
		if (keyWord == null || "".equals(keyWord))
		{
			return "''";
		} else
		{
			return "'" + keyWord.replace("'", "''") + "'";
		}
	}

	
	// 批量增加摇一摇数据
    public void insertWave(ArrayList<ShakeObject> list)
    {
        // A null list throws. Each row is written on its own, so a failure on one row does not
        // stop the rest.
        ShakeObject tmpObj = null;
        for (int i = 0; i < list.size(); i++)
        {
            tmpObj = list.get(i);
            insertWave(tmpObj);
        }
    }
	
	// 增加一条摇一摇数据
	public long insertWave(ShakeObject obj)
	{
		long result = -1;
		ContentValues values = new ContentValues();
		values.put("fsCardID", obj.getsCardid());
		values.put("fsName", obj.gets101());
		values.put("fsCompanyName", obj.gets102());
		values.put("fnFlag", obj.getiReq_flag());
		values.put("fnDistance", obj.getiDistance());
		values.put("fddate", obj.getlShake_time());
		try
		{
			// replace overwrites a conflicting row instead of failing. It returns the row id, or
			// -1 on error.
			result = db.replace("tblwave", null, values);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	// 更新摇一摇数据
	public long updateWave(String sCardid, int flag)
	{
		long result = -1;
		String whereClause = "fsCardID = ? ";
		String[] whereArgs = new String[] { sCardid };
		ContentValues values = new ContentValues();
		values.put("fnFlag", flag);

		try
		{
			// Returns the number of rows changed, or -1 on error.
			result = db.update("tblwave", values, whereClause, whereArgs);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	// 更新摇一摇数据
	public long updateWave(ArrayList<ShakeObject> list)
	{
		long result = -1;
		try
		{
			if (null != list)
			{
				ShakeObject tmp = null;
				for (int i = 0; i < list.size(); i++)
				{
					tmp = list.get(i);
					// A finished download marks the row 2. An unfinished one whose request flag is
					// already 2 is marked -1. Every other row is left unchanged.
					if (isCardDownCompleted(tmp.getsCardid()))
                    {
                        updateWave(tmp.getsCardid(), 2);
                    } else if (!isCardDownCompleted(tmp.getsCardid()) && tmp.getiReq_flag() == 2)
                    {
                        updateWave(tmp.getsCardid(), -1);
                    }
				}
				// Returns 1 once the list has been walked, even if single updates failed, because
				// those errors are caught inside updateWave. A null list returns -1.
				result = 1;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public long delWave(String sCardid)
	{
		long result = -1;
		String whereClause = "fsCardID = ? ";
		String[] whereArgs = new String[] { sCardid };
		try
		{
			// Returns the number of rows deleted, or -1 on error.
			result = db.delete("tblwave", whereClause, whereArgs);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public void delWave(ArrayList<ShakeObject> list)
	{
		ShakeObject obj;
		for (int i = 0; i < list.size(); i++)
		{
			obj = list.get(i);
			delWave(obj.getsCardid());
		}
	}

	// 删除一天以前的摇一摇数据
	public long delWave()
	{
		long result = -1;
		// The cutoff is 24 * 60 * 60 * 1000 = 86,400,000 ms, which still fits in int arithmetic.
		// fddate is compared as epoch milliseconds.
		long lTime = System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000;
		String whereClause = "fddate < ? ";
		String[] whereArgs = new String[] { Long.toString(lTime) };
		try
		{
			result = db.delete("tblwave", whereClause, whereArgs);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public ArrayList<ShakeObject> queryWave()
	{
		// Entries older than a day are purged before reading, so the list never contains them.
		delWave();
		int count;
		ShakeObject obj;
		ArrayList<ShakeObject> list = new ArrayList<ShakeObject>();
		Cursor cursor = null;
		StringBuffer sql = new StringBuffer(" select *");
		sql.append(" from tblwave");
		sql.append(" order by fddate DESC");
		try
		{
			cursor = db.rawQuery(sql.toString(), null);
			if (null != cursor && cursor.getCount() > 0)
			{
				count = cursor.getCount();
				for (int i = 0; i < count; i++)
				{
					cursor.moveToPosition(i);
					obj = new ShakeObject();
					// Columns are looked up by name, so this mapping does not depend on the column
					// order of tblwave.
					obj.setsCardid(cursor.getString(cursor.getColumnIndex("fsCardID")));
					obj.sets101(cursor.getString(cursor.getColumnIndex("fsName")));
					obj.sets102(cursor.getString(cursor.getColumnIndex("fsCompanyName")));
					obj.setiReq_flag(cursor.getInt(cursor.getColumnIndex("fnFlag")));
					obj.setlShake_time(cursor.getLong(cursor.getColumnIndex("fddate")));
					obj.setiDistance(cursor.getInt(cursor.getColumnIndex("fnDistance")));
					list.add(obj);
				}
			}
		} catch (Exception e)
		{
			// A failure returns null, while a table with no rows returns an empty list. Callers
			// must handle both.
			list = null;
		} finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return list;
	}

}
