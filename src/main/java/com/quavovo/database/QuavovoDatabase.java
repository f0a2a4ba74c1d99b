/*
 * Keeps local account records and numbered configuration values in an SQLite file at schema
 * version 9. A single shared helper opens the writable database once in its constructor, and the
 * public queries reuse that handle. Account rows move to and from CardStyle objects: saveUser
 * encrypts the password through CipherUtil before writing, and readUser decrypts it on the way
 * back. Configuration rows are keyed by an integer type carried in Category objects, and the ID
 * stored under type 1 is what getCurrentUser and updateCompanyCount use to pick an account.
 * onUpgrade brings older files up to date either by dropping and recreating tables or by adding
 * columns in sequence.
 */
package com.quavovo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.melmerix.util.CipherUtil;
import com.quavovo.model.CardStyle;
import com.quavovo.model.Category;
import com.quavovo.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QuavovoDatabase extends SQLiteOpenHelper {

	 /**
	  * Cleared by close, so the next getInstance builds a fresh helper and reopens the file.
	  */
	 private static QuavovoDatabase instance = null;
	 /**
	  * Opened in the constructor, so creating the helper already runs onCreate or onUpgrade when
	  * needed.
	  */
	 private SQLiteDatabase database = null;
	 
	 public QuavovoDatabase(Context context){
		 // Version 9: a file at a lower version goes through onUpgrade before getWritableDatabase
		 // returns.
		 super(context,"Quavovo.db",null,9);
		 database = this.getWritableDatabase();
	 }
	 
	 public static QuavovoDatabase getInstance(Context context) {
		 if(instance == null){
			 // The application context is kept instead of the caller's, so the singleton does not
			 // hold on to an activity.
			 instance = new QuavovoDatabase(context.getApplicationContext());
		 }
		 return instance;
	 }
	 
	 @Override
	public synchronized void close() {
		 // Only the first close after opening has any effect; after it database is null and later
		 // calls return at once.
		 if(database != null){
			 database.close();
			 super.close();
			 database = null;
			 instance = null;
		 }
	}
	 
	 /**
	  * 用户表：存储本地用户信息；
	  * 表名：tbluser
	  */
	 String createUserTableSql = "CREATE TABLE tbluser"
							+ "("
							+ "fsUserID VARCHAR(40) NOT NULL,"             //用户ID
							+ "fsUser VARCHAR(64),"								    //用户名
							+ "fsPass VARCHAR(32),"								    //密码
							+ "fsCardID VARCHAR(40),"								//用户名片的名片ID
							+ "fnAutoUpdate INT DEFAULT 1,"						    //自动更新
							+ "fsKey VARCHAR(64),"								    //服务器提供的key
							+ "fnEncryptType INT,"								    //加密方式
							+ "fnAutoLogin INT DEFAULT 0,"							//自动登录：0->不自动登录；1->自动登录
							+ "fnUserNO INT,"									    //数字化的用户名
							+ "fdLastLogin DATETIME,"								//上次登录时间
							+ "fnNotify INT DEFAULT 1,"							//是否接收新消息的通知
							+ "fnShowInComingCall INT DEFAULT 1,"						              //呼叫时是否显示名片：0->不显示；1->显示
							+ "fnNotifySound INT DEFAULT 1,"						//新消息通知时的声音：0->无声；1->通知声
							+ "fnSyncContacts INT DEFAULT 2,"						//同步联系人
							+ "fnbranchcode INT,"
							+ "fsurl VARCHAR,"
							+ "fsAppcode VARCHAR,"
							+ "fsAuthCode VARCHAR,"
							+ "fsFirstrandom VARCHAR,"
							+ "fsPrerandom VARCHAR,"
							+ "fnCompanyCount INT DEFAULT 0," //通讯录个数
							+ "PRIMARY KEY (fsUserID)"
							+ ")";
	 
	 /**
	  * 系统配置表，存储系统的重要信息和参数
	  * 表名：tblsysconf
	  */
	 String createSysConfTableSql = "CREATE TABLE tblsysconf"
									 + "("
									 + "fnType INT,"								   //配置类型，1：当前用户的用户ID
									 + "fsValue VARCHAR(200),"
									 + "fsConfigParam3 VARCHAR(200),"
									 + "fnConfigParam1 INT,"	
									 + "PRIMARY KEY (fnType)"
									 + ")";
	 
	 /**
	  * These drop statements cover tables from earlier schemas as well as the two current ones;
	  * "if exists" lets each run even on a file that never had that table.
	  */
	 String dropUserTableSql = "drop table if exists tbluser";
	 String dropSysConfTableSql = "drop table if exists tblsysconf";
	 String dropNearCardTableSql = "drop table if exists tblnearcard";
	 String dropCardTempTableSql = "drop table if exists tblcardtemp";
	 String dropBigDataTableSql = "drop table if exists tblbigdata";
	 
	 String dropCardTableSql = "drop table if exists tblcard";
	 String dropCardImageDataTableSql = "drop table if exists tblcardimagedata";
	 String dropCardLibTableSql = "drop table if exists tblcardlib";
	 String dropCardItemsTableSql = "drop table if exists tblcarditems";
	 String dropCardTraceTableSql = "drop table if exists tblcardtrace";
	 String dropChatLogTableSql = "drop table if exists tblchatlog";
	 String dropFoldCardTableSql = "drop table if exists tblfoldcard";
	 String dropFoldNameTableSql = "drop table if exists tblfoldname";
	 String dropUpdateTableSql = "drop table if exists tblupdate";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createUserTableSql);
		db.execSQL(createSysConfTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Versions below 4 return after rebuilding. From 4 on, each case falls through to the
		// next, so a file at version 5 gets fnSyncContacts, then fnShowInComingCall, then the four
		// code columns, then fnCompanyCount.
		if(newVersion > oldVersion){
			switch (oldVersion) {
			case 1:
			case 2:
			case 3:
				// Versions 1 to 3 are not migrated: every table is dropped, which loses all stored
				// accounts and settings, and the current schema is created from scratch.
				db.execSQL(dropUserTableSql);
				db.execSQL(dropSysConfTableSql);
				db.execSQL(dropNearCardTableSql);
				db.execSQL(dropCardTempTableSql);
				db.execSQL(dropBigDataTableSql);
				
				db.execSQL(dropCardTableSql);
				db.execSQL(dropCardImageDataTableSql);
				db.execSQL(dropCardLibTableSql);
				db.execSQL(dropCardItemsTableSql);
				db.execSQL(dropCardTraceTableSql);
				db.execSQL(dropChatLogTableSql);
				db.execSQL(dropFoldCardTableSql);
				db.execSQL(dropFoldNameTableSql);
				db.execSQL(dropUpdateTableSql);
				onCreate(db);
				return;
			case 4:
				// Encrypts every stored password in place, using this upgrade's db handle, before
				// the column additions below run.
				upgradePasswords(db);
			case 5:
				String alterTableSql1 = "ALTER TABLE tbluser ADD fnSyncContacts INT DEFAULT 2;";
				db.execSQL(alterTableSql1);
			case 6:
				String alterTableSql2 = "ALTER TABLE tbluser ADD fnShowInComingCall INT DEFAULT 1;";
				db.execSQL(alterTableSql2);
			case 7:
				String alterTableSql3 = "ALTER TABLE tbluser ADD fsAppcode VARCHAR;";
				db.execSQL(alterTableSql3);
				String alterTableSql4 = "ALTER TABLE tbluser ADD fsAuthCode VARCHAR;";
				db.execSQL(alterTableSql4);
				String alterTableSql5 = "ALTER TABLE tbluser ADD fsFirstrandom VARCHAR;";
				db.execSQL(alterTableSql5);
				String alterTableSql6 = "ALTER TABLE tbluser ADD fsPrerandom VARCHAR;";
				db.execSQL(alterTableSql6);
			case 8:
				String alterTableSql7 = "ALTER TABLE tbluser ADD fnCompanyCount INT DEFAULT 0;";
				db.execSQL(alterTableSql7);
				// Only this column is needed from version 8; a file already at 9 never enters
				// onUpgrade.
				break;
			}
			
		}
	}
	
	/**
	 * 保存用户信息,密码存储前经过加密
	 * @param entitiy
	 * @return
	 */
	public long saveUser(CardStyle entitiy){
		// The user ID is the primary key, so without one nothing is written and -1 is returned.
		if(!TextUtils.isEmpty(entitiy.getFontFamily())){
			ContentValues values = new ContentValues();
			values.put("fsUserID", entitiy.getFontFamily());
			values.put("fsUser", entitiy.getFontName());
			// CardStyle fields carry the account columns; the value from getSubtitle is encrypted
			// here, which matches the decrypt in readUser.
			values.put("fsPass", CipherUtil.encrypt(entitiy.getSubtitle()));
			values.put("fsCardID", entitiy.getWatermark());
			values.put("fnAutoUpdate", entitiy.getLayout());
			values.put("fsKey", entitiy.getTagline());
			values.put("fnEncryptType", entitiy.getColumns());
			values.put("fnAutoLogin", entitiy.getRows());
			values.put("fnUserNO", entitiy.getMargin());
			values.put("fdLastLogin", entitiy.getTimestamp());
			values.put("fnNotify", entitiy.getScale());
			values.put("fnShowInComingCall",entitiy.getDensity());
			values.put("fnNotifySound", entitiy.getOpacity());
			values.put("fnSyncContacts",entitiy.getStyleId());
			values.put("fnbranchcode",entitiy.getFontSize());
			values.put("fsurl",entitiy.getLogoUrl());
			values.put("fsAuthCode",entitiy.getBgImage());
			values.put("fsAppcode",entitiy.getShareText());
			values.put("fsFirstrandom",entitiy.getShareLink());
			values.put("fsPrerandom",entitiy.getQrUrl());
			values.put("fnCompanyCount",entitiy.getCornerRadius());
			try {
				// replace removes any row with the same fsUserID and inserts this one, so saving
				// acts as an upsert; it returns the new row ID, or -1 on failure.
				return database.replace("tbluser", "fsCardID", values);
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		return -1;
	}
	
	/**
	 * 获取指定用户信息
	 * @param ID
	 * @return
	 */
	public CardStyle getUser(String ID){
		Cursor cursor = null;
		String[] arr = {ID};
		CardStyle entity = new CardStyle();
		try {
			cursor = database.query("tbluser", null, "fsUserID = ? ", arr, null, null, null);
			// When no row matches, an empty CardStyle comes back instead of null, so a missing
			// account can only be told apart by its unset fields.
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				entity.setFontFamily(ID);
				readUser(cursor, entity);
			}
		} catch (Exception e) {
			
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return entity;
	}
	
	/**
	 * 获取当前登录用户信息
	 * @return
	 */
	public CardStyle getCurrentUser(){
		Cursor cursor = null;
		CardStyle entity = new CardStyle();
		try {
			// Finds the current account in one query: the inner select reads the ID stored under
			// config type 1, and the outer one fetches that account. SQLite matches column names
			// regardless of case, so fntype finds fnType.
			String sql = "select * from tbluser where fsUserID = (select fsValue from tblsysconf where fntype = 1)";
	        cursor = database.rawQuery(sql, null);
	        if(cursor != null && cursor.getCount() > 0){
        		cursor.moveToFirst();
        		readUser(cursor, entity);
			}
		} catch (Exception e) {
			
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return entity;
	}
	
	/**
	 * 获取所有用户信息
	 * @return
	 */
	public List<CardStyle> getAllUsers(){
		Cursor cursor = null;
		List<CardStyle> entities = new ArrayList<CardStyle>();
		try {
			// Sorted by account name; SQLite places a null fsUser first.
			String sql = "select * from tbluser order by fsUser";
	        cursor = database.rawQuery(sql, null);
	        if(cursor != null){
		        if(cursor.getCount() > 0){
		        	CardStyle entity;
		        	for(int i = 0 ; i < cursor.getCount() ; i++){
		        		cursor.moveToPosition(i);
		        		entity = new CardStyle();
		        		readUser(cursor, entity);
						entities.add(entity);
		        	}
		        }
	        }
	        // The list is returned from inside try and finally still closes the cursor; only an
	        // exception reaches the null return below.
	        return entities;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		// Callers get null, not an empty list, when the query fails.
		return null;
	}
	
	
	 /**
     * 遍历用户表，删除第一个用户名满足 StringUtils.isEmpty 的账户；若没有，则删除最后一个账户
     */
    public void ensureCurrentUser() {
    	Cursor cursor = null;
        String userID = "";
        String userName = null;
        try {
            cursor = database.rawQuery(
                "select fsUserID, fsUser from tbluser", null);
            if (cursor != null && cursor.getCount() > 0) {
                // The loop stops at the first row whose name StringUtils.isEmpty accepts; if no
                // row matches, it runs to the end and userID keeps the last row's ID. Example:
                // with rows A, B, C where only B's name counts as empty, B is deleted; if none
                // counts, C is deleted. Row order is whatever SQLite returns, since the query has
                // no ORDER BY.
                while (cursor.moveToNext()) {
                	userName = cursor.getString(1);
                	userID = cursor.getString(0);
                	if(StringUtils.isEmpty(userName)) {
                		break;
                	}
                }
                // Skips the delete when the chosen row's ID is null or empty.
                if(!TextUtils.isEmpty(userID)) {
                	deleteUser(userID);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        	closeCursor(cursor);
        }
    }
	
    /**
     * 密码加密
     * @param db
     */
    public void upgradePasswords(SQLiteDatabase db) {
    	// Uses the db passed in by onUpgrade, because while the constructor's getWritableDatabase
    	// is still upgrading, the database field has not been assigned yet.
    	Cursor cursor = null;
    	try {
    		String sql = "select fsUserID, fsPass from tbluser";
            cursor = db.rawQuery(sql, null);
            if(cursor != null){
		        if(cursor.getCount() > 0){
		        	for(int i = 0 ; i < cursor.getCount() ; i++){
		        		cursor.moveToPosition(i);
		        		String userId = cursor.getString(0);
		        		String pass = cursor.getString(1);
		        		// One UPDATE per account replaces the stored value with its encrypted
		        		// form; updatePassword only logs its own failures, so the loop moves on to
		        		// the next row.
		        		updatePassword(db, userId, CipherUtil.encrypt(pass));
		        	}
		        }
			}
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        	closeCursor(cursor);
        }
    }
    
    
    /**
     * Takes the database as a parameter so it works both during upgrade and in normal use; the
     * caller must pass a password that is already encrypted.
     */
    public void updatePassword(SQLiteDatabase db ,String UserID,String password){
        try{
        	String sql = "update tbluser set fsPass = ? where fsUserID = ?";
            db.execSQL(sql, new Object[]{password, UserID});
        }catch (Exception e) {
        	e.printStackTrace();
		}
    }
    //通讯录个数
    public void updateCompanyCount(int count){
    	String sql = "update tbluser set fnCompanyCount = ? where fsUserID = ?";
    	// The target account is whichever ID is stored under config type 1, read from tblsysconf
    	// at call time.
    	Object[] args = new Object[]{count, getSysConfig(1).getName()};
        try{
            database.execSQL(sql, args);
        }catch (Exception e) {
        	e.printStackTrace();
		}
    }
	/**
	 * 删除用户信息
	 * @param ID
	 * @return
	 */
    public int deleteUser(String ID){
    	String[] arr = {ID};
    	try {
			// Returns the number of rows removed, 0 when no account has this ID, or -1 on error.
			return database.delete("tbluser", "fsUserID = ? ", arr);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    /**
     * 遍历数据库的结果，获取用户信息,密码需要解密
     * @param cursor
     * @param entity
     * @return
     */
    private void readUser(Cursor cursor,CardStyle entity){
    	// Each column is looked up by name, so the query must return all of these columns, as the
    	// select * queries here do; fdLastLogin is read as a long.
    	entity.setFontFamily(cursor.getString(cursor.getColumnIndex("fsUserID")));
    	entity.setSubtitle(CipherUtil.decrypt(cursor.getString(cursor.getColumnIndex("fsPass"))));
    	entity.setWatermark(cursor.getString(cursor.getColumnIndex("fsCardID")));
    	entity.setLayout(cursor.getInt(cursor.getColumnIndex("fnAutoUpdate")));
    	entity.setTagline(cursor.getString(cursor.getColumnIndex("fsKey")));
    	entity.setColumns(cursor.getInt(cursor.getColumnIndex("fnEncryptType")));
    	entity.setRows(cursor.getInt(cursor.getColumnIndex("fnAutoLogin")));
    	entity.setMargin(cursor.getInt(cursor.getColumnIndex("fnUserNO")));
    	entity.setTimestamp(cursor.getLong(cursor.getColumnIndex("fdLastLogin")));
    	entity.setScale(cursor.getInt(cursor.getColumnIndex("fnNotify")));
    	entity.setDensity(cursor.getInt(cursor.getColumnIndex("fnShowInComingCall")));
    	entity.setOpacity(cursor.getInt(cursor.getColumnIndex("fnNotifySound")));
    	// fnbranchcode, written from getFontSize in saveUser, is read back through
    	// setFontSizeValue.
    	entity.setFontSizeValue(cursor.getInt(cursor.getColumnIndex("fnbranchcode")));	
    	entity.setStyleId(cursor.getInt(cursor.getColumnIndex("fnSyncContacts")));
    	entity.setLogoUrl(cursor.getString(cursor.getColumnIndex("fsurl")));	
    	entity.setFontName(cursor.getString(cursor.getColumnIndex("fsUser")));	
    	entity.setShareText(cursor.getString(cursor.getColumnIndex("fsAppcode")));	
    	entity.setBgImage(cursor.getString(cursor.getColumnIndex("fsAuthCode")));	
    	entity.setQrUrl(cursor.getString(cursor.getColumnIndex("fsPrerandom")));	
    	entity.setShareLink(cursor.getString(cursor.getColumnIndex("fsFirstrandom")));	
    	entity.setCornerRadius(cursor.getInt(cursor.getColumnIndex("fnCompanyCount")));	
    }
	
    /**
     * 保存系统配置数据
     * @param entitiy，表结构实例
     * @return
     */
    public int saveSysConfig(Category entitiy){
		// Values follow the table's column order: type, value, third param, first param. Numbers
		// are passed as text and SQLite's INT affinity stores them as integers. Example: a
		// Category with id 1 whose name is an account ID becomes the row (1, that ID, description,
		// count).
		String[] arr = {entitiy.getId()+"",entitiy.getName(),entitiy.getDescription(),entitiy.getCount()+""};
		try {
			// insert or replace overwrites the existing row with the same fnType, so each type
			// holds at most one value.
			database.execSQL("insert or replace into tblsysconf values(?,?,?,?) ", arr);
		} catch (SQLException e) {
			// Only SQLException is caught; 0 means the statement ran.
			return -1;
		}
		return 0;
	}
	
    /**
     * 根据配置类型，获取系统配置表中的数据
     * @param type
     * @return
     */
	public Category getSysConfig(int type){
		Cursor cursor = null;
		String[] arr = {type+""};
		// A type with no row yields a Category whose fields are never set, not null.
		Category entity = new Category();
		try {
			cursor = database.query("tblsysconf", null, "fnType = ? ", arr, null, null, null);
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				entity.setId(type);
				entity.setName(cursor.getString(cursor.getColumnIndex("fsValue")));
				entity.setDescription(cursor.getString(cursor.getColumnIndex("fsConfigParam3")));
				entity.setCount(cursor.getInt(cursor.getColumnIndex("fnConfigParam1")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return entity;
	}
	
	/**
	 * 删除系统配置表中的数据
	 * @param conten：通过配置表的内容获取对应的记录行
	 * @return
	 */
	public int deleteSysConfig(String conten){
		String[] arr = {conten};
		try {
			// Matches on the stored value, not the type, so every config row holding that value is
			// removed; returns the count, or -1 on error.
			return database.delete("tblsysconf", "fsValue = ?", arr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Does nothing when given null or a cursor that is already closed.
	 */
	public void closeCursor(Cursor cursor){
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
	}

}
