package com.quavovo.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.quavovo.task.DBManager;

/**
 * Opens one user's SQLite file and holds the statements for its tables, triggers and view. Field
 * initializers run before the constructor body, so every SQL string here, including the user id
 * read into the view text, is built before getWritableDatabase can call onCreate.
 */
public class DBHelperUser extends SQLiteOpenHelper {

	/***************************** 用户数据库的常量定义 *****************************/
	public static final int ENCRYPT_LEVEL = 0;
	/**
	 * Handed to SQLiteOpenHelper. Raising it makes the framework call onUpgrade instead of
	 * onCreate for files created with a lower number.
	 */
	public static final int VERSION = 9;
	/***************************** 各个表的名称定义 *****************************/
	public static final String TABLE_NEARCARD = "tblnearcard";
	public static final String TABLE_CARDTEMP = "tblcardtemp";
	public static final String TABLE_BIGDATA = "tblbigdata";
	public static final String TABLE_CARD = "tblcard";
	public static final String TABLE_CARDIMAGEDATA = "tblcardimagedata";
	public static final String TABLE_CARDLIB = "tblcardlib";
	public static final String TABLE_CARDITEMS = "tblcarditems";
	public static final String TABLE_CARDTRACE = "tblcardtrace";
	public static final String TABLE_CHATLOG = "tblchatlog";
	public static final String TABLE_FOLDCARD = "tblfoldcard";
	public static final String TABLE_FOLDNAME = "tblfoldname";
	public static final String TABLE_UPDATE = "tblupdate";
	public static final String TABLE_UPDATESTATUS = "tblupdatestatus";
	public static final String TABLE_CARDPICURE = "tblcardpicture";

	public static final String TABLE_CHATATTACHFILES = "tblchatattachfiles";

	public static final String TABLE_CHATSTATUS = "tblchatstatus";

	public static final String TABLE_USERCONFIG = "tbluserconfig";

	public static final String TABLE_WAVE = "tblwave";

	/***************************** 各个TRIGGER名称定义 *****************************/
	public static final String TRIGGER_CARDPICURE = "triggercardpicdelete";
	public static final String TRIGGER_CHATATTACH = "triggerchatattach";

	/***************************** 各个字段的名称定义 *****************************/
	public static final String FDLASTLOGIN = "fdLastLogin";

	public static final String FNAUTOLOGIN = "fnAutoLogin";

	public static final String FNAUTOUPDATE = "fnAutoUpdate";

	public static final String FSCOMPANYNAME = "fsCompanyName";

	public static final String FNID = "fnID";

	public static final String FSUSERID = "fsUserID";

	public static final String FSALLPY = "fsAllPY";

	public static final String FSFIRSTPY = "fsFirstPY";

	public static final String FSALLPINHZ = "fsAllPinHZ";

	public static final String FSNOSPACEVALUE = "fsNoSpaceValue";

	public static final String FNITEMTYPE = "fnItemType";

	public static final String FSITEMVALUE = "fsItemValue";

	public static final String FSITEMID = "fsItemID";

	public static final String FSPARENTITEMID = "fsParentItemID";

	public static final String FISORT = "fiSort";

	public static final String FITAG = "fiTag";

	public static final String FSFILENAME1 = "fsfilename1";

	public static final String FSFILENAME2 = "fsFileName2";

	public static final String FSATTR = "fsattr";

	public static final String FSCONTENT = "fsContent";

	public static final String FISIDE = "fiSide";

	public static final String FBDATA = "fbData";

	public static final String FBODATA = "fbOData";

	public static final String FBCHAT = "fbChat";

	public static final String FSATTRI = "fsattri";

	public static final String FNTYPE = "fnType";

	public static final String FSUSER = "fsUser";

	public static final String FSPASS = "fsPass";

	public static final String FNUSERNO = "fnUserNO";

	public static final String FBCONTENT = "fbcontent";

	public static final String FI10 = "fi10";

