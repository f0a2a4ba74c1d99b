package com.quavovo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.melmerix.util.PhoneValidator;
import com.quavovo.data.DataHelper;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardDetail;
import com.quavovo.model.NamedValue;
import com.quavovo.model.RequestOptions;
import com.quavovo.model.SavedCard;
import com.quavovo.data.group.AccountQuery;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Opens the card database and holds query, temp-table and shake-card storage helpers.
 */
public class CardDatabase extends SQLiteOpenHelper {
	String label;
	String title;
	String caption;
	String note;
	String tag;
	String key;
	String token;
	String marker;
	String memo;
	String extra;
	private SQLiteDatabase database;
	
	//通过sql查询Db中的名片记录
	private ArrayList<CardDetail> queryCardRecords(String name){
		Cursor cursor = null;
		ArrayList<CardDetail> recordCards = new ArrayList<CardDetail>();
		if(!isDatabaseReady()){
			return recordCards;
		}
		try {
			// The SQL must return, in this order: card id, department, pinyin list, name list, tag
			// list, phone list and secondary name.
			cursor = database.rawQuery(name.toString(), null);
			if (cursor != null ) {
				// Only the first row for a card id is kept, so the row order of the passed SQL
				// decides which values survive.
				Set hashSet = new HashSet();
				while(cursor.moveToNext()){
					String cardId = cursor.getString(0);
					//同一名片只取第一条
					if(!hashSet.contains(cardId)){
						hashSet.add(cardId);
						CardDetail tmpCard = new CardDetail();
						tmpCard.recordType = 4;
						tmpCard.setJob(cardId);//cardId
						tmpCard.setDepartment(cursor.getString(1));
						//取逗号分隔后的第一个非空值
						String s101pyhz = cursor.getString(2);
						if(!TextUtils.isEmpty(s101pyhz)){
							if(s101pyhz.contains(",")){
								String[] splitNames = s101pyhz.split(",");
								int pyhzCount = splitNames.length;
								for(int i = 0; i < pyhzCount; i++){
									if(!TextUtils.isEmpty(splitNames[i])){
										s101pyhz = splitNames[i];
										break;
									}
								}
							}
						}
						tmpCard.setSortKey(s101pyhz);
						String s101 = cursor.getString(3);
						if(!TextUtils.isEmpty(s101)){
							if(s101.contains(",")){
								String[] splitNames = s101.split(",");
								int pyhzCount = splitNames.length;
								for(int i = 0; i < pyhzCount; i++){
									if(!TextUtils.isEmpty(splitNames[i])){
										s101 = splitNames[i];
										break;
									}
								}
							}
						}
						tmpCard.setPrimaryName(s101);
						setTagsFromText(tmpCard, cursor.getString(4));
						setPhoneNumbersWithPinyin(tmpCard, cursor.getString(5));
						tmpCard.setSecondaryName(cursor.getString(6));
						recordCards.add(tmpCard);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return recordCards;
	}
	
	/**
	 * Only numbers whose toPinyin result is non-empty are kept, and each is added to both lists at
	 * once, so mobiles and tags stay index-aligned. Empty or null input sets both to null.
	 */
	private void setPhoneNumbersWithPinyin(CardDetail tmpCard, String tels){
		if(!TextUtils.isEmpty(tels)){
			String[] phoneNums = tels.split(",");
			ArrayList<String> phonePinyinNums = new ArrayList<String>();
			ArrayList<String> mobiles = new ArrayList<String>();
			AccountQuery accountQuery = new AccountQuery();
			for(int i=0; i<phoneNums.length; i++){
	        	String phonePinyin = accountQuery.toPinyin(phoneNums[i]);
	            if(!TextUtils.isEmpty(phonePinyin)){
	            	mobiles.add(phoneNums[i]);
	            	phonePinyinNums.add(phonePinyin);
	            }
	        }
	        tmpCard.setMobiles(mobiles);
	        tmpCard.setTags(phonePinyinNums);
		}else{
			tmpCard.setMobiles((ArrayList<String>)null);
	        tmpCard.setTags((ArrayList<String>)null);
		}
	}
	
	/**
	 * Empty pieces are dropped. If nothing remains, faxes is set to null rather than an empty
	 * list.
	 */
	private void setFoldersFromText(CardDetail tmpCard, String folders){
		if(!TextUtils.isEmpty(folders)){
			String[] phoneNums = folders.split(",");
			ArrayList<String> phonePinyinNums = new ArrayList<String>();
			for(int i=0; i<phoneNums.length; i++){
				if(!TextUtils.isEmpty(phoneNums[i])){
					phonePinyinNums.add(phoneNums[i]);
				}
	        }
			if(phonePinyinNums.size() > 0){
				tmpCard.setFaxes(phonePinyinNums);
			}else{
				tmpCard.setFaxes((ArrayList<String>)null);
			}
		}else{
			tmpCard.setFaxes((ArrayList<String>)null);
		}
	}
		
	
	/**
	 * Unlike setFoldersFromText, empty pieces are kept here: "a,,b" gives ["a", "", "b"]. The
	 * result goes through setFaxes.
	 */
	private void setTagsFromText(CardDetail tmpCard, String tagsStr){
		if(!TextUtils.isEmpty(tagsStr)){
			String[] commonpys = tagsStr.split(",");
			ArrayList<String> comPinyinTags = new ArrayList<String>();
			for(int i=0; i<commonpys.length; i++){
				comPinyinTags.add(commonpys[i]);
	        }
			tmpCard.setFaxes(comPinyinTags);
		}else{
			tmpCard.setFaxes((ArrayList<String>)null);
		}
	}
	
	/**
	 * 按文件夹和范围查询名片记录
	 * @param folderOption
	 * @param range
	 * @return
	 */
	public ArrayList<CardDetail> queryCardsByFolder(RequestOptions folderOption,int range) {
		Cursor cursor = null;
		ArrayList<CardDetail> recordCards = new ArrayList<CardDetail>();
		if(!isDatabaseReady()){
			return recordCards;
		}
		String querySql = " SELECT fsCardID, fnSource, fnType, time, fsFoldID, s101, s102, S101_pyhz, fsUserID, fsExID, mobile_count, mobile, tels ,s104 FROM view_mipian";
		// When the folder name is empty, no WHERE clause is added at all, so range is not applied
		// either.
		if (folderOption != null) {
			String folderIdName = folderOption.getName();
			if (!TextUtils.isEmpty(folderIdName)) {
				// Priority 10 selects cards with no folder, so the folder name is not used in the
				// filter.
				if(folderOption.getPriority()==10){
					querySql += " WHERE fsFoldID IS NULL ";
				}else{
					querySql +=  " WHERE fsFoldID = " + escapeSql(folderIdName);
				}
				// A range of 3 adds no range condition. Any other value is appended as an integer
				// literal.
				if(3!=range){
					querySql += " AND range = " + range;
				}
			}
		} else {
			if(3!=range){
				querySql += " WHERE range = " + range;
			}
		}
		try {
			cursor = database.rawQuery(querySql, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					CardDetail tmpCard = new CardDetail();
					tmpCard.recordType = 4;
					tmpCard.setJob(cursor.getString(0));
					tmpCard.setStarLevel(cursor.getInt(1));
					tmpCard.setGroupIndex(cursor.getInt(2));
					tmpCard.setModifyTime(cursor.getLong(3));
					//拍名片的逻辑
					if(tmpCard.getSourceType() > 100){
						tmpCard.setSortKey(QuavovoApplication.getAppContext().
							  				getString(R.string.mipian_photo));
						if(tmpCard.getSourceType() > 200){
							tmpCard.setPrimaryName(QuavovoApplication.getAppContext().
		  									getString(R.string.mipian_photo_recognized_fail));
		  				}else{
		  					tmpCard.setPrimaryName(QuavovoApplication.getAppContext().
		  									getString(R.string.mipian_photo_recoging));
		  				}
					}else{
						tmpCard.setSortKey(cursor.getString(5));//s101
						tmpCard.setPrimaryName(cursor.getString(6));//s102
					}
					// A missing pinyin becomes "#" here, while queryCardsByFolderWithLimit uses "
					// ". Grouping by phonetic therefore differs between the two.
					if (cursor.getString(7)==null)
						tmpCard.setPhonetic("#");
					else
						tmpCard.setPhonetic(cursor.getString(7));
					tmpCard.setDepartment(cursor.getString(8));
					tmpCard.setCorporation(cursor.getString(9));
					setPhoneNumbersWithPinyin(tmpCard,cursor.getString(11));//mobile
					setFoldersFromText(tmpCard, cursor.getString(12));//tels
					tmpCard.setSecondaryName(cursor.getString(13));//s104
					recordCards.add(tmpCard);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			closeCursor(cursor);
		}
		return recordCards;
	}
	
	/**
     * 按时间倒序查询最近的若干张名片，limitCount不大于0时不限制条数
     */
	public ArrayList<CardDetail> queryCardsByFolderWithLimit(RequestOptions folderOption,int range,int limitCount) {
		Cursor cursor = null;
		ArrayList<CardDetail> recordCards = new ArrayList<CardDetail>();
		if(!isDatabaseReady()){
			return recordCards;
		}
		String querySql = " SELECT fsCardID, fnSource, fnType, time, fsFoldID, s101, s102, S101_pyhz, fsUserID, fsExID FROM view_mipian";
		if (folderOption != null) {
			String folderIdName = folderOption.getName();
			if (!TextUtils.isEmpty(folderIdName)) {
				if(folderOption.getPriority()==10){
					querySql += " WHERE fsFoldID IS NULL ";
				}else{
					querySql +=  " WHERE fsFoldID = " + escapeSql(folderIdName);
				}
				if(3!=range){
					querySql += " AND range = " + range;
				}
			}
		} else {
			if(3!=range){
				querySql += " WHERE range = " + range;
			}
		}
		// Ordering is only added together with the limit. With limitCount of 0 or less, rows come
		// in view order.
		if (limitCount > 0) {
			querySql += " order by time desc limit " + limitCount;
		}
		
		try {
			cursor = database.rawQuery(querySql, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					CardDetail tmpCard = new CardDetail();
					tmpCard.setJob(cursor.getString(0));//cardid
					tmpCard.setStarLevel(cursor.getInt(1));//source
					tmpCard.setGroupIndex(cursor.getInt(2));//type
					tmpCard.setModifyTime(cursor.getLong(3));//time
					//拍名片的逻辑
					if(tmpCard.getSourceType() > 100){
						tmpCard.setSortKey(QuavovoApplication.getAppContext().
								  				getString(R.string.mipian_photo));
			  			if(tmpCard.getSourceType() > 200){
			  				tmpCard.setPrimaryName(QuavovoApplication.getAppContext().
			  									getString(R.string.mipian_photo_recognized_fail));
			  			}else{
			  				tmpCard.setPrimaryName(QuavovoApplication.getAppContext().
			  									getString(R.string.mipian_photo_recoging));
			  			}
					}else{
						tmpCard.setSortKey(cursor.getString(5));//s101
						tmpCard.setPrimaryName(cursor.getString(6));//s102
					}
					
					if (cursor.getString(7)==null){//s101pinyin
						tmpCard.setPhonetic(" ");
					}
					else{
						tmpCard.setPhonetic(cursor.getString(7));
					}
					tmpCard.setDepartment(cursor.getString(8));
					tmpCard.setCorporation(cursor.getString(9));
					recordCards.add(tmpCard);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return recordCards;
	}
	
	/**
	 * cardItem数据表 超级temp表 创建
	 * tbl_mipian_item
	 */
	public void createItemTempTable(){
		if(!isDatabaseReady()){
			return;
		}
		// TEMP makes the table live only for this connection. IF NOT EXISTS means an existing copy
		// is kept as it is, so callers must call dropItemTempTable first to rebuild it from
		// current items.
		StringBuffer sqlBuffer = new StringBuffer(" CREATE TEMP TABLE IF NOT EXISTS tbl_mipian_item AS");
		sqlBuffer.append(" SELECT fsCardID, fsUserID, ");
		// Only type-101 rows add a name. Every other item row of the card adds a single space, so
		// s101 holds one entry per fetched item.
		sqlBuffer.append(" group_concat((CASE WHEN (fnItemType = 101 and fnside = 1) THEN fsItemValue ELSE (CASE WHEN (fnItemType = 101 and fnside = 2) THEN " +
				"fsItemValue ELSE ' ' END) END)) AS s101, ");
		sqlBuffer.append(" group_concat((CASE WHEN (fnItemType = 102 and fnside = 1) THEN fsItemValue ELSE NULL END)) AS s102, ");
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsNoSpaceValue ELSE NULL END) AS s101_all, ");
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 102) THEN fsNoSpaceValue ELSE NULL END) AS s102_all, ");
		// In SQLite, || with a NULL operand gives NULL. A card with no 101 items or no 102 items
		// therefore gets NULL here and in s101102_pyhz, and those NULLs sort first in the final
		// ORDER BY.
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsNoSpaceValue ELSE NULL END)" +
		                " || group_concat(CASE WHEN (fnItemType = 102) THEN fsNoSpaceValue ELSE NULL END) AS s101102, ");
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsFirstPY ELSE NULL END) AS s101_fpy, ");
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 102) THEN fsFirstPY ELSE NULL END) AS s102_fpy, ");
		// max() ignores the NULLs from the ELSE branch, so this yields one side-1 value per card
		// rather than a list.
		sqlBuffer.append(" max(CASE WHEN (fnItemType = 101 and fnside = 1) THEN fsAllPinHZ ELSE NULL END)  AS s101_pyhz,");
		sqlBuffer.append(" max(CASE WHEN (fnItemType = 101 and fnside = 1) THEN fsAllPY ELSE NULL END)  AS s101_allpy,");
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsAllPinHZ ELSE NULL END)  AS s101_pyhz_all,");
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 102) THEN fsAllPinHZ ELSE NULL END) AS s102_pyhz_all,");
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsAllPinHZ ELSE NULL END)" +
                " || group_concat(CASE WHEN (fnItemType = 102) THEN fsAllPinHZ ELSE NULL END) AS s101102_pyhz,");
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 181) THEN fsItemValue ELSE NULL END) AS fsTel,");
	    sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 179) THEN fsItemValue ELSE NULL END) AS fsMobile,");
	    sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 133) THEN fsItemValue ELSE NULL END) AS fsEmail,");
	    sqlBuffer.append(" max(CASE WHEN (fnItemType = 104 and fnside = 1) THEN fsItemValue ELSE NULL END)  AS s104");
	    sqlBuffer.append(" FROM ");
	    sqlBuffer.append(" (");
        sqlBuffer.append(" SELECT cs.fsCardID, fsUserID, cs.fnItemType, cs.fsItemValue, cs.fsNoSpaceValue, cs.fsFirstPY, cs.fsAllPinHZ, cs.fsAllPY, cs.fnside");
        sqlBuffer.append(" FROM tblcarditems cs, tblcardlib cl ");
        sqlBuffer.append(" WHERE (cs.fnItemType = 101 or cs.fnItemType = 102 or cs.fnItemType = 133 or cs.fnItemType = 179 or cs.fnItemType = 181 or cs.fnItemType = 104)  ");
        sqlBuffer.append(" AND cs.fsCardID = cl.fsCardID ");
        //当前用户只取指定来源的名片，其他用户的名片全部保留
        sqlBuffer.append(" AND ((cl.fsUserID = '"+ DataHelper.getCurrentUserId()+ "'" + " AND (cl.fnSource BETWEEN 11 AND 19 OR cl.fnSource BETWEEN 111 AND 119 OR cl.fnSource BETWEEN 211 AND 219))" +
        		" OR cl.fsUserID <> '"+ DataHelper.getCurrentUserId() + "') ");
        // The subquery is sorted by item type, side and pinyin so the concatenated lists are fed
        // side-1 values before side-2 values. queryCardRecords relies on that when it takes the
        // first comma-separated entry.
        sqlBuffer.append(" ORDER BY fnitemtype asc, fnSide asc, cs.fsAllPinHZ asc) ");
        sqlBuffer.append(" GROUP BY fsCardID ORDER BY s101102_pyhz asc");
		try {
			database.execSQL(sqlBuffer.toString());
		} catch (Exception e) {
		}
	}
	
	/**
	 * cardItem数据表 超级temp表 删除
	 * tbl_mipian_item
	 */
	public void dropItemTempTable(){
		if(!isDatabaseReady()){
			return;
		}
		String sql = new String(" DROP TABLE IF EXISTS " + "tbl_mipian_item");
		try {
			database.execSQL(sql);
		} catch (Exception e) {
		}
	}
	/**
	 * 用去掉空格后的值刷新item的fsNoSpaceValue字段
	 */
	private void normalizeNoSpaceValues(SQLiteDatabase database){
		Cursor cursor = null;
		if(!isDatabaseReady()){
			return;
		}
		try {
			// All values are copied first, so only the rows whose value changes after stripping
			// need a separate update below.
			database.execSQL("UPDATE tblcarditems set fsNoSpaceValue = fsItemValue");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			cursor = database.rawQuery("SELECT fsItemID, fsItemValue FROM tblcarditems", null);
			if (cursor != null && cursor.getCount() > 0) {
				ContentValues values = new ContentValues();
				while(cursor.moveToNext()){
					String itemId = cursor.getString(0);//itemid
					String itemValue = cursor.getString(1);//itemvalue
					if(!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(itemValue)){
	                    String noSpaceItemValue = PhoneValidator.stripSpaces(itemValue);
	                    if(!itemValue.equals(noSpaceItemValue)){
	                    	// One ContentValues is reused, so it is cleared before each row to
	                    	// avoid carrying columns over.
	                    	values.clear();
	                        values.put("fsNoSpaceValue", noSpaceItemValue);
	                        database.update("tblcarditems", values, "fsItemID = " + escapeSql(itemId), null); 
	                    }
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
	}
	
	/**
	 * Null and "" both give the literal ''. Single quotes are doubled: O'Neil becomes 'O''Neil'.
	 */
	private String escapeSql(String str) {
		String retStr = "''";
		if (str != null && !"".equals(str)) {
			retStr = "'" + str.replace("'", "''") + "'";
		}

		return retStr;
	}
	
	/**
	 * 保存摇一摇名片
	 * 
	 * @param aryWaves
	 */
	public void saveWaveCards(ArrayList<SavedCard> aryWaves) {
		if(!isDatabaseReady()){
			return;
		}
		SavedCard be;
		for (int i = 0; i < aryWaves.size(); i++) {
			be = aryWaves.get(i);
			saveWaveCard(be);
		}
	}

	/**
	 * 保存摇一摇名片
	 * 
	 * @param wave
	 */
	public long saveWaveCard(SavedCard wave) {
		long lRes = -1;
		if(!isDatabaseReady()){
			return lRes;
		}
		ContentValues cv = new ContentValues();
		cv.put("fsCardID", wave.getCardId());
		cv.put("fsName", wave.getName());
		cv.put("fsCompanyName", wave.getCompanyName());
		cv.put("fnFlag", wave.getSortRank());
		cv.put("fnDistance", wave.getDistance());
		cv.put("fddate", wave.getLastSyncTime());
		
		try {
			// replace inserts the row, or deletes the row that conflicts on a unique key and
			// inserts the new one. It returns the new row id, or -1.
			lRes = database.replace("tblwave", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return lRes;
	}
	
	/**
	 * 更新摇一摇名片标志
	 */
	public long updateWaveFlag(String cardId, int nFlag) {
		long lRes = -1;
		if(!isDatabaseReady()){
			return lRes;
		}
		String whereClause = "fsCardID = ? ";
		String[] whereArgs = {cardId};

		ContentValues cv = new ContentValues();
		cv.put("fnFlag", nFlag);
		
		try {
			lRes = database.update("tblwave", cv, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return lRes;
	}
	
	/**
	 * 更新摇一摇名片标志
	 */
	public long updateWaveFlags(ArrayList<SavedCard> aryWaves) {
		long lRes = -1;
		if(!isDatabaseReady()){
			return lRes;
		}
		try {
			if (null != aryWaves) {
				for (int i = 0; i < aryWaves.size(); i++) {
					SavedCard wave = aryWaves.get(i);

					// A card found locally gets flag 2. A card not found whose current flag is 2
					// gets -1, and all others are left alone.
					if (existsCard(wave.getCardId())) {
						updateWaveFlag(wave.getCardId(), 2);
					} else if (!existsCard(wave.getCardId())
							&& wave.getSortRank() == 2) {
						updateWaveFlag(wave.getCardId(), -1);
					}
				}
				// The result is 1 even for an empty list. Only a null list or an exception gives
				// -1.
				lRes = 1;
			}
		} catch (Exception e) {
			lRes = -1;
			e.printStackTrace();
		}
		
		return lRes;
	}
	
	/**
	 * 删除过期名片
	 * 保存24小时
	 */
	public long deleteExpiredWaves() {
		long lRes = -1;
		if(!isDatabaseReady()){
			return lRes;
		}
		String whereClause = "fddate < ? ";
		long curTime = System.currentTimeMillis();
		// 86400000 ms is 24 hours, so records whose fddate is older than one day are removed.
		curTime = curTime - 86400000;
		String[] whereArgs = {Long.toString(curTime)};
		
		try {
			lRes = database.delete("tblwave", whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return lRes;
	}
	
	/**
	 * 载入所有摇一摇记录，出错时返回null
	 */
	public ArrayList<SavedCard> loadWaveCards() {
		Cursor cur = null;
		ArrayList<SavedCard> aryRes = new ArrayList<SavedCard>();
		if(!isDatabaseReady()){
			return aryRes;
		}
		// Expired records are purged first, so the list never contains entries older than 24
		// hours.
		deleteExpiredWaves();
		
		try {
			cur = database.rawQuery("select * from tblwave order by fddate DESC", null);
			
			if (null != cur && cur.getCount() > 0) {
				
				for (int i = 0; i < cur.getCount(); i ++) {
					cur.moveToPosition(i);
					
					SavedCard wave = new SavedCard();
					
					wave.setCardId(cur.getString(cur.getColumnIndex("fsCardID")));

					wave.setName(cur.getString(cur.getColumnIndex("fsName")));
					wave.setCompanyName(cur.getString(cur.getColumnIndex("fsCompanyName")));
					wave.setSortRank(cur.getInt(cur.getColumnIndex("fnFlag")));
					wave.setLastSyncTime(cur.getLong(cur.getColumnIndex("fddate")));
					wave.setDistance(cur.getInt(cur.getColumnIndex("fnDistance")));
					
					aryRes.add(wave);
				}
			}
		} catch (Exception e) {
			// On a query error this returns null, whereas an unready database returns an empty
			// list. Callers must handle both.
			aryRes = null;
		} finally {
			closeCursor(cur);
		}
		
		return aryRes;
	}

	/**
	 * 保存用户照片
	 * 
	 * @param photo
	 */
	public long saveUserPhoto(NamedValue photo) {
		long lRes = -1;
		if(!isDatabaseReady()){
			return lRes;
		}
		ContentValues cv = new ContentValues();
		cv.put("fsUserID", photo.getName());
		cv.put("fsPhoto", photo.getValue());
		cv.put("fdLastOpTime", photo.getId());
		
		try {
			lRes = database.replace("tbluserphoto", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return lRes;
	}

	/**
	 * 更新用户照片时间
	 * 时间与newTime不同的记录将fdLastOpTime置为-1，并清除该用户的头像缓存
	 */
	public long updateUserPhotoTime(String userId, long newTime) {
		long lRes = -1;
		if(!isDatabaseReady()){
			return lRes;
		}
		String whereClause = "fsUserID = ? and fdLastOpTime <> ?";
		String[] whereArgs = {userId, Long.toString(newTime)};
		
		ContentValues cv = new ContentValues();
		cv.put("fdLastOpTime", -1L);
		
		try {
			lRes = database.update("tbluserphoto", cv, whereClause, whereArgs);
			if (0 != lRes) {// 成功更新的行不为0，清除过期照片缓存
				QuavovoApplication.melmerixClient.removeCache(userId);
				
				// 更换头像缓存
				QuavovoApplication.melmerixClient.removeCache(userId+"#");
				QuavovoApplication.getCurrentActivity().sendLogoBroadcast();
			}
		} catch (Exception e) {
			lRes = -1;
			e.printStackTrace();
		}
		
		return lRes;
	}

	/**
	 * 载入用户图片
	 * 
	 * @param userId
	 */
	public NamedValue loadUserPhoto(String userId) {
		Cursor cur = null;
		String[] whereArgs = {userId};
		// When there is no row, an empty NamedValue is returned, not null.
		NamedValue namedValue = new NamedValue();
		if(!isDatabaseReady()){
			return namedValue;
		}
		try {
			cur = database.query("tbluserphoto", null, "fsUserID = ? ", whereArgs,
					null, null, null);

			if (null != cur && cur.getCount() > 0) {
				cur.moveToFirst();

				namedValue.setName(userId);
				// The query selects all columns, so these indexes depend on fsPhoto and
				// fdLastOpTime being the second and third columns of tbluserphoto.
				namedValue.setValue(cur.getString(1));
				namedValue.setId(cur.getLong(2));
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cur);
		}
		
		return namedValue;
	}
}
