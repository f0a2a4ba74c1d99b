package com.quavovo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.melmerix.image.cache.CountryInfo;
import com.melmerix.image.cache.PhoneTypeInfo;
import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.Department;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ContactInfo2;
import com.quavovo.model.RequestOptions;
import com.quavovo.util.PhoneNumberParser;
import com.manager.task.core.TaskRecord;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper over the app's SQLite tables for phone formats, user mobiles, cards, default country
 * codes, TCP messages and company users. Most methods return quietly or give an empty or null
 * result when isDatabaseReady() is false.
 */
public class CardDatabase extends SQLiteOpenHelper {
	String sqlCreate;
	String sqlIndex;
	String sqlView;
	String sqlTrigger;
	String sqlSelect;
	String sqlInsert;
	String sqlUpdate;
	String sqlDelete;
	String sqlDrop;
	String sqlAlter;
	String sqlJoin;
	String sqlWhere;
	String sqlOrder;
	String sqlGroup;
	String sqlLimit;
	private SQLiteDatabase database;

	/**
	 * 获取所有电话格式, 包括用户格式和电话格式
	 */
	public Map<String, PhoneTypeInfo> loadFormatStatuses() {
		if (!isDatabaseReady()) {
			return null;
		}
		StringBuilder sql = new StringBuilder();
		sql.append("select ");
		sql.append("format");
		sql.append(".");
		sql.append("fsFormat");
		sql.append(" , ");
		sql.append("(");
		sql.append(" case when ");
		sql.append("user");
		sql.append(".");
		sql.append("fnStatus");
		// A format with no matching user mobile gets status 2 from the left join.
		sql.append(" is null then 2 else user.fnStatus end ) as fnStatus");
		sql.append(" , ");
		sql.append("format");
		sql.append(".");
		sql.append("fsMobile");
		sql.append(" from (");
		sql.append("SELECT fsMobile , fsFormat FROM tblformatmobile");
		sql.append(") format");
		sql.append(" left join (");
		// Grouping by fsMobile keeps one status per mobile, so the join cannot fan out a format
		// row.
		sql.append(" SELECT fsMobile , fnStatus FROM tblusermobile GROUP BY fsMobile");
		sql.append(") user ");
		sql.append(" on ");
		sql.append("user");
		sql.append(".");
		sql.append("fsMobile");
		sql.append(" = ");
		sql.append("format");
		sql.append(".");
		sql.append("fsFormat");
		sql.append(" group by ");
		sql.append("format");
		sql.append(".");
		sql.append("fsFormat");
		sql.append(", ");
		sql.append("format");
		sql.append(".");
		sql.append("fsMobile");
		Cursor cursor = null;
		Map<String, PhoneTypeInfo> datas = null;
		try {
			cursor = database.rawQuery(sql.toString(), null);
			datas = new HashMap<String, PhoneTypeInfo>();
			PhoneTypeInfo countryCode = new PhoneTypeInfo();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String name = cursor.getString(0);
					PhoneTypeInfo info = new PhoneTypeInfo();
					info.name = name;
					info.errorCode = cursor.getInt(1);
					info.code = cursor.getString(2);
					// Keyed by fsMobile (column 2), not by format. A later row with the same
					// mobile overwrites the earlier one.
					datas.put(info.code, info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the caller gets null rather than a partial map. With no rows it gets
			// an empty map.
			datas = null;
		} finally {
			closeCursor(cursor);
		}
		return datas;
	}

	/**
	 * 保存默认的国家信息
	 * @param country
	 * @param type 类型, 为0时先清空已有记录
	 */
	public void saveDefCode(CountryInfo country, int type) {
		if (!isDatabaseReady()) {
			return;
		}
		// Type 0 wipes every stored default, including those of other types, before inserting.
		if (type == 0) {
			clearDefCodes();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("insert or replace into tbldefcode");

		sb.append(" (");

		sb.append("fsKey");
		sb.append(", ");
		sb.append("fsName");
		sb.append(", ");
		sb.append("fsCode");
		sb.append(", ");
		sb.append("fnType");

		sb.append(") values (");

		sb.append(escapeSql(country.key));
		sb.append(", ");
		sb.append(escapeSql(country.name));
		sb.append(", ");
		sb.append(escapeSql(country.code));
		sb.append(", ");
		sb.append(type);

		sb.append(")");
		database.execSQL(sb.toString());
	}
	
	public void clearDefCodes(){
		if (!isDatabaseReady()) {
			return;
		}
		database.execSQL("delete from tbldefcode");
	}

	public CountryInfo loadDefCode(int type) {
		if (!isDatabaseReady()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("select ");
		sb.append("fsKey");
		sb.append(", ");
		sb.append("fsName");
		sb.append(", ");
		sb.append("fsCode");
		sb.append(" from ");
		sb.append("tbldefcode");
		sb.append(" where ");
		sb.append("fnType");
		sb.append("=");
		sb.append(type);

		Cursor cursor = null;
		CountryInfo country = null;
		try {
			cursor = database.rawQuery(sb.toString(), null);
			if (null != cursor) {
				// Only the first matching row is used.
				if (cursor.moveToFirst()) {
					country = new CountryInfo();
					country.key = cursor.getString(0);
					country.name = cursor.getString(1);
					country.code = cursor.getString(2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			country = null;
		} finally {
			closeCursor(cursor);
		}
		return country;
	}

	/**
	 * Column order must match the SELECT in queryCards and loadMobileCards. A null or empty column
	 * leaves that list unset on the card.
	 */
	private CardDetail readCard(Cursor c) {
		CardDetail card = new CardDetail();
		card.setJob(c.getString(0));
		card.setStarLevel(c.getInt(1));
		card.setSortKey(c.getString(2));
		card.setPrimaryName(c.getString(3));
		card.setDepartment(c.getString(4));
		String str = c.getString(5);
		if (!TextUtils.isEmpty(str)) {
			String[] strs = str.split(",");
			ArrayList<String> mobiles = new ArrayList<String>();
			for (String s : strs) {
				// Validity is checked on the normalized form, but the raw piece is stored.
				// Duplicates are compared on the raw text.
				if (PhoneNumberParser.isValid(PhoneNumberParser.normalize(s))) {
					if (!mobiles.contains(s))
						mobiles.add(s);
				}
			}
			card.setMobiles(mobiles);
		}
		str = c.getString(6);
		if (!TextUtils.isEmpty(str)) {
			String[] strs = str.split(",");
			ArrayList<String> mails = new ArrayList<String>();
			for (String s : strs) {
				if (PhoneValidator.isValid(s)) {
					mails.add(s);
				}
			}
			card.setEmails(mails);
		}
		str = c.getString(7);
		if (!TextUtils.isEmpty(str)) {
			String[] strs = str.split(",");
			ArrayList<String> faxes = new ArrayList<String>();
			for (String s : strs) {
				// Fax pieces are only stripped of empty entries, e.g. "a,,b" gives [a, b].
				if (!TextUtils.isEmpty(s)) {
					faxes.add(s);
				}
			}
			card.setFaxes(faxes);
		}
		return card;
	}

	/**
	 * 查询全部名片
	 */
	public List<CardDetail> queryCards(RequestOptions params) {
		List<CardDetail> cardInfos = new ArrayList<CardDetail>();
		if (!isDatabaseReady()) {
			return cardInfos;
		}
		StringBuilder selection = new StringBuilder();
		// Sources 113 and 213 are always excluded, whatever the options.
		selection.append("SELECT fsCardID, fnSource, s101, s102, fsUserID, mobile, mail, tels FROM view_mipian  where fnSource not in(113,213) ");

		if (params != null) {
			String key = params.getName();
			if (!TextUtils.isEmpty(key)) {
				// The folder filter applies only when a name is given. Priority 10 selects cards
				// with no folder, and any other priority selects the folder equal to the name.
				if (params.getPriority() == 10) {
					selection.append(" AND ").append(
							"fsFoldID").append(" IS NULL");
				} else {
					selection.append(" AND ").append(
							"fsFoldID").append(" = ")
							.append(escapeSql(key));
				}
			}
		}
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selection.toString(), null);

			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					CardDetail card = readCard(cursor);
					// 跳过既无手机号也无邮箱的此类名片
					if (card.getRating() <= 100 && CardDetail.isTeenRange(card.getRating())
							&& (card.getMobiles() == null || card.getMobiles().size() <= 0)
							&& (card.getEmails() == null || card.getEmails().size() <= 0)) {
						continue;
					}
					cardInfos.add(card);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return cardInfos;
	}

	/**
	 * 查询全部带手机号的名片
	 */
	public List<CardDetail> loadMobileCards() {
		List<CardDetail> cardInfos = new ArrayList<CardDetail>();
		if (!isDatabaseReady()) {
			return cardInfos;
		}
		StringBuilder selection = new StringBuilder();
		// Only sources up to 100 with a non-empty mobile column are returned.
		selection.append("SELECT fsCardID, fnSource, s101, s102, fsUserID, mobile, mail, tels FROM view_mipian  WHERE fnSource <= 100 and mobile IS NOT NULL AND LENGTH(mobile) > 0");
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selection.toString(), null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					CardDetail card = readCard(cursor);
					cardInfos.add(card);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return cardInfos;
	}

	/**
	 * 保存电话号码和对应的格式
	 * 
	 * @param mobile
	 * @param format
	 * @param status
	 */
	public void updateFormat(String mobile, String format, int status) {
		if (!isDatabaseReady() || TextUtils.isEmpty(mobile)
				|| TextUtils.isEmpty(format))
			return;
		StringBuilder query = new StringBuilder();
		query.append("select ");
		query.append("fnStatus");
		query.append(", ");
		query.append("fsFormat");
		query.append(" from ");
		query.append("tblformatmobile");
		query.append(" where ");
		query.append("fsMobile");
		query.append(" = ");
		query.append(escapeSql(mobile));
		Cursor cursor = null;
		// -1 means no stored row, so any status of -1 or more is written.
		int kind = -1;
		String oldFormat = "";
		try {
			cursor = database.rawQuery(query.toString(), null);
			if (cursor != null && cursor.moveToFirst()) {
				kind = cursor.getInt(0);
				oldFormat = cursor.getString(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			kind = -1;
		} finally {
			closeCursor(cursor);
		}
		// This deletes every row with the old format, not only this mobile's. When no row existed,
		// oldFormat is "" and rows with an empty format are removed.
		if (!format.equals(oldFormat))
			deleteFormat(oldFormat);

		// A status lower than the stored one is ignored, so a status is never downgraded here.
		if (status >= kind)
			replaceFormatMobile(mobile, format, status);
	}

	public void replaceFormatMobile(String mobile, String format, int status) {
		if (!isDatabaseReady())
			return;
		ContentValues cvs = new ContentValues();
		cvs.put("fsMobile", mobile);
		cvs.put("fsFormat", format);
		cvs.put("fnStatus", status);
		database.replace("tblformatmobile", null, cvs);
	}

	/**
	 * 保存格式字串信息
	 * 
	 * @param datas
	 */
	public void saveFormatMap(Map<String, String> datas) {
		if (!isDatabaseReady())
			return;
		if (datas == null || datas.size() <= 0)
			return;
		if (database != null)
			try {
				database.beginTransaction();

				for (Map.Entry<String, String> entry : datas.entrySet()) {
					if (entry != null) {
						// An empty format is saved with status 0 and a non-empty one with status
						// 1.
						int status = TextUtils.isEmpty(entry.getValue()) ? 0
								: 1;
						replaceFormatMobile(entry.getKey(), entry.getValue(),
								status);
					}
				}
				// If any row throws, this is skipped and endTransaction rolls back the whole
				// batch. The exception is swallowed.
				database.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				if (database != null)
					database.endTransaction();
			}
	}

	/**
	 * 通过号码查询其格式
	 * 
	 * @param mobile
	 */
	public PhoneTypeInfo loadFormatByMobile(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT ");
		sb.append("fsMobile").append(",");
		sb.append("fsFormat").append(",");
		sb.append("fnStatus");
		sb.append(" FROM ");
		sb.append("tblformatmobile");
		sb.append("  WHERE ");
		sb.append("fsMobile");
		sb.append(" = ").append(escapeSql(mobile));
		Cursor cursor = null;
		PhoneTypeInfo datas = null;
		try {
			// There is no readiness check here, so the database must already be open.
			cursor = database.rawQuery(sb.toString(), null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					datas = new PhoneTypeInfo();
					datas.code = cursor.getString(0);
					datas.name = cursor.getString(1);
					datas.kind = cursor.getInt(2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return datas;
	}

	/**
	 * 通过格式查询其号码
	 * 
	 * @param format
	 */
	public ArrayList<String> loadMobilesByFormat(String format) {
		if (TextUtils.isEmpty(format)) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT ");
		sb.append("fsMobile");
		sb.append(" FROM ");
		sb.append("tblformatmobile");
		sb.append("  WHERE ");
		sb.append("fsFormat");
		sb.append(" = ").append(escapeSql(format));
		Cursor cursor = null;
		ArrayList<String> datas = null;
		try {
			cursor = database.rawQuery(sb.toString(), null);
			// An empty list means no match, and null means empty input or a query failure.
			datas = new ArrayList<String>();
			if (null != cursor) {
				while (cursor.moveToNext()) {
					datas.add(cursor.getString(0));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			datas = null;
		} finally {
			closeCursor(cursor);
		}

		return datas;
	}

	/**
	 * 删除格式表中对单个格式删除
	 * 
	 * @param format
	 */
	public void deleteFormat(String format) {
		if (!isDatabaseReady())
			return;
		StringBuilder sb = new StringBuilder();
		sb.append(" DELETE FROM ");
		sb.append("tblformatmobile");
		sb.append(" WHERE ");
		sb.append("fsFormat").append("=")
				.append(escapeSql(format));
		database.execSQL(sb.toString());
	}

	/**
	 * 删除格式表中无效的格式
	 * 
	 */
	public void deleteInvalidFormats() {
		if (!isDatabaseReady())
			return;
		StringBuilder sb = new StringBuilder();
		sb.append(" DELETE FROM ");
		sb.append("tblformatmobile");
		sb.append(" WHERE ");
		// Only statuses 1 and 3 survive.
		sb.append("fnStatus").append(" NOT IN(")
				.append(1).append(",")
				.append(3).append(")");
		database.execSQL(sb.toString());
	}

	/**
	 * 清空格式表
	 * 
	 */
	public void clearFormats() {
		if (!isDatabaseReady())
			return;
		StringBuilder sb = new StringBuilder();
		sb.append(" DELETE FROM ");
		sb.append("tblformatmobile");
		database.execSQL(sb.toString());
	}

	/**
	 * 保存联系人通讯录中的电话
	 * 
	 * @param datas
	 */
	public void saveUserMobiles(ArrayList<ContactInfo2> datas) {
		if (!isDatabaseReady()) {
			return;
		}
		if (datas == null || datas.size() <= 0) {
			return;
		}
		if (null != database) {
			try {
				database.beginTransaction();
				for (int i = 0; i < datas.size(); i++) {
					ContactInfo2 info = datas.get(i);
					saveUserMobile(info.getUserId(), info.getMobile(),
							info.getStatus());
				}
				// One failing row rolls back every row of the batch.
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();
			}
		}
	}

	public void saveUserMobile(String userId, String mobile, int status) {
		if (!isDatabaseReady()) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("INSERT OR REPLACE INTO ").append(
				"tblusermobile").append(" (").append(
				"fsUserID").append(", ").append(
				"fsMobile").append(", ").append(
				"fnStatus").append(" ) ").append(
				" VALUES ").append(" (").append(escapeSql(userId)).append(", ")
				.append(escapeSql(mobile)).append(", ").append(status).append(
						" ) ");
		database.execSQL(sb.toString());
	}

	/**
	 * 删除联系人通讯录中的电话号码
	 * 
	 * @param mobile
	 */
	public void deleteUserMobile(String mobile) {
		if (!isDatabaseReady() || TextUtils.isEmpty(mobile)) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" DELETE FROM ");
		sb.append("tblusermobile");
		sb.append(" WHERE ");
		sb.append("fsMobile").append("=")
				.append(escapeSql(mobile));
		database.execSQL(sb.toString());
	}

	/**
	 * 通过电话号码的到其用户信息
	 * 
	 * @param mobiles
	 */
	public Map<String, PhoneTypeInfo> loadUsersByMobiles(ArrayList<String> mobiles) {
		Map<String, PhoneTypeInfo> datas = new HashMap<String, PhoneTypeInfo>();
		if (!isDatabaseReady()) {
			return datas;
		}
		StringBuffer mobileBuffer = new StringBuffer();
		mobileBuffer.append("(");
		// Each mobile is quoted with single quotes doubled, e.g. 12'3 becomes '12''3'. A null
		// element becomes the literal 'null'.
		for (String mobile : mobiles) {
			// 转义单引号, 避免拼接的SQL被破坏
			mobileBuffer.append("'").append(String.valueOf(mobile).replace("'", "''")).append("',");
		}
		// Drops the trailing comma, e.g. "('a','b'," becomes "('a','b'". The closing parenthesis
		// is appended below.
		mobileBuffer.setLength(mobileBuffer.length() - 1);

		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT ");
		sb.append("fsUserID").append(",");
		sb.append("fsMobile").append(",");
		sb.append("fnStatus");
		sb.append(" FROM ");
		sb.append("tblusermobile");
		sb.append(" WHERE ");
		sb.append("fsMobile");
		sb.append(" IN ").append(mobileBuffer.append(")").toString());
		// This query runs outside the try, so a SQL error here propagates to the caller.
		Cursor cursor = database.rawQuery(sb.toString(), null);
		if (null != cursor) {
			try {
				while (cursor.moveToNext()) {
					PhoneTypeInfo info = new PhoneTypeInfo();
					info.pattern = cursor.getString(0);
					info.code = cursor.getString(1);
					info.errorCode = cursor.getInt(2);
					// Keyed by mobile. If one mobile belongs to several users, the last row read
					// wins.
					datas.put(info.code, info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCursor(cursor);
			}
		}
		return datas;
	}

	/**
	 * 读取tcp消息表
	 */
	public List<TaskRecord> loadTcpMessages() {
		List<TaskRecord> datas = new ArrayList<TaskRecord>();
		if (!isDatabaseReady()) {
			return datas;
		}
		Cursor cursor = null;
		try {
			cursor = database.query("tbltcpmsg",
					null, null, null, null, null, null);
			if (null != cursor && cursor.getCount() > 0) {
				// Columns are looked up by name, so the table's column order does not matter here.
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					TaskRecord record = new TaskRecord();
					record.fromUserId = cursor
							.getString(cursor
									.getColumnIndex("fsFromUserId"));
					record.msgContent = cursor
							.getString(cursor
									.getColumnIndex("fsMsgContent"));
					record.uuid = cursor
							.getInt(cursor
									.getColumnIndex("fnUuid"));
					// The narrowing cast keeps only the low 8 bits, e.g. 300 becomes 44.
					record.msgType = (byte) cursor
							.getInt(cursor
									.getColumnIndex("fnMsgType"));
					datas.add(record);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure, rows already read are discarded and an empty list is returned.
			datas = new ArrayList<TaskRecord>();
		} finally {
			closeCursor(cursor);
		}
		return datas;
	}

	public void saveTcpMessage(TaskRecord record) {
		if (!isDatabaseReady()) {
			return;
		}
		ContentValues cvs = new ContentValues();
		cvs.put("fnUuid", Integer.valueOf(record.uuid));
		cvs.put("fnMsgType", Byte.valueOf(record.msgType));
		cvs.put("fsFromUserId", record.fromUserId);
		cvs.put("fsMsgContent", record.msgContent);
		// fnUuid is the null-column hack, so an insert with otherwise empty values still produces
		// a row.
		database.insert("tbltcpmsg",
				"fnUuid", cvs);
	}

	public void deleteTcpMessage(int uuid) {
		if (!isDatabaseReady()) {
			return;
		}
		// The uuid is passed as a bound argument, so no quoting is needed.
		String[] whereArgs = { Integer.toString(uuid) };
		try {
			database.delete("tbltcpmsg",
					"fnUuid = ? ", whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图像名片(评级大于100)时设置占位名称, 返回是否为图像名片
	 * */
	private boolean applyPhotoStatus(CardDetail cardInfo) {
		boolean isPhoto=false;
		// Up to 100 is left untouched and returns false. 101 to 200 gets the "recognizing" name,
		// and above 200 gets the "recognition failed" name.
		if (cardInfo.getRating() > 100) {
			cardInfo.setSortKey(QuavovoApplication.getAppContext().getString(
					R.string.mipian_photo));
			if (cardInfo.getRating() > 200) {
				cardInfo
				.setPrimaryName(QuavovoApplication.getAppContext().getString(
						R.string.mipian_photo_recognized_fail));
				isPhoto=true;
			} else {
				cardInfo
						.setPrimaryName(QuavovoApplication.getAppContext().getString(
								R.string.mipian_photo_recoging));
				isPhoto=true;
			}
		}
		return isPhoto;
		
	}
	/**
	 * 保存员工 返回subId
	 */
	public long saveCompanyUser(Department department){
		// Stays -1 when the database is not ready, when replace fails, or when it throws.
		// Otherwise it holds the new row id.
		long subId=-1;
		if (!isDatabaseReady()) {
			return subId;
		}
		ContentValues cvs = new ContentValues();
		cvs.put("fsDepartID",department.departId);
		cvs.put("fsUserID",department.userId);
		cvs.put("fsName",department.name);
		cvs.put("fnStatus",department.status);
		cvs.put("fsDepartReamrk",department.remark);
		cvs.put("fdLastOpTime",department.lastOpTime);
		try {
			subId=database.replace("tblcompanyuser", 
					"fsDepartID", cvs);
		} catch (Exception e) {
		}
		return subId;
	}
	/**
	 * 取员工信息
	 */
	public Department loadCompanyUser(String departId){
		Department department = null;
		if (!isDatabaseReady()) {
			return department;
		}
		StringBuilder sql=new StringBuilder();
		// SELECT * relies on the table's column order matching the indices read below: departId,
		// userId, name, status, remark, lastOpTime.
		sql.append(" SELECT * FROM ").append("tblcompanyuser");
		sql.append("  WHERE ").append("fsDepartID").append(" = ")
		.append(escapeSql(departId));
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql.toString(), null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					department=new Department();
					department.departId=cursor.getString(0);
					department.userId=cursor.getString(1);
					department.name=cursor.getString(2);
					department.status=cursor.getInt(3);
					department.remark=cursor.getString(4);
					department.lastOpTime=cursor.getLong(5);
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
			department = null;
		} finally {
			closeCursor(cursor);
		}
		return department;
	}
	/**
	 * Accepts null and already-closed cursors, so every finally block can call it unconditionally.
	 */
	public void closeCursor(Cursor cursor){
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
	}
}