	public static final String FI11 = "fi11";

	public static final String FI12 = "fi12";

	public static final String FSCARDID = "fsCardID";

	public static final String FSFIRSTCARDID = "fsFirstCardID";

	public static final String FSPEERCARDID = "fsPeerCardID";

	public static final String FSPEERFIRSTCARDID = "fsPeerFirstCardID";

	public static final String FNVIEWPROFILE = "fnViewProfile";

	public static final String FSREMARK = "fsRemark";

	public static final String FNLOCALSTATUS = "fnLocalStatus";

	public static final String FSEXID = "fsExID";

	public static final String FSCONFIGPARAM3 = "fsConfigParam3";

	public static final String FNCONFIGPARAM1 = "fnConfigParam1";

	public static final String FNDOWNLOADED = "fnDownloaded";

	public static final String FNSOURCE = "fnsource";

	public static final String FDINPUTDATE = "fdinputdate";

	public static final String FSALIAS = "fsalias";

	public static final String FSPRECARDID = "fsprecardid";

	public static final String FNSTATUS = "fnStatus";

	public static final String FSFOLDID = "fsFoldID";

	public static final String FSPFOLDID = "fsPFoldID";

	public static final String FNSORT = "fnSort";

	public static final String FDCREATEDATE = "fdCreateDate";

	public static final String FDLASTOPTIME = "fdLastOpTime";

	public static final String FSBIGDATAID = "fsBigDataID";

	public static final String FNSIDE = "fnside";

	public static final String FNENCRYPT = "fnEncrypt";

	public static final String FNENCRYPTTYPE = "fnEncryptType";

	public static final String FNORDER = "fnOrder";

	public static final String FNDISPLAYTYPE = "fnDisplayType";

	public static final String FNFLAG = "fnFlag";

	public static final String FNDISTANCE = "fnDistance";

	public static final String FDDATE = "fddate";

	public static final String FNREMARKTYPE = "fnremarktype";

	public static final String FDREMARKLASTUPDATE = "fdremarklastupdate";

	public static final String FNDETAIL = "fnDetail";

	public static final String FNSIGNCOUNT = "fnsigncount";

	public static final String FDEXDATE = "fdExDate";

	public static final String FSID = "fsid";

	public static final String FSGENERALID = "fsgeneralid";

	public static final String FNCONTENTTYPE = "fnContentType";

	public static final String FDUPLOADDATE = "fdUploadDate";

	public static final String FSADDITION = "fsaddition";

	public static final String FSVALUE = "fsValue";

	public static final String FDLASTUPDATE = "fdLastUpdate";

	public static final String FDVALIDDATE = "fdValidDate";

	public static final String FSRECEIVERUSERID = "fsReceiverUserID";

	public static final String FDPROCESSDATE = "fdProcessDate";

	public static final String FNFRESHCLASS = "fnFreshclass";

	public static final String FNFRESHSTATUS = "fnfreshstatus";

	public static final String FSKEY = "fsKey";

	public static final String FSNAME = "fsName";

	public static final String FDCHATDATE = "fdChatDate";

	public static final String FSACCEPTAID = "fsAcceptAID";

	/***************************** 创建表的语句 **********************************/

	/** 近期名片夹表 创建表 */
	String creatNearCard = "CREATE TABLE IF NOT EXISTS " + TABLE_NEARCARD
			+ "(fsCardID VARCHAR(40) NOT NULL," + FSUSERID
			+ " VARCHAR(40) NOT NULL," + FSNAME + " VARCHAR(20),"
			+ FSCOMPANYNAME + " VARCHAR(100)," + FISORT
			+ " INTEGER DEFAULT 1000," + FI10 + " INTEGER DEFAULT 10," + FI11
			+ " INTEGER DEFAULT 10," + FI12 + " INTEGER DEFAULT 10," + FDEXDATE
			+ " DATETIME, PRIMARY KEY (" + FSCARDID + "," + FSUSERID + "))";

	/** 远场客户端名片临时表 **/
	String creatCardTemp = "CREATE TABLE IF NOT EXISTS " + TABLE_CARDTEMP
			+ "(" + FSUSERID + " VARCHAR(40)," + FITAG
			+ " INTEGER DEFAULT 0," + FSCONTENT + " VARCHAR(100)," + FISIDE
			+ " INTEGER DEFAULT 0," + FISORT + " INTEGER DEFAULT 0)";

	/** 名片大数据 **/
	String createBigdata = "CREATE TABLE " + TABLE_BIGDATA + "("
			+ "fsBigDataID VARCHAR(40) NOT NULL," + "fsCardID VARCHAR(40),"
			+ FBDATA + " LONGTEXT," + FSATTR + " VARCHAR(10),"
			+ "fnType INT DEFAULT 0," + "PRIMARY KEY (fsBigDataID))";

	/** 个人名片夹 **/
	String createCard = "CREATE TABLE " + TABLE_CARD + "("
			+ "fsExID VARCHAR(40) NOT NULL," + "fsUserID VARCHAR(40),"
			+ FSCARDID + " VARCHAR(40)," + FSFIRSTCARDID + " VARCHAR(40),"
			+ FSPEERCARDID + " VARCHAR(40)," + FSPEERFIRSTCARDID
			+ " VARCHAR(40)," + FDEXDATE + " DATETIME,"
			+ FSACCEPTAID + " VARCHAR(40)," + FNVIEWPROFILE
			+ " INT," + FSREMARK + " VARCHAR(200),"
			+ FNSTATUS + " INT DEFAULT 0," + FDLASTOPTIME
			+ " DATETIME," + FNLOCALSTATUS + " INT," + "PRIMARY KEY (" + FSEXID
			+ "))";

	/** 名片原图 **/
	String createCardImageData = "CREATE TABLE " + TABLE_CARDIMAGEDATA + "("
			+ "fsBigDataID VARCHAR(40) NOT NULL," + FSCARDID
			+ " VARCHAR(40)," + FNSIDE + " INT," + FBDATA
			+ " LONGTEXT," + FNENCRYPT + " INT DEFAULT 0," + "PRIMARY KEY ("
			+ FSBIGDATAID + "))";

	/** 名片内容 **/
	String createCardItems = "CREATE TABLE " + TABLE_CARDITEMS + "("
			+ "fsItemID VARCHAR(40) NOT NULL," + FSCARDID + " VARCHAR(40),"
			+ FNITEMTYPE + " INT," + FSITEMVALUE + " VARCHAR(250)," + FSNOSPACEVALUE
			+ " VARCHAR(250)," + "fsAllPY VARCHAR(500)," + FSFIRSTPY
			+ " VARCHAR(250)," + FSALLPINHZ + " VARCHAR(100)," + FSPARENTITEMID
			+ " VARCHAR(40)," + "fnside INT DEFAULT 1," + FNORDER
			+ " INT DEFAULT 0," + FNSTATUS + " INT DEFAULT 0," + "fsattri VARCHAR(255)," + FNDISPLAYTYPE
			+ " INT DEFAULT 0," + FNENCRYPT + " INT DEFAULT 0," + "PRIMARY KEY ("
			+ "fsItemID" + "))";

	/** 名片夹中名片和用户userid传入的内容 **/
	String createCardLib = "CREATE TABLE " + TABLE_CARDLIB + "("
			+ "fsCardID VARCHAR(40) NOT NULL," + FSUSERID + " VARCHAR(40)," + FSALIAS
			+ " VARCHAR(30)," + FSPRECARDID + " VARCHAR(40),"
			+ FNSOURCE + " INT," + FNSTATUS + " INT DEFAULT 2,"
			+ FDINPUTDATE + " DATETIME," + FNTYPE + " INT DEFAULT 0,"
			+ FNLOCALSTATUS + " INT," + FNDETAIL + " INT,"
			+ FNSIGNCOUNT + " INT," + FDLASTOPTIME + " DATETIME,"
			+ FDREMARKLASTUPDATE + " DATETIME," + "PRIMARY KEY (" + FSCARDID
			+ "))";

	/** 名片自定义项目内容表 */
	String createCardTrace = "CREATE TABLE " + TABLE_CARDTRACE + "("
			+ "fsid VARCHAR(40) NOT NULL," + FSGENERALID + " VARCHAR(40),"
			+ FSREMARK + " VARCHAR(500)," + FBCONTENT + " LONGTEXT,"
			+ FNTYPE + " INT," + "fsAllPY VARCHAR(1000)," + FSFIRSTPY
			+ " VARCHAR(500)," + FSADDITION + " VARCHAR(255)," + FDDATE
			+ " DATETIME," + FNSTATUS + " INT DEFAULT 0," + FNREMARKTYPE
			+ " INT DEFAULT 1001," + FNLOCALSTATUS + " INT," + FNDOWNLOADED
			+ " INT," + FDLASTOPTIME + " DATETIME," + "PRIMARY KEY (" + FSID
			+ "))";

	/** 聊天记录表 */
	String createChatLog = "CREATE TABLE " + TABLE_CHATLOG + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ FNID + " INTEGER,"
			+ "fschatid VARCHAR(40) ,"
			+ "fsChatFromID VARCHAR(40) ,"
			+ "fsChatFrom101 VARCHAR(100) ,"
			+ "fsChatFrom102 VARCHAR(100) ,"
			+ "fsSenderUserID VARCHAR(40),"
			+ "fnSenderType INTEGER,"
			+ "fsSenderCardID VARCHAR(40),"
			+ "fsSenderUser101 VARCHAR(100),"
			+ "fsSenderUser102 VARCHAR(100),"
			+ "fsContactCardID VARCHAR(40),"
			+ "fsContact101 VARCHAR(100), "
			+ "fsContact102 VARCHAR(100), "
			+ "fsChatGeneralID VARCHAR(40), "
			+ "fsChatGeneralName VARCHAR(40), "
			+ FSREMARK + " VARCHAR(500), "
			+ FDCHATDATE + " DATETIME, "
			+ FNTYPE + " INT, "
			+ "fsAddition VARCHAR(255), "
			+ "fnLocalTime DATETIME, "
			+ FNSTATUS + " INT DEFAULT 0, "
			+ "fnChatObj INT DEFAULT 0, "
			+ " UNIQUE (fschatid,fsChatFromID))";

	/** 名片和文件夹关联表 */
	String createFoldCard = "CREATE TABLE " + TABLE_FOLDCARD + "("
			+ "fsid VARCHAR(40)," + FSFOLDID + " VARCHAR(40),"
			+ FSCARDID + " VARCHAR(40) NOT NULL,"

			+ "PRIMARY KEY (" + FSCARDID + "))";

	/** 文件夹表 */
	String createFoldName = "CREATE TABLE " + TABLE_FOLDNAME + "("
			+ FSFOLDID + " VARCHAR(40) NOT NULL," + FSPFOLDID + " VARCHAR(40),"
			+ FSUSERID + " VARCHAR(40),"
			+ FSNAME + " VARCHAR(30)," + FNSTATUS + " INT DEFAULT 0," + FNTYPE
			+ " INT," + FNSORT + " INT," + FDCREATEDATE + " DATETIME,"
			+ FDLASTOPTIME + " DATETIME," + FNLOCALSTATUS + " INT," + "PRIMARY KEY ("
			+ FSFOLDID + "))";

	/** 各数据更新时间 */
	String createUpdate = "CREATE TABLE " + TABLE_UPDATE + "("
			+ FSUSERID + " VARCHAR(40) NOT NULL," + FNFRESHCLASS	+ " INTEGER DEFAULT 0,"
			+ FDLASTUPDATE + " DATETIME," + "PRIMARY KEY ("
			+ FSUSERID + "," + FNFRESHCLASS + "))";

	/** 各数据更新状态 */
	String createUpdateStatus = "CREATE TABLE " + TABLE_UPDATESTATUS + "("
			+ FNFRESHCLASS + " INTEGER DEFAULT 0,"
			+ FNFRESHSTATUS + " INTEGER DEFAULT -1," + "PRIMARY KEY ("
			+ FNFRESHCLASS + "))";

	/** 名片图片的ID, 用于搜索后按名片删除各个图片 */
	String createCardPicure = "CREATE TABLE " + TABLE_CARDPICURE + "("
			+ "fsid VARCHAR(40) NOT NULL," + FSUSERID + " VARCHAR(40) ,"
			+ FSFILENAME1 + " TEXT," + FSFILENAME2 + " TEXT," + FNSOURCE
			+ " INT)";

	/** tblchatattachfiles表，用于存储附件信息 */
	String createChatAttachFiles = "CREATE TABLE " + TABLE_CHATATTACHFILES
			+ "(fsResID VARCHAR(40) PRIMARY KEY, fsChatID"
			+ " VARCHAR(40) NOT NULL, fsFileName VARCHAR(100) NOT NULL, "
			+ "fsMiniPath VARCHAR(200) , fsCheck"
			+ " VARCHAR(200) , fsPath VARCHAR(200) , " + FNSTATUS
			+ " INT DEFAULT 0)";

	/** 聊天阅读状态表 */
	String createChatStatus = "CREATE TABLE " + TABLE_CHATSTATUS + "("
			+ "fsChatFromID VARCHAR(40) PRIMARY KEY,fnMaxID"
			+ " INTEGER DEFAULT 0,fnEndID INTEGER DEFAULT 0,"
			+ "fnStartID INTEGER DEFAULT 0," + FNSORT
			+ " INTEGER DEFAULT 0, fnSound INTEGER DEFAULT 0)";

	/** 群组表 */
	String createGroup = "CREATE TABLE tblgroup(fsGroupID VARCHAR(40) PRIMARY KEY , fsGroupNo VARCHAR(10), fsName VARCHAR(100), fnMemLevel INTEGER, fbImage TEXT)";

	/** 用户配置表 */
	String createUserConfig = "CREATE TABLE " + TABLE_USERCONFIG + "("
			+ FNTYPE + " INT," + FSVALUE + " VARCHAR(200)," + FSCONFIGPARAM3
			+ " VARCHAR(200)," + FNCONFIGPARAM1 + " INT," + "PRIMARY KEY ("
			+ FNTYPE + "))";

	/** 触发器：用于删除名片时，删除名片图片 */
	String createTrgCardPicture = "CREATE TRIGGER " + TRIGGER_CARDPICURE
			+" DELETE ON " + TABLE_CARDPICURE
			+" BEGIN       SELECT _DELETE_FILE(old."
			+FSFILENAME1 + ");  END ;";

	/** 触发器：用于清除聊天记录时，清除附件 */
	String createTrgChatAttach = "CREATE TRIGGER " + TRIGGER_CHATATTACH
			+" DELETE ON " + TABLE_CHATATTACHFILES
			+" BEGIN       SELECT _DELETE_FILE(old."
			+"fsMiniPath" + "); " 
			+"      SELECT _DELETE_FILE(old." + "fsPath" + ");  END ;";

	/** 名片列表视图 */
	String createViewMipian = "CREATE VIEW IF NOT EXISTS view_mipian AS SELECT t1."
			+FSCARDID 
			+ ", t1.fnSource"
			+ ", t1." + FNTYPE 
			+ ", t1.time, t1." + FSFOLDID 
			+ ", t2." + "s101"
			+ ", t2." + "s102"
			+ ", t2." + "S101_pyhz,"
			+ " t1.range"
			+ ", t1." + FSUSERID
			+ ",t1." + FSEXID
			+ " FROM "
			+ " (   SELECT cl."
			+ FSCARDID 
			+ ", cl.fnSource"
			+ ", cl." + FNTYPE
			+ ", ifnull(c." + FDEXDATE + ", cl." + FDLASTOPTIME
			+ ") AS time, fc." + FSFOLDID 
			+ ", CASE WHEN (cl." + FSUSERID + " <> '"
			+ DBManager.getLatestUserId()
			+ "') THEN " 
			+ "1 ELSE 2 END AS range"
			+ ", cl." + FSUSERID
			+ ", c." + FSEXID 
			+ "   FROM " + TABLE_CARDLIB + " cl"
			+ "   left join "
			+ TABLE_CARD
			+ " c ON cl." + FSCARDID + "  = "
			+ "c." + FSCARDID
			+ "   left join " + TABLE_FOLDCARD + " fc on cl." + FSCARDID + "  = " + "fc." + FSCARDID
			+ "   WHERE ((cl." + FSUSERID + " = '" + DBManager.getLatestUserId() + "'" 
			+ " AND (cl.fnSource BETWEEN 11 AND 19 OR cl.fnSource BETWEEN 111 AND 119 OR cl.fnSource BETWEEN 211 AND 219)) OR cl." + FSUSERID 
			+ " <> '" + DBManager.getLatestUserId() + "')  ORDER BY cl." 
			+ FSCARDID + "  ) t1"
			+" LEFT JOIN (   SELECT " 
			+ FSCARDID + ","
			+ "    max(CASE WHEN (" + FNITEMTYPE + " = 101) THEN " + FSITEMVALUE  + " ELSE ' ' END) AS " + "s101" + ","
			+ "   max(CASE WHEN (" + FNITEMTYPE + " = 102) THEN " + FSITEMVALUE  + " ELSE ' ' END) AS " + "s102" + ","
			+ "   max(CASE WHEN (" + FNITEMTYPE + " = 101) THEN " + FSALLPINHZ  + " ELSE ' ' END)  AS "+ "s101_pyhz"
			+ "   FROM (     SELECT " 
			+ FSCARDID + ", " + FNITEMTYPE + "," + " " + FSITEMVALUE + ", "
			+ FSALLPINHZ + ", " + FNSIDE 
			+ "     FROM " + TABLE_CARDITEMS
			+ "      WHERE (fnItemType = 101 or fnItemType = 102) and fnside = 1 and " + FSCARDID + " is not null)"
			+ "   GROUP BY " + FSCARDID 
			+ "  ) t2"
			+ "    ON t1." + FSCARDID + " = t2." + FSCARDID
			+ " ORDER BY t2." + "S101_pyhz,t1.fnSource desc"
			+ " ";

	/** 触发器：插入名片内容时，更新聊天记录中的fsChatFrom101 */
	String createTrgChatFrom101 = "CREATE TRIGGER " + "trigger_chatfrom101"
			+ "  AFTER INSERT ON " + TABLE_CARDITEMS
			+ "  BEGIN" 
			+ "    UPDATE " + TABLE_CHATLOG
			+ " set " + "fsChatFrom101" + " ="
			+ "    (select i." + FSITEMVALUE + " from " + TABLE_CARDLIB
			+ " lib, " + TABLE_CARDITEMS + " i where i." + FSCARDID 
			+ " = lib." + FSCARDID
			+ "      and lib." + FSUSERID + " = " + "fsChatFromID"
			+ "      and i." + FNSIDE + " = 1  and i." + FNITEMTYPE 
			+ " = 101"
			+ "    )" 
			+ "    WHERE " + "fsChatFromID" + " ="
			+ "    (" 
			+ "      select lib." + FSUSERID
			+ "      from " + TABLE_CARDLIB
			+ " lib, " + TABLE_CARDITEMS + " i"
			+ "      where i." + FSCARDID + " = lib." + FSCARDID
			+ "       and lib." + FSCARDID
			+ " = new." + FSCARDID
			+ "    )"
			+ " and new." + FNSIDE
			+ " = 1  and new." + FNITEMTYPE + " = 101;"
			+ "  END; ";
	
	/** tblwave 创建表 */
	String createWave = "CREATE TABLE IF NOT EXISTS " + TABLE_WAVE
			+ "(fsCardID VARCHAR(40) NOT NULL, "
			+ FNFLAG + " INTEGER DEFAULT 10, "
			+ FSNAME + " VARCHAR(100), " + FSCOMPANYNAME + " VARCHAR(100), " 
			+ FNDISTANCE + " INTEGER DEFAULT 10, " 
			+ FDDATE+ " DATETIME, PRIMARY KEY (" + FSCARDID + "))";

	/***************************** 删除表的语句 *****************************/
	String dropNearcard = "drop table if exists " + TABLE_NEARCARD;

	String dropCardTemp = "drop table if exists " + TABLE_CARDTEMP;

	String dropBigData = "drop table if exists " + TABLE_BIGDATA;

	String dropCard = "drop table if exists " + TABLE_CARD;

	String dropCardImageData = "drop table if exists " + TABLE_CARDIMAGEDATA;

	String dropCardLib = "drop table if exists " + TABLE_CARDLIB;

	String dropCardItems = "drop table if exists " + TABLE_CARDITEMS;

	String dropCardTrace = "drop table if exists " + TABLE_CARDTRACE;

	String dropChatLog = "drop table if exists " + TABLE_CHATLOG;

	String dropFoldCard = "drop table if exists " + TABLE_FOLDCARD;

	String dropFoldName = "drop table if exists " + TABLE_FOLDNAME;

	String dropUpdate = "drop table if exists " + TABLE_UPDATE;

	String dropUpdateStatus = "drop table if exists " + TABLE_UPDATESTATUS;

	String dropCardPicture = "drop table if exists " + TABLE_CARDPICURE;

	String dropChatAttachFiles = "drop table if exists "
			+ TABLE_CHATATTACHFILES;

	String dropChatStatus = "drop table if exists " + TABLE_CHATSTATUS;

	String dropGroup = "drop table if exists tblgroup";

	String dropUserConfig = "drop table if exists " + TABLE_USERCONFIG;
	
	String dropWave = "drop table if exists " + TABLE_WAVE;

	/***************************** 删除Trigger的语句 *****************************/
	String dropTrgCardPicture = "drop trigger if exists " + TRIGGER_CARDPICURE;
	String dropTrgChatAttach = "drop trigger if exists " + TRIGGER_CHATATTACH;

	String dropViewMipian = "drop view if exists view_mipian";

	String dropTrgChatFrom101 = "drop trigger if exists trigger_chatfrom101";
	

	private SQLiteDatabase db;

	private String mUserID = "";

	/**
	 * Same fnsource ranges the view uses for the current user's rows. For example, 15, 112 and 219
	 * match, while 10, 20, 110 and 220 do not. SQLite column names ignore case, so fnsource and
	 * fnSource are one column.
	 */
	private final String CUNLIANG_CONDITION = "("+ FNSOURCE + " between 11 and 19 or " 
			+ FNSOURCE + " between 111 and 119 or " + FNSOURCE + " between 211 and 219)";

	/**
	 * Same ranges as above, qualified with tblcardlib so the column stays unambiguous in queries
	 * that join another table with a fnsource column.
	 */
	private final String CUNLIANG_FOLD_CONDITION = "(tblcardlib." + FNSOURCE + " between 11 and 19 or tblcardlib." 
			+ FNSOURCE + " between 111 and 119 or tblcardlib." + FNSOURCE + " between 211 and 219)";

	/**
	 * Ranges for the user's own cards: below 10, 101–109 and 201–209. These never overlap the
	 * ranges above, but 10, 100, 110, 200, 210 and anything above 219 match neither set.
	 */
	private final String CUNLIANG_MY_CONDITION = "("+ FNSOURCE + " < 10 " 
			+ " or " + FNSOURCE + " between 101 and 109 or " + FNSOURCE + " between 201 and 209 )";

	/**
	 * name is the database file name, and the user id is taken from it. For example, "12345.db"
	 * gives "12345". A null name reaches super as an in-memory database and then throws at
	 * name.replace.
	 */
	public DBHelperUser(Context context, String name) {
		super(context, name, null, VERSION);

		// Opens the file, creating it on first use, so onCreate runs inside the constructor.
		// mUserID is still "" at that point and cannot be relied on there.
		db = getWritableDatabase();
		
		// replace removes every ".db" in the name, not only a trailing one.
		mUserID = name.replace(".db", ""); // 当前用户id
	}

	@Override
	public synchronized void close() {
		// Repeated close calls do nothing, because db is cleared and the second call skips
		// super.close.
		if (db != null) {
			db.close();
			super.close();
			db = null;
		}
	}

	/**
	 * Runs only when the file has no schema yet, so the plain CREATE TABLE statements never meet
	 * existing tables. Tables come first because each trigger needs its ON table to exist, and the
	 * view reads tblcardlib, tblcard, tblfoldcard and tblcarditems.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(creatNearCard);
		db.execSQL(creatCardTemp);
		db.execSQL(createBigdata);
		db.execSQL(createCard);
		db.execSQL(createCardImageData);
		db.execSQL(createCardItems);
		db.execSQL(createCardLib);
		db.execSQL(createCardTrace);
		// tblchatlog rejects a second row with the same fschatid and fsChatFromID pair unless the
		// insert names a conflict clause.
		db.execSQL(createChatLog);
		// fsCardID is the key of tblfoldcard, so a card sits in at most one folder. This also
		// keeps the view's join on it from multiplying rows.
		db.execSQL(createFoldCard);
		db.execSQL(createFoldName);
		db.execSQL(createUpdate);
		db.execSQL(createUpdateStatus);
		// tblcardpicture has no key, so the same fsid can be stored more than once.
		db.execSQL(createCardPicure);
		db.execSQL(createChatAttachFiles);
		db.execSQL(createChatStatus);
		db.execSQL(createGroup);
		// Keyed on fnType, so there is one setting row per type.
		db.execSQL(createUserConfig);
		// Both delete triggers call _DELETE_FILE, which is not a built-in SQLite function. A
		// delete on these tables only succeeds on a connection where that function has been
		// registered. The picture trigger passes only fsfilename1, while the attachment trigger
		// passes both fsMiniPath and fsPath.
		db.execSQL(createTrgCardPicture);
		db.execSQL(createTrgChatAttach);
		// Fires only for an inserted item with fnside 1 and type 101; any other insert leaves
		// tblchatlog untouched. Chat rows whose fsChatFromID equals the tblcardlib user id of the
		// new item's card get a front-side type-101 value from a card filed under that user id.
		// When a subquery matches several rows, SQLite takes the first it finds.
		db.execSQL(createTrgChatFrom101);
		// The current user id is written into the view text when this helper is constructed, and
		// IF NOT EXISTS keeps a view that already exists, so the id stays the one from the first
		// creation. Rows from tblcardlib are kept when they belong to another user id (range 1),
		// or to the current user with fnSource in the ranges of CUNLIANG_CONDITION (range 2). time
		// is tblcard.fdExDate, falling back to tblcardlib.fdLastOpTime. s101, s102 and s101_pyhz
		// come only from front-side (fnside 1) items. A card that has such items but none of one
		// type shows ' ' for that column, and a card with none at all shows NULL. tblcard is keyed
		// on fsExID, so a card with two tblcard rows appears twice.
		db.execSQL(createViewMipian);
		db.execSQL(createWave);
	}
}
