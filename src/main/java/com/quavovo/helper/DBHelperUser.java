/*
 * Keeps one SQLite database per user for a card-exchange app, holding cards and their items, image
 * and large-data blobs, folders, remarks, sync timestamps, chat logs with attachments, chat
 * status, groups, config and shake results. The constructor opens the writable database once and
 * takes mUserID from the file name, and the public methods then read and write through that single
 * handle. Most methods catch exceptions and return -1, 0, null or an empty list rather than throw.
 * Card listings come from view_mipian, which joins tblcardlib with tblcard, tblfoldcard and the
 * type 101/102 items of side 1. Keyword search reads the temp table tbl_mipian_item, so
 * createTmpTbl must run before getLikeData, and dropTmpTbl removes it. The delete triggers call a
 * SQL function named _DELETE_FILE, so they rely on that function being available on the
 * connection.
 */
package com.quavovo.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.quavovo.task.DBManager;
import android.content.ContentValues;
import android.database.Cursor;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.Folder;
import com.quavovo.model.CardItem;
import com.quavovo.util.LogUtil;
import java.util.ArrayList;
import java.util.List;
import com.quavovo.entity.CardRemark;
import com.quavovo.entity.ExCardInfo;
import com.quavovo.entity.UpdateTable;
import android.text.TextUtils;
import com.quavovo.entity.FolderConfig;
import com.quavovo.entity.User;
import android.database.SQLException;
import com.quavovo.entity.Attach;
import com.quavovo.entity.Chat;
import com.quavovo.entity.ChatSyncFlg;
import com.quavovo.entity.FontDownload;
import com.quavovo.entity.PhotoCard;
import com.quavovo.entity.SysConfig;
import com.quavovo.entity.SystemMessage;
import com.quavovo.model.Card;
import com.quavovo.model.Face;
import com.quavovo.model.Item;
import com.quavovo.model.Parameter;
import com.quavovo.model.Project;
import com.quavovo.util.XmlSaxUtil;
import com.quavovo.entity.ChatMessage;
import com.quavovo.entity.Group;
import java.util.HashMap;
import com.quavovo.entity.ShakeObject;
import com.quavovo.util.CharUtil;
import java.util.HashSet;
import java.util.Set;

/**
 * Extends SQLiteOpenHelper, so opening a new file runs onCreate, and opening a file with a lower
 * stored version runs onUpgrade.
 */
public class DBHelperUser extends SQLiteOpenHelper {

	/***************************** 用户数据库的常量定义 *****************************/
	public static final int ENCRYPT_LEVEL = 0;
	/**
	 * Schema version passed to SQLiteOpenHelper. Raising it makes the next open call onUpgrade
	 * with the stored number, and the switch there then needs a case for the new step.
	 */
	public static final int VERSION = 9;
	/***************************** 各个表的名称定义 *****************************/
	public static final String TABLE_NEARCARD = "tblnearcard";
	/**
	 * Holds the rows written by saveCardTemp and read by getCardTemp, keyed by side and user id.
	 */
	public static final String TABLE_CARDTEMP = "tblcardtemp";
	public static final String TABLE_BIGDATA = "tblbigdata";
	/**
	 * Primary key fsExID, so each exchange record is one row. The card it refers to is matched
	 * through fsCardID by the view and by getCardRecvTime.
	 */
	public static final String TABLE_CARD = "tblcard";
	public static final String TABLE_CARDIMAGEDATA = "tblcardimagedata";
	/**
	 * Primary key fsCardID, so a card id appears once no matter which user it belongs to. fsUserID
	 * and fnsource decide which listing shows the row.
	 */
	public static final String TABLE_CARDLIB = "tblcardlib";
	/**
	 * Every card field is a row here, keyed by fsItemID and tied to a card by fsCardID. fnItemType
	 * and fnside tell the readers which value they hold.
	 */
	public static final String TABLE_CARDITEMS = "tblcarditems";
	public static final String TABLE_CARDTRACE = "tblcardtrace";
	/**
	 * Rows are unique on the pair (fschatid, fsChatFromID), which insertChatLog relies on for
	 * INSERT OR REPLACE.
	 */
	public static final String TABLE_CHATLOG = "tblchatlog";
	/**
	 * Primary key fsCardID, so a card belongs to at most one folder. A card with no row here
	 * counts as ungrouped, as seen by the type 10 folder.
	 */
	public static final String TABLE_FOLDCARD = "tblfoldcard";
	public static final String TABLE_FOLDNAME = "tblfoldname";
	public static final String TABLE_UPDATE = "tblupdate";
	public static final String TABLE_UPDATESTATUS = "tblupdatestatus";
	/**
	 * Rows listing picture files waiting for upload. The delete trigger on this table passes
	 * fsfilename1 of each removed row to _DELETE_FILE.
	 */
	public static final String TABLE_CARDPICURE = "tblcardpicture";

	/**
	 * Keyed by fsResID. Deleting a row makes the attach trigger pass both fsMiniPath and fsPath to
	 * _DELETE_FILE.
	 */
	public static final String TABLE_CHATATTACHFILES = "tblchatattachfiles";

	/**
	 * One row per conversation holding its paging ids, sort position and sound flag.
	 * getChatPersonList only lists conversations of type below 11 that have a row here.
	 */
	public static final String TABLE_CHATSTATUS = "tblchatstatus";

	public static final String TABLE_USERCONFIG = "tbluserconfig";

	/**
	 * Shake results keyed by card id. delWave() purges rows older than one day before each
	 * queryWave.
	 */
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

	/**
	 * Columns fi10 to fi12 in tblnearcard mirror the CardInfo fields that getcardAttr fills from
	 * items of type 10, 11 and 12.
	 */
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

	/**
	 * Lower case here but written fnSource in the view and in the temp table. SQLite column names
	 * ignore case, so every spelling names the same column, and the same holds for the other
	 * mixed-case pairs below.
	 */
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

	/**
	 * Holds a millisecond time in several tables. delWave() compares it against
	 * System.currentTimeMillis() minus one day.
	 */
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

	/**
	 * The drop statements are run by onUpgrade for stored versions 1 to 5, which discard every
	 * object and rebuild through onCreate. Using "if exists" lets a drop pass on a file where that
	 * object was never created.
	 */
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
	/**
	 * The trigger drops come after the table drops in onUpgrade. A trigger on a table that was
	 * already dropped is gone with it, and "if exists" keeps the later drop from failing.
	 */
	String dropTrgChatAttach = "drop trigger if exists " + TRIGGER_CHATATTACH;

	/**
	 * Cases 6 and 8 of onUpgrade drop and re-create the view. The new view text carries the user
	 * id that was current when this helper was built.
	 */
	String dropViewMipian = "drop view if exists view_mipian";

	String dropTrgChatFrom101 = "drop trigger if exists trigger_chatfrom101";
	

	/**
	 * The single connection every method uses. It is opened in the constructor and set to null by
	 * close(), so the helper cannot serve calls after close().
	 */
	private SQLiteDatabase db;

	/**
	 * The current user's id, taken from the database file name. For example "u42.db" gives "u42".
	 * It is set only after getWritableDatabase returns, so onCreate and onUpgrade cannot rely on
	 * it.
	 */
	private String mUserID = "";

	/**
	 * Matches fnsource 11 to 19, 111 to 119 or 211 to 219. The same ranges appear inline in the
	 * view, getFoldCount, queryOtherCardCount, searchCard, getCardItems() and the temp table,
	 * which admit a row owned by the current user only when its source falls here. Sources 115 and
	 * 215 match, source 105 does not.
	 */
	private final String CUNLIANG_CONDITION = "("+ FNSOURCE + " between 11 and 19 or " 
			+ FNSOURCE + " between 111 and 119 or " + FNSOURCE + " between 211 and 219)";

	/**
	 * Same ranges as above, qualified with tblcardlib for queries that join tables where an
	 * unqualified column could be ambiguous.
	 */
	private final String CUNLIANG_FOLD_CONDITION = "(tblcardlib." + FNSOURCE + " between 11 and 19 or tblcardlib." 
			+ FNSOURCE + " between 111 and 119 or tblcardlib." + FNSOURCE + " between 211 and 219)";

	/**
	 * Matches fnsource below 10, 101 to 109 or 201 to 209, the ranges queryMyCard and
	 * queryMyCardCount use for the current user's own rows.
	 */
	private final String CUNLIANG_MY_CONDITION = "("+ FNSOURCE + " < 10 " 
			+ " or " + FNSOURCE + " between 101 and 109 or " + FNSOURCE + " between 201 and 209 )";

	/**
	 * Java runs the field initializers after super() returns and before the body, so the create
	 * and view strings are already built when getWritableDatabase calls onCreate or onUpgrade. The
	 * view string embeds DBManager.getLatestUserId() as it stood at this moment.
	 */
	public DBHelperUser(Context context, String name) {
		super(context, name, null, VERSION);

		db = getWritableDatabase();
		
		mUserID = name.replace(".db", ""); // 当前用户id
	}

	/**
	 * Synchronized so that two threads cannot both pass the null check and close twice. Nulling db
	 * afterwards makes a second close() do nothing.
	 */
	@Override
	public synchronized void close() {
		if (db != null) {
			db.close();
			super.close();
			db = null;
		}
	}

	/**
	 * Tables are created first because CREATE TRIGGER ... ON needs its table to exist. The view
	 * and wave table come last.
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
		db.execSQL(createChatLog);
		db.execSQL(createFoldCard);
		db.execSQL(createFoldName);
		db.execSQL(createUpdate);
		db.execSQL(createUpdateStatus);
		db.execSQL(createCardPicure);
		db.execSQL(createChatAttachFiles);
		db.execSQL(createChatStatus);
		db.execSQL(createGroup);
		db.execSQL(createUserConfig);
		db.execSQL(createTrgCardPicture);
		db.execSQL(createTrgChatAttach);
		db.execSQL(createTrgChatFrom101);
		db.execSQL(createViewMipian);
		db.execSQL(createWave);
	}



	/**
	 * Versions 1 to 5 are rebuilt from scratch and lose their data, while 6, 7 and 8 are migrated
	 * in place. For example, going from 6 to 9 runs the case 6, 7 and 8 steps in turn, and going
	 * from 8 runs only the case 8 step.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A downgrade or equal version does nothing here.
		if (newVersion > oldVersion) {
			// Upgrades from 6 onwards fall through to apply every later step
			switch (oldVersion) {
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
				// Re-creates every table, trigger and view after the drops, leaving a schema equal
				// to a fresh install.
				onCreate(db);
				break;
			// Rebuilds the view so its text and embedded user id come from this build, then adds
			// the trigger that copies type 101 side 1 item values into tblchatlog.fsChatFrom101.
			case 6:
				db.execSQL(dropViewMipian);
				db.execSQL(createViewMipian);
				db.execSQL(createTrgChatFrom101);
			case 7:
				// Adds the sound column that getChatSound and insertUpdateChatSound use, then
				// fills fsNoSpaceValue for existing items. It passes the upgrade's db because the
				// field is still unset at this point.
				db.execSQL("ALTER TABLE tblchatstatus ADD fnSound INTEGER DEFAULT 0;");
				updateNoSpaceValue(db);
			case 8:
				// Adds the attachment check column, creates tblwave, and rebuilds the view once
				// more so that every upgrade path ends with the same view text.
				db.execSQL("ALTER TABLE tblchatattachfiles ADD fsCheck VARCHAR(200);");
				db.execSQL(createWave);
				db.execSQL(dropViewMipian);
				db.execSQL(createViewMipian);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Appends the given cards without clearing old rows, taking fiSort from each CardInfo.
	 * SQLiteDatabase.insert returns -1 instead of throwing when the (fsCardID, fsUserID) key
	 * already exists, so duplicates are left as they were.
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
	 * Maps the CardInfo fields onto tblcardlib columns for replace or update. getCardLibValue
	 * reads the same columns back, so a new column has to be added to both.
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

	/**
	 * Reads one tblcardlib row at the cursor's current position. It also runs two more queries:
	 * tblcard for the exchange id of this card, and then that exchange's last operation time,
	 * which is 0 when there is no exchange row.
	 */
	public void getCardLibValue(Cursor cursor, CardInfo cardInfo) {
		cardInfo.setsCardid(cursor.getString(cursor
				.getColumnIndex("fsCardID")));
		cardInfo.setsUserid(cursor
				.getString(cursor.getColumnIndex("fsUserID")));
		cardInfo.setsAlias(cursor.getString(cursor
				.getColumnIndex("fsalias")));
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
	 * Replaces the user's whole recent list. All rows for mUserID are deleted first, then the
	 * cards are inserted with fiSort set to their list index, so queryLocalList returns them in
	 * list order. Returns 0 when the loop finishes, or -1 if something in it throws.
	 */
	public int saveLatestList(List<CardInfo> cardList) {
		String where = "fsUserID= ?";
		String[] whereValue = { mUserID };
		try {
			db.delete("tblnearcard", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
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
	 * Returns at most twenty rows, ordered by fiSort and then by newest exchange date. It returns
	 * an empty list, never null, when there are no rows or the query fails.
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
	 * Fills cardInfo in place from tblcardlib and then from its items. A card missing from
	 * tblcardlib leaves cardInfo unchanged.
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
				// Sources above 100 replace the name and company with fixed resource strings.
				// Source 115 gets mipian_photo and mipian_photo_recoging, while source 215 gets
				// mipian_photo and mipian_photo_recognized_fail.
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
	 * Returns the saved rows for one side of the current user in query order, turned into
	 * CardItem. It gives an empty list on no rows or on error.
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
	 * Clears the side for the current user before inserting the list, so the table holds exactly
	 * ciList afterwards. An empty list just clears the side.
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
	 * Sides are cleared in pairs: 0 or 1 clears both 0 and 1, and 2 or 3 clears both 2 and 3. Any
	 * other value deletes nothing.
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
	 * Keyed by fsBigDataID, so the same id overwrites the earlier row. Returns the row id, or -1
	 * when the replace fails.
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
	 * Never returns null. When the id is missing or the query fails, it returns a freshly built
	 * Bigdata. getCardItems reads sData from the result without a null check and depends on this.
	 */
	public CardInfo.Bigdata queryBigData(String bigDataId) {
		String where = "fsBigDataID = ? ";
		String[] whereValue = { bigDataId };
		CardInfo ci = new CardInfo();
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
	 * Returns the number of rows deleted, which stays 0 when nothing matched or the delete threw.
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

	/**
	 * Removes every large-data row of the card. delCardLib calls it after deleting the tblcardlib
	 * row.
	 */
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
	 * Keyed by fsBigDataID, so the same id replaces the image. fnEncrypt is always written as 0,
	 * whatever the image object holds.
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

	/**
	 * Removes both sides' images of the card. Returns the row count, or 0 on error.
	 */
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

	/**
	 * Keyed by fsFoldID, so saving a folder with an existing id overwrites every column of that
	 * folder.
	 */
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
	 * Returns null both when the id is unknown and on a query error. moveCardToFold treats null as
	 * "no such folder".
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
	 * Returns the id of the first folder whose fnType is 10, regardless of owner, or "" when there
	 * is none or on error.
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
	 * Starts from the type 10 folder's id and overrides it when the card has a tblfoldcard row. A
	 * card with no row therefore reports the type 10 folder, and a query error reports "".
	 */
	public String queryCardInFold(String cardId) {
		String sFoldId = queryDefFoldId();
		String sql = "select * from tblfoldcard where fsCardID = ?";
		String[] whereValue = { cardId };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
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
	 * Orders by fnSort and then by creation date, and runs getFoldCount once per folder to fill
	 * its card count. The range value is passed straight through to that count.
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






	/**
	 * Counts the cards of one folder within a range. Range 1 takes other users' cards, range 2
	 * takes the current user's cards whose fnsource lies in the listed ranges, and range 3 takes
	 * both. Only the values 1, 2 and 3 build a query.
	 */
	private void getFoldCount(String userid, Folder cpfold, int iSharetype) {
		String strSql = null;
		String[] strParam = null;
		Cursor cursor = null;
		try {
			// A type 10 folder has no membership rows of its own, so it counts the cards that have
			// no tblfoldcard row at all.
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
					// The two halves differ in fsUserID, and both tables are keyed by fsCardID, so
					// union drops no rows. The count is the sum of the two halves: 3 cards from
					// others plus 2 of the user's own gives 5.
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
					strParam = new String[] { foldid, userid, foldid, userid };
					break;
				}
			}
			// Counting is done through the cursor's row count rather than count(*), so every
			// matching row is read.
			cursor = db.rawQuery(strSql, strParam);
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
		// Runs both deletes in one transaction so the membership rows and the folder go together
		// or not at all. Any error rolls back and returns -1.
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
			db.endTransaction();
		}
		return 0;
	}

	// 添加联系人轨迹
	public long insertCardTrace(CardRemark ct) {
		// Keyed by fsid, so re-saving a remark with the same id replaces it in full. Returns the
		// row id or -1.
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
			nRet = db.replace("tblcardtrace", "fsgeneralid", cv);
		} catch (Exception ex) {
			nRet = -1;
		}
		return nRet;
	}

	// 删除联系人所有轨迹
	public long delCardTraceByGeneralID(String generalid) {
		// Removes every remark of one general id. delExCard calls it with an exchange id.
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
		// Newest first by fddate. fnType and fnLocalStatus are not read into the CardRemark here.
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
		// A limit of 0 means no limit. For example, 5 appends " limit 5" and returns at most the
		// five newest remarks.
		String strSql = "select * from tblcardtrace where fsgeneralid = ? order by fddate desc";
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
		// Picks the rows whose fnLocalStatus is 2. Each one also gets its local id set to its own
		// id, and a card id looked up from tblcard by treating fsgeneralid as an exchange id,
		// which costs one more query per row.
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
				ct.setsLocalid(ct.getsRemarkid());
				ct.setsGeneralid(cursor.getString(cursor
						.getColumnIndex("fsgeneralid")));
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
		// Returns 0 both when the remark is missing and on error.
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
		// Keyed by (fsUserID, fnFreshclass). The status row for the class is deleted only after
		// the timestamp has been saved, so a failed save leaves the old status in place.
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
		if (nRet != -1) {
			delUpdateStatus(ut.getiFreshClass());
		}
		return nRet;
	}

	// 获得刷新标记
	public long getTableUpdate(String strUserID, int iFreshclass) {
		// Returns 0 when no timestamp exists for this user and class, so 0 stands for "never
		// refreshed".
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
				if (cursor != null) {
					cursor.close();
				}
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
		// Keyed by fnFreshclass, so each class keeps a single status value.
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
		// Returns 0 when the class has no row, even though the column default is -1. Only an
		// explicitly saved status comes back as anything else.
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
		// Writes items only when the card has none yet, so existing items are kept. It stops at
		// the first item that fails, and then skips the tblcardlib write and returns -1.
		long succ = 0;
		if (hasCardItems(cp.getsCardid()) == false) {
			ArrayList<CardInfo.Item> listitems = cp.getListItems();
			int itemcount = listitems.size();
			for (int i = 0; i < itemcount; i++) {
				succ = insertCardItem(cp.getsCardid(), listitems.get(i));
				if (succ == -1) {
					break;
				}
			}
		}
		// When the item step was skipped, succ is still 0 here and the tblcardlib row is written.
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
		// Writes the items, large data and images of the card and its tblcardlib row in one
		// transaction. The existing items are deleted first, so the stored items become exactly
		// the new list.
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
		// succ holds the result of the last insert that ran. This check sees only that value, and
		// a -1 ends the transaction without marking it successful, which rolls everything back.
		if (succ == -1) {
			succ = -1;
			// 结束未成功的事务（回滚）
			db.endTransaction();
		} else {
			ContentValues cv = new ContentValues();
			putCardLibValue(cv, cp);
			try {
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
			// tblcard's key is fsExID, so replace overwrites the exchange with the same id.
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



	// 参数说明——CardItem 名片卡项，cardId 所属名片ID
	/**
	 * function: 插入名片项
	 * 
	 * @param  cardid -- 名片id
	 * @param  item -- 名片项
	 * @return 操作结果
	 *            */
	private long insertCardItem(String cardid, CardInfo.Item item) {
		ContentValues values = new ContentValues();
		values.put("fsItemID", item.sItemid);
		values.put("fsCardID", cardid);
		values.put("fnItemType", item.iItemtype);
		values.put("fsItemValue", item.sItemvalue);
		values.put("fsNoSpaceValue", item.sNospacevalue);
		values.put("fsAllPY", item.sAllpy);
		values.put("fsFirstPY", item.sFirstpy);
		values.put("fsAllPinHZ", item.sAllpinhz);
		values.put("fsParentItemID", item.sParentitemid);
		values.put("fnside", item.iSide);
		values.put("fnOrder", -1);
		values.put("fnStatus", -1);
		values.put("fsattri", item.sAttri);
		
		values.put("fnDisplayType", item.iDisplaytype);
		values.put("fnEncrypt", 0); //默认插入为0
		
		long result = -1;
		try {
			result = db.replace("tblcarditems", "fsItemID", values);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Returns the number of rows deleted, or -1 on error. insertCardLib calls it before inserting
	 * the new items.
	 */
	public long delCardItemByCardId(String cardId){
		String where = "fsCardID = ? ";
		String[] whereValue = { cardId };
		long result = -1;
		try {
			result = db.delete("tblcarditems", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * function: 查询名片项
	 * 
	 * @param cardId -- 名片ID
	 * @param iType -- 卡项类型
	 * @param iSide -- 名片面
	 * @return CardInfo.Item
	 * */
	public CardInfo.Item queryItem(String cardId, int iType , int iSide) {
		CardInfo cardInfo  = new  CardInfo();
		 int itemType = iType;
		 String cstitemSide=Integer.toString(iSide);
		CardInfo.Item item = cardInfo.new Item();
		String sql = "select * from tblcarditems where fsCardID = ? and fnItemType = ? and fnside = ?";

		String[] params = { cardId, Integer.toString(itemType),cstitemSide };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, params);
			if (null != cursor && cursor.getCount() > 0) {
				cursor.moveToFirst();
				
				item.sItemid = cursor.getString(cursor.getColumnIndex("fsItemID"));
				item.setsCardid(cursor.getString(cursor.getColumnIndex("fsCardID")));
				item.iItemtype = cursor.getInt(cursor.getColumnIndex("fnItemType"));
				item.sItemvalue = cursor.getString(cursor.getColumnIndex("fsItemValue"));
				item.sNospacevalue = cursor.getString(cursor.getColumnIndex("fsNoSpaceValue"));
				item.sAllpy = cursor.getString(cursor.getColumnIndex("fsAllPY"));
				item.sFirstpy = cursor.getString(cursor.getColumnIndex("fsFirstPY"));
				item.sAllpinhz =cursor.getString(cursor.getColumnIndex("fsAllPinHZ"));
				item.sParentitemid =cursor.getString(cursor.getColumnIndex("fsParentItemID"));
				item.iSide = cursor.getInt(cursor.getColumnIndex("fnside"));
				item.sAttri=cursor.getString(cursor.getColumnIndex("fsattri"));
				item.iDisplaytype = cursor.getInt(cursor.getColumnIndex("fnDisplayType"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;

		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return item;
	}
	// 查询名片项
	public List<CardInfo.Item> queryItem(String cardId, int iType) {
		List<CardInfo.Item> list = null;
		 int itemType = iType;
		String sql = "select * from tblcarditems where fsCardID = ? and fnItemType = ?";
		String[] params = { cardId, Integer.toString(itemType)};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, params);
			if (null != cursor && cursor.getCount() > 0) {
				list = new ArrayList<CardInfo.Item>();
				CardInfo cardInfo  = new  CardInfo();
				for (int i = 0; i < cursor.getCount(); i++) {
				    cursor.moveToPosition(i);
				    CardInfo.Item item = cardInfo.new Item();
				    item.sItemid = cursor.getString(cursor.getColumnIndex("fsItemID"));
					item.setsCardid(cursor.getString(cursor.getColumnIndex("fsCardID")));
					item.iItemtype = cursor.getInt(cursor.getColumnIndex("fnItemType"));
					item.sItemvalue = cursor.getString(cursor.getColumnIndex("fsItemValue"));
					item.sNospacevalue = cursor.getString(cursor.getColumnIndex("fsNoSpaceValue"));
					item.sAllpy = cursor.getString(cursor.getColumnIndex("fsAllPY"));
					item.sFirstpy = cursor.getString(cursor.getColumnIndex("fsFirstPY"));
					item.sAllpinhz =cursor.getString(cursor.getColumnIndex("fsAllPinHZ"));
					item.sParentitemid =cursor.getString(cursor.getColumnIndex("fsParentItemID"));
					item.iSide = cursor.getInt(cursor.getColumnIndex("fnside"));
					item.sAttri=cursor.getString(cursor.getColumnIndex("fsattri"));
					item.iDisplaytype = cursor.getInt(cursor.getColumnIndex("fnDisplayType"));
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;

		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}
	
	/**
	 *  function: 更新名片项
	 * @param cardId -- 名片id
	 * @param iType -- 卡项类型
	 * @param sValue -- 属性值
	 * @return 操作结果
	 */
	public long updateItem(String cardId, int iType, String sValue) {
		String where = "fsCardID = ? and fnItemType = ? ";
		String[] whereValue = { cardId, Integer.toString(iType) };
		ContentValues values = new ContentValues();
		values.put("fsItemValue", sValue);
		long result = -1;
		try {
			result = db.update("tblcarditems", values, where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//参数说明——CardItem 名片卡项
	/**
	 *  function: 插入名片项
	 * @param item -- 名片项
	 * @return 操作结果
	 */
	public long insertCardAttr(CardInfo.Item item) {
		ContentValues values = new ContentValues();
		values.put("fsItemID", item.sItemid);
		values.put("fsCardID", item.getsCardid());
		values.put("fnItemType", item.iItemtype);
		values.put("fsItemValue", item.sItemvalue);
		
		long result = -1;
		try {
			result = db.replace("tblcarditems", "fsItemID", values);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * @return long  卡片最后时间，没找到返回0
	 */
	public long getCardLibLastOPTime(String cardid){
		long time = 0;
		String sql =  "select fdLastOpTime from tblcardlib where fsCardID= ?";
		String[] params = { cardid};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, params);
			if (null != cursor && cursor.getCount() > 0) {
				 cursor.moveToPosition(0);						 
				 time = cursor.getLong(0);
			}
		} catch (Exception e) { 
			e.printStackTrace();			
			return time;
		}finally{
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return time;
	}
	
	/**
	 * 
	 * @param cardid
	 * @return fnDetail 查询详细信息下载状态
	 */
	public int getCardLibDetailStatus(String cardid){
		int status = 0;
		String sql =  "select fnDetail from tblcardlib where fsCardID = ?";
		String[] params = { cardid};
		Cursor cursor = null;
		int count;
		try {
			cursor = db.rawQuery(sql, params);
			count = cursor.getCount();
			if (null != cursor && count > 0) {
				 cursor.moveToPosition(0);						 
				 status = cursor.getInt(0);
			}
		}
		catch (Exception e) { 
			e.printStackTrace();			
			return 0;
		}finally{
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}		
		return status;
	}
	
	/**
	 * 
	 * @param cardid
	 * @param status
	 * @return 
	 */
	public long updateCardLibDetailStatus(String cardid, int status){
		String where = "fsCardID = ? ";
		String[] whereValue = { cardid };
		ContentValues values = new ContentValues();
		values.put("fnDetail", status);
		try {
			return db.update("tblcardlib", values, where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1l;
	}
	
	/**
	 * 
	 * @return 详细信息未下载完成（fnDetail 不为3）的名片ID
	 */
	public ArrayList<String> getCardNoDetail(){
		ArrayList<String> listId = new ArrayList<String>();
		String sql =  "select FSCARDID  from tblcardlib where fnDetail<> 3";
		Cursor cursor = db.rawQuery(sql, null);
		int count = cursor.getCount();
		if (null != cursor && count > 0) {
			try {
				for (int i = 0; i < count; i++) {
				    cursor.moveToPosition(i);						 
					 String id = cursor.getString(0);
					 listId.add(id);
				}
			} catch (Exception e) { 
				cursor.close();
			}finally{
				if (null != cursor && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
		return listId;
	}
	
	
	
	/**
	 * @return 名片交换最后操作的时间，没找到返回0
	 */
	public long getCardExchangeLastOPTime(String exchangeId){
		long time = 0;
		String sql =  "select fdLastOpTime from tblcard where fsExID= ?";
		String[] params = { exchangeId};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, params);
			if (null != cursor && cursor.getCount() > 0) {
				 cursor.moveToPosition(0);						 
				 time = cursor.getLong(0);
			}
		} catch (Exception e) { 
			e.printStackTrace();			
			return 0;
		}finally{
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return time;
	}
	
	/**
	 * Returns "" when the exchange id is unknown or the query fails.
	 */
	public String getCardIdByExId(String exId){
		String cardId = "";
		String sql = "select fsCardID from tblcard where fsExID = ?";
		String[] params = {exId};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, params);
						
			int count = cursor.getCount();
			if (count > 0) {
				cursor.moveToPosition(0);
				cardId = cursor.getString(0);
				cursor.close();
			}
		} catch (Exception e) {
			return cardId;
		} finally{
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return cardId;
	}
	
	/**
	 * Returns the exchange id of the first tblcard row for the card, or "" when there is none.
	 */
	public String getExIdByCardId(String cardId){
		String exId = "";
		String sql = "select fsExID from tblcard where fsCardID = ?";
		String[] params = {cardId};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, params);
						
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				exId = cursor.getString(0);				
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally{
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return exId;
	}
	
	/**
	 * function: 插入 关注名片
	 * 
	 * @param  foldConfig --名片关注ID号、分组id、名片id
	 * */
	public long insertFolderConfig(FolderConfig foldConfig) {
		ContentValues values = new ContentValues();
		values.put("fsid", foldConfig.getsId());
		values.put("fsFoldID", foldConfig.getsFoldid());
		values.put("fsCardID", foldConfig.getsCardid());
			
		// 如果主键相同，则替换
		long result = -1;
		try {
			result = db.replace("tblfoldcard", "fsid", values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * function: 删除分组中的所有名片信息
	 * 
	 * @param  foldId--分组id号(要删除的分组)
	 * */
	public long delFoldConfigByFoldId(String foldId) {
		String where = "fsFoldID = ? ";
		String[] whereValue = { foldId };
		long result = 0;
		try {
			result = db.delete("tblfoldcard", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * function: 根据有关注id删除名片关注信息
	 * 
	 * @param fsId --名片关注id号
	 * */
	// 将有fs_Id的就删除相应的名片信息 不用区分分组
	public long delFoldConfigById(String fsId) {
		String where =   "fsid = ? ";
		String[] whereValue = { fsId };
		long result = 0;
		try {
			result = db.delete("tblfoldcard", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * function: 移动名片到指定目录，若是移动到公共目录，则删除关注目录中的信息
	 * 
	 * @param cardId--移动中的名片id号
	 * @param foldId--将要移动到的分组id号
	 * @return result -1---表示移动失败
	 * */
	public long moveCardToFold(String cardId, String foldId) {
		long result = -1;
		String where   = "fsCardID= ?";
		String[] whereValue = { cardId };
		Folder fold = queryFold(foldId);
		// 类型为10的分组是公共目录
	    if(fold != null && fold.getiType() == 10){
	    	// 删除关注名片表中的记录
	    	try {
	    		result = db.delete("tblfoldcard", where, whereValue);

	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }else if (fold != null){

	    	// 非公共目录则替换插入关注记录
	    	ContentValues values = new ContentValues();
	    	values.put("fsFoldID", foldId);
	    	values.put("fsCardID", cardId);

	    	try {
	    		result = db.replace("tblfoldcard", null, values);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }

		return result;
	}
	
	/**
	 * function: 查询自己的名片个数
	 * @param userId -- user ID
	 * @return int 自己的名片个数
	 * */
	public int queryMyCardCount(String userId) {
		int count = 0;
		String sql0 = "select * from tblcardlib where fsUserID = ? and (fnsource < 10  or fnsource between 101 and 109 or fnsource between 201 and 209 ) order by fdinputdate desc";
		String[] whereValue = { userId };

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql0, whereValue);
			if (null != cursor && cursor.getCount() > 0) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return count;
	}
	
	/**
	 * Always returns an object. A card that is not found comes back with only its id set.
	 */
	public CardInfo getCardInfo(String  cardId){
		CardInfo cardInfo = new CardInfo();
		String sql = "select * from tblcardlib where fsCardID = ? ";
		String[] whereValue = {cardId};
		cardInfo.setsCardid(cardId);
		
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
		    if(null != cursor && cursor.getCount() > 0){
			    
			    cursor.moveToFirst();
		    	getCardLibValue(cursor,cardInfo);			   
			    getcardAttr(cardInfo);
			    
		    }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return cardInfo;
	}
	
	/**
	 * function: 查询自己的名片 ,按照录入日期倒序，个人名片排在首位
	 * @param userId -- user ID
	 * @return List<CardInfo>
	 * */
	public List<CardInfo> queryMyCard(String userId) {
		List<CardInfo> listCards = new ArrayList<CardInfo>();
		User user = QuavovoApplication.getDBHelperCommon().queryUser(userId);
		String cardId = user.getsCardID();
		// SQLite orders numbers before text, so the '' given to the main card sorts above every
		// numeric fdinputdate and comes first under DESC. The remaining cards follow, newest input
		// first.
		String sql0 = "select * from tblcardlib where fsUserID = ? and (fnsource < 10  or fnsource between 101 and 109 or fnsource between 201 and 209 ) order by case when fsCardID = "
		               + quote(cardId)
		               + " then '' else fdinputdate end desc";
		String[] whereValue = { userId };

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql0, whereValue);
			if (null != cursor && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
				    cursor.moveToPosition(i);
				    CardInfo cardInfo = new CardInfo();
				    getCardLibValue(cursor,cardInfo);
				    getcardAttr(cardInfo);
				    listCards.add(cardInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return listCards;
	}
	
	/**
	 * 查询收到的名片个数
	 *  @param userId -- user ID
	 * @return int 收到名片个数
	 * */
	public int queryOtherCardCount(String userId){
		int count = 0;
		String sql0 = "select * from tblcardlib where fsUserID = ? and (fnsource between 11 and 19 or fnsource between 111 and 119 or fnsource between 211 and 219)";
		String sql1 = "select * from tblcardlib where fsUserID <> ? ";
		String sql = sql0 + " union " + sql1;
		String[] whereValue = { userId,userId };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
			// 计算遍历行数并且赋值
			if (null != cursor && cursor.getCount() > 0) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return count;
	}
	
		/**
		 * True only when the card has a row in tblcardlib. updateWave uses this to decide each
		 * shake entry's flag.
		 */
		public boolean isCardDownCompleted(String cardid){
			boolean isCardDownCompleted = false;
			String sql = "select fsCardID from tblcardlib where fsCardID = "+ quote(cardid);
				Cursor cursor = null;
				try {
					cursor = db.rawQuery(sql, null);
					if(cursor != null && cursor.getCount() > 0){
						isCardDownCompleted = true;
					}
						
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				} finally {
					if (null != cursor && !cursor.isClosed()) {
						cursor.close();
					}
				}
				return isCardDownCompleted;
			}
	/**
	 * function: 查询所有的收集名片
	 * @param iRange 查询名片的范围
	 * 
	 * @return List<CardInfo>
	 * */
	public List<CardInfo> queryOtherCard(int iRange){
		return getAllCardInfo(null, iRange);
	}
	
	/**
	 * function: 读取收集名片的姓名、公司、手机、邮箱、属性及接收时间
	 * @param cardInfo
	 * */
	private void getOtherCardInfo(CardInfo cardInfo){
		int iType;
		String sValue;
		String sPY;
		String sql = "select fnItemType,fsItemValue,fsAllPinHZ from tblcarditems where (fnItemType in (101, 102, 179, 133)) and fnside = 1 and fsCardID = ? order by fsAllPinHZ, fsItemID";
		String[] whereValue = { cardInfo.getsCardid() };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);

			if (null != cursor && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
				    cursor.moveToPosition(i);
				    iType = cursor.getInt(0);
				    sValue = cursor.getString(1);					    
				    sPY	= cursor.getString(2);
				    
				    switch (iType){
				    	case 101: 
				    		cardInfo.sets101(sValue);
				    		cardInfo.sets101PY(sPY);
				    		break;
				    	case 102:
				    		cardInfo.sets102(sValue);
				    		break;
				    	case 133:
				    		cardInfo.setsMail(sValue);
				    		break;
				    	case 179:
				    		cardInfo.setsMobile(sValue);
				    		break;
				    	default:
				    		break;
				    }
				}
			}
			
			// Runs even when the card has no matching items, so the attributes and receive time
			// are filled in any case.
			getcardAttr(cardInfo);
			cardInfo.setlReceivetime(getCardRecvTime(cardInfo.getsCardid()));
		    
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	/**
	 * @param condition 搜索条件（姓名/公司/手机/全拼/首拼）
	 * @return ArrayList<CardInfo>，条件为空或查询出错时返回null
	 * */
	public ArrayList<CardInfo> searchCard(String condition){
		String userId = DBManager.getLatestUserId();
		ArrayList<CardInfo> listCardInfo = null;
		if(!TextUtils.isEmpty(condition)){
			String sql0 = "select fscardid from tblcardlib where fsUserID = ? and (fnsource between 11 and 19 or fnsource between 111 and 119 or fnsource between 211 and 219)";
			String sql1 = "select fscardid from tblcardlib where fsUserID <> ?";
			String sqlall = sql0+" union "+sql1;

			Cursor cursor = null;
			listCardInfo = new ArrayList<CardInfo>();
			
			// Parameters bind in text order: the three LIKE values first, then userId for the two
			// halves of the union. A condition "li" becomes "%li%" and matches value, full pinyin
			// or first pinyin anywhere.
			String sqlCardId = "select distinct fscardid from tblcarditems where (fsItemValue like ? or fsallpy like ? or fsfirstpy like ?) and fnitemtype in(101,102,179) and fscardid in (" + sqlall + ")";
			String likeValue = "%" + condition + "%";
			String[] whereValue = { likeValue, likeValue, likeValue, userId, userId };
			try {			
				cursor = db.rawQuery(sqlCardId, whereValue);				
				// 计算遍历行数并且赋值
				if (null != cursor && cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
					    cursor.moveToPosition(i);
					    String cardid = cursor.getString(0);
					    CardInfo cardInfo = getCardInfo(cardid);
					    getOtherCardInfo(cardInfo);
					    listCardInfo.add(cardInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				listCardInfo = null;
			} finally {
				if (null != cursor && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
        return listCardInfo;
	}
	
	/**
	 * function: 读取名片属性项（类型10、11、12）
	 * @param  cardInfo--查询后的名片值
	 * */
	private void getcardAttr(CardInfo cardInfo){
		int iType;
		String sValue;
		String sql = "select fsItemValue,fnItemType from tblcarditems where fsCardID = ?";
		String[] whereValue = { cardInfo.getsCardid() };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
						
			if (null != cursor && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					// 将游标移动到结果集中的某个位置并且输出
				    cursor.moveToPosition(i);
				    iType = cursor.getInt(1);
				    sValue = cursor.getString(0);
				    
				    switch (iType){
					    case 10:
					    	cardInfo.seti10(Integer.parseInt(sValue));
					    	break;					    	
					    case 11:
					    	cardInfo.seti11(Integer.parseInt(sValue));
					    	break;
					    case 12:
					    	cardInfo.seti12(Integer.parseInt(sValue));
					    	break;
					    default:
					    	break;
				    }
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	/**
	 * function: 获取名片接收时间（交换日期）
	 * 
	 * @param sCardid
	 * @return 接受名片的接收时间，没找到返回0
	 * */
	private long getCardRecvTime(String sCardid) {
		long recvTime = 0;
		String sql = "select fdExDate from tblcard where fsCardID = ? ";
		String[] whereValue = { sCardid };
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(sql, whereValue);
			if (null != cursor && cursor.getCount() > 0) {
				cursor.moveToFirst();
				recvTime = cursor.getLong(cursor.getColumnIndex("fdExDate"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return recvTime;
	}
	
	/**
	 * function: 查询分组中的名片
	 * 
	 * @param fold--查询的分组
	 * @return cardinfo
	 * */
	public List<CardInfo> queryFoldCard(String userId, Folder fold, int range) {
		return getAllCardInfo(fold, range);
	}


/**
 * Per-user database helper. Every query runs on db, and the unparameterised queries filter by
 * mUserID, the current user.
 */
	// 当前用户


	/**
	 * 根据名片ID组装名片（正反两面）
	 *
	 * @param cardID
	 * @return 名片不存在或出错时返回null
	 */
	public Card getCard(String cardID) {
		String sql = "select * from tblcardlib where fsCardID = ?";
		String[] whereValue = { cardID };
		Cursor cursor = null;
		Card card = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
			if (cursor != null && cursor.getCount() > 0) {
				card = new Card();
				List<Face> listFaces = new ArrayList<Face>();
				// 获得这张名片下所有的items
				List<Item> listItems = getCardItems(cardID);
				// 获得这张名片下从服务器上下载到的或者编辑过的图片
				List<Face> listCardImages = getCardImageData(cardID);
				// 拼装卡片
				for (int index = 1; index <= 2; index++) {
					// The loop variable index becomes the face number, and an item joins the face
					// whose number equals the item's side.
					Face face = new Face();
					Parameter p = null;
					face.setNO(index);
					List<Item> iList = new ArrayList<Item>();
					if (listItems.size() > 0) {
						for (int j = 0; j < listItems.size(); j++) {
							Item item = listItems.get(j);
							String sXML = item.getsXML();
							if (item.getSIDE() == index) {
								switch (item.getTP()) {
								// 基本资料
								case 1:
									p = SAXPar(sXML);
									face.setP(p);
									break;
								// 多语言图片
								case 10:
								case 11:
								case 12:
									// 多语言图片在list中有，但是显示在顶部，所以过滤掉
									break;
								// 其他信息项
								default:
									Project pro = SAXPro(sXML);
									item.setP(pro);
									iList.add(item);
									break;
								}
							}
						}
						if (iList.size() > 0) {
							face.setiList(iList);
						}
					}
					if (listCardImages.size() > 0) {
						for (int k = 0; k < listCardImages.size(); k++) {
							Face image = listCardImages.get(k);
							if (face.getNO() == image.getNO()) {
								face.setsG(image.getsG());
							}
						}
					}
					// A face is kept only if it has base data from a type 1 item or an image. A
					// card with side 1 items and no side 2 content therefore ends up with one
					// face.
					if (face.getP() != null || !TextUtils.isEmpty(face.getsG())) {
						listFaces.add(face);
					}
				}
				card.setfList(listFaces);
				return card;// 直接返回
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 解析面出基本信息
	 *
	 * @param sXML
	 * @return
	 */
	private Parameter SAXPar(String sXML) {
		try {
			String s = "<P>" + sXML + "</P>";
			XmlSaxUtil mXmlSaxUtil = new XmlSaxUtil();
			return mXmlSaxUtil.saxParameter(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析信息项的属性
	 *
	 * @param sXML
	 * @return
	 */
	private Project SAXPro(String sXML) {
		try {
			String s = "<P>" + sXML + "</P>";
			XmlSaxUtil mXmlSaxUtil = new XmlSaxUtil();
			return mXmlSaxUtil.saxProject(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 对指定的名片判断是否有信息项
	 *
	 * @param cardID
	 * @return
	 */
	public boolean hasCardItems(String cardID) {
		boolean result = false;
		String sql = "select count() from tblcarditems where fsCardID = ?";
		String[] whereValue = { cardID };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
			// 如果查询有结果，则解析结果
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				int nCount = cursor.getInt(0);
				if (nCount != 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 指定名片下的所有信息项
	 *
	 * @param cardID
	 * @return
	 */
	private List<Item> getCardItems(String cardID) {
		List<Item> listItems = new ArrayList<Item>();
		String sql = "select * from tblcarditems where fsCardID = ?";
		String[] whereValue = { cardID };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
			// 如果查询有结果，则解析结果
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Item item = new Item();
					// item所属的id
					item.setID(cursor.getString(cursor.getColumnIndex("fsItemID")));
					// item所属的pid
					item.setPID(cursor.getString(cursor.getColumnIndex("fsParentItemID")));
					int type = cursor.getInt(cursor.getColumnIndex("fnItemType"));
					// item所属的类型
					item.setTP(type);
					String value = cursor.getString(cursor.getColumnIndex("fsItemValue"));
					switch (type) {
					// 特殊处理：值存放在大数据表中
					case 202:
					case 203:
					case 204:
						CardInfo.Bigdata big = queryBigData(value);
						item.setT(big.sData);
						break;
					default:
						item.setT(value);
						break;
					}

					// item顺序
					item.setSORT(cursor.getInt(cursor.getColumnIndex("fnOrder")));
					// item属性
					item.setsXML(cursor.getString(cursor.getColumnIndex("fsattri")));
					// item面
					item.setSIDE(cursor.getInt(cursor.getColumnIndex("fnside")));
					listItems.add(item);
				}
				return listItems;
			}
		} catch (Exception e) {
			e.printStackTrace();
			listItems = new ArrayList<Item>();
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return listItems;
	}

	/**
	 * Lists the type 101, 102, 179 and 181 items of side 1 for the cards the listings show: other
	 * users' cards plus the user's own within the listed source ranges. Returns an empty list when
	 * none match and null on error.
	 */
	public List<Item> getCardItems() {
		List<Item> listItems = new ArrayList<Item>();
		StringBuilder sb1 = new StringBuilder();
		sb1.append("select fsCardID from tblcardlib where fsUserID <> ");
		sb1.append("'" + mUserID + "'");
		StringBuilder sb2 = new StringBuilder();
		sb2.append("select fsCardID from tblcardlib where fsUserID = ");
		sb2.append("'" + mUserID + "' and (fnsource between 11 and 19 or fnsource between 111 and 119 or fnsource between 211 and 219)");
		StringBuilder sb3 = new StringBuilder();
		sb3.append(sb1);
		sb3.append(" union ");
		sb3.append(sb2);

		StringBuilder sb4 = new StringBuilder();
		sb4.append("select DISTINCT fnItemType,fsItemValue,fsCardID ");
		sb4.append("from tblcarditems INNER JOIN ( ");
		sb4.append(sb3);
		sb4.append(") USING (fsCardID ) ");
		sb4.append("where fnItemType in ( 101, 102, 179, 181) and fnside = 1 ");
		String sql = sb4.toString();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			// 如果查询有结果，则解析结果
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Item item = new Item();
					// item所属的类型
					item.setTP(cursor.getInt(cursor.getColumnIndex("fnItemType")));
					// item所属的id
					item.setID(cursor.getString(cursor.getColumnIndex("fsCardID")));
					// item的值
					item.setT(cursor.getString(cursor.getColumnIndex("fsItemValue")));
					listItems.add(item);
				}
				return listItems;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return listItems;
	}

	/**
	 * Matches numbers ending in num. For example "5550123" matches "0105550123". Only the first
	 * matching card id is returned, or "".
	 */
	public String getCallCardId(String num) {
		String id = "";
		StringBuilder sb = new StringBuilder();
		sb.append("select fscardid from tblcarditems ");
		sb.append("where fnItemType in (179,181)");
		sb.append(" and fsitemvalue like ?");
		String sql = sb.toString();
		String[] whereValue = { "%" + num };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
			// 如果查询有结果，则解析结果
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				id = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return id;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * 查询名片的类型
	 *
	 * @param cardID
	 * @return 查询不到时返回0
	 */
	public int getCardType(String cardID) {
		int result = 0;
		String sql = "select fnType from tblcardlib where fscardid = ?";
		String[] whereValue = { cardID };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getInt(0);
			}
		} catch (Exception e) {
			// 查询失败时返回默认类型
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 根据名片ID获取指定类型的号码、邮箱等
	 * 
	 * @param cardId
	 * @param itemType
	 * @return
	 */
	public ArrayList<String> getContactsByCardId(String cardId, int itemType) {
		ArrayList<String> listMobiles = new ArrayList<String>();
		String sql = "select " + "distinct(fsItemValue)" + " from tblcarditems where fsCardID = ? and fnItemType= ?";
		String[] whereValue = { cardId, itemType + "" };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
			// 如果查询有结果，则解析结果
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String mobile = cursor.getString(0);
					listMobiles.add(mobile);
				}
				return listMobiles;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return listMobiles;
	}

	/**
	 * 取出名片指定的图片
	 *
	 * @param cardID
	 * @return
	 */
	private List<Face> getCardImageData(String cardID) {
		List<Face> listFaces = new ArrayList<Face>();
		String sql = "select * from tblcardimagedata where fsCardID = ?";
		String[] whereValue = { cardID };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
			// 如果查询有结果，则解析结果
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Face face = new Face();
					face.setNO(cursor.getInt(cursor.getColumnIndex("fnside")));
					face.setsG(cursor.getString(cursor.getColumnIndex("fbData")));
					listFaces.add(face);
				}
				return listFaces;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return listFaces;
	}

	/**
	 * 判断是否有对应的卡片
	 *
	 * @param cardID
	 * @return
	 */
	public boolean hasCard(String cardID) {
		boolean result = false;
		String sql = "select fdLastOpTime from tblcardlib where fsCardID = ?";
		String[] whereValue = { cardID };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
			// 如果查询有结果，则解析结果
			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * The values are positional in table order: fnType, fsValue, fsConfigParam3, fnConfigParam1.
	 * Numbers bound as text still land as integers through the INT column affinity. Keyed by
	 * fnType, so one row per type.
	 */
	public int insertUserConfig(SysConfig sysConfig) {
		int result = 0;
		String sql = "insert or replace into tbluserconfig values(?,?,?,?) ";
		String[] params = { sysConfig.getiType() + "", sysConfig.getsValue(), sysConfig.getsConfigParam3(),
				sysConfig.getiConfigParam1() + "" };
		try {
			db.execSQL(sql, params);
		} catch (SQLException e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 查询配置表指定的类型的数据
	 *
	 * @param type
	 * @return
	 */
	public SysConfig queryUserConfig(int type) {
		String where = "fnType = ? ";
		String[] whereValue = { Integer.toString(type), };
		SysConfig sc = new SysConfig();
		Cursor cursor = null;
		try {
			cursor = db.query("tbluserconfig", null, where, whereValue, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				sc.setiType(type);
				sc.setsValue(cursor.getString(cursor.getColumnIndex("fsValue")));
				sc.setsConfigParam3(cursor.getString(cursor.getColumnIndex("fsConfigParam3")));
				sc.setiConfigParam1(cursor.getInt(cursor.getColumnIndex("fnConfigParam1")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return sc;
	}

	/**
	 * 取得card的字体信息
	 *
	 * @param cardID
	 * @return
	 */
	public List<FontDownload> getFontDownload(String cardID) {
		List<FontDownload> fontList = new ArrayList<FontDownload>();
		// 获得这张名片下所有的items
		List<Item> listItems = getCardItems(cardID);
		if (listItems.size() > 0) {
			for (int i = 0; i < listItems.size(); i++) {
				FontDownload fd = new FontDownload();
				Item item = listItems.get(i);
				if (item.getTP() >= 100 && item.getTP() < 200) {
					String sXML = item.getsXML();
					Project pro = SAXPro(sXML);
					fd.setIntFontStyleIn(pro.getB());
					fd.setStrFontName(pro.getF());
					fd.setStrCharsNeeded(item.getT());
					fontList.add(fd);
				}
			}
		}
		if (fontList == null || fontList.size() <= 0) {
			fontList = null;
		}
		return fontList;
	}

	/**
	 * 根据userid获取数据库中s101的值
	 *
	 * @param userID
	 * @return
	 */
	public String getS101ByUserID(String userID) {
		String s101 = null;
		if (!TextUtils.isEmpty(userID)) {
			StringBuilder sb = new StringBuilder();
			sb.append("SELECT ci.fsItemValue ");
			sb.append(" FROM tblcarditems ci, tblcardlib cl, "
					+ "tblcard c WHERE ci.fnItemType = 101 " + "  AND ci.fsCardID = cl.fsCardID "
					+ "  AND cl.fsCardID = c.fsCardID " + "  AND cl.fsUserID = " + quote(userID)
					+ " ORDER BY ci.fnside ASC, c.fdExDate DESC;");
			String sql = sb.toString();
			Cursor cursor = db.rawQuery(sql, null);
			// 如果查询有结果
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						// 只取userID对应的自己的第一个名片
						s101 = cursor.getString(0);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
		return s101;
	}

	/**
	 * Returns every pending picture row. On a read error it returns null rather than a partial
	 * list.
	 */
	public ArrayList<PhotoCard> getNeedUploadCard() {
		ArrayList<PhotoCard> cardlist = new ArrayList<PhotoCard>();
		String sql = "SELECT fsid, fsfilename1, fsFileName2 FROM tblcardpicture";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					PhotoCard card = new PhotoCard();
					card.setsCardid(cursor.getString(0));
					card.setFrontPath(cursor.getString(1));
					card.setBackPath(cursor.getString(2));
					cardlist.add(card);
				}
			} catch (Exception e) {
				e.printStackTrace();
				cardlist = null;
			} finally {
				cursor.close();
			}
		}
		return cardlist;
	}

	/**
	 * True when a row was inserted. SQLiteDatabase.insert returns -1 rather than throwing on
	 * failure.
	 */
	public boolean insertNeedUploadCard(PhotoCard card) {
		ContentValues values = new ContentValues();
		values.put("fsid", card.getsCardid());
		values.put("fsUserID", card.getsUserid());
		values.put("fsfilename1", card.getFrontPath());
		values.put("fsFileName2", card.getBackPath());
		values.put("fnsource", card.getiSource());
		long row = db.insert("tblcardpicture", null, values);
		return -1 != row;
	}

	/**
	 * Empties the table. The delete trigger runs once per row, so _DELETE_FILE is called on every
	 * fsfilename1.
	 */
	public boolean delNeedUploadCard() {
		boolean result = true;
		String sql = " delete from tblcardpicture ";
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Removes the row or rows whose front file name matches, and the trigger is called for each of
	 * them.
	 */
	public boolean delNeedUploadCard(String filename1) {
		boolean result = true;
		String sql = " DELETE FROM tblcardpicture WHERE fsfilename1 = ?";
		try {
			db.execSQL(sql, new Object[] { filename1 });
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 插入聊天记录
	 *
	 * @param chat
	 */
	public void insertChatLog(Chat chat) {
		String sql = "INSERT OR REPLACE INTO tblchatlog (fnID, "
				+ "fschatid, fsChatFromID, fsChatFrom101, fdChatDate, "
				+ "fnChatObj, fnLocalTime, fsSenderUserID, fsSenderCardID, "
				+ "fsSenderUser101, fsSenderUser102, fnSenderType, "
				+ "fsContactCardID, fsContact101, fnType, fnStatus, fsRemark )  "
				+ "VALUES  (" + chat.id + ", " + quote(chat.chatid) + ", "
				+ quote(chat.chatfromid) + ", " + quote(chat.s101) + ", "
				+ chat.chatdate + ", " + chat.chatobj + ", "
				+ chat.timestamp + ", " + quote(chat.senderuserid) + ", "
				+ quote(chat.senderid) + ", "
				+ quote(chat.sender101) + ", " + quote(chat.sender102)
				+ ", " + chat.sendertype + ", "
				+ quote(chat.contactcardid) + ", "
				+ quote(chat.contactcard101) + ", " + chat.type + ", "
				+ chat.iStatus + ", " + quote(chat.remark)
				+ " ) ";
		db.execSQL(sql);
		// 设置同步flg
		ChatSyncFlg chatSyncFlg = new ChatSyncFlg();
		chatSyncFlg.chatfromid = chat.chatfromid;
		insertChatSyncFlg(chatSyncFlg, 2);
		// 更新附件
		if (chat.getAttachfiles() != null && chat.getAttachfiles().size() > 0) {
			for (Attach attach : chat.getAttachfiles()) {
				attach.sChatId = chat.chatid;
				if (TextUtils.isEmpty(attach.sResId)) {
					attach.sResId = chat.chatid;
				}
				insertChatAttach(attach);
			}
		}
	}

	/**
	 * OR IGNORE keeps an existing row with the same fsResID unchanged, so a re-received attachment
	 * does not overwrite its local path or status.
	 */
	public void insertChatAttach(Attach attach) {
		String sql = "INSERT OR IGNORE INTO tblchatattachfiles "
				+ "(fsResID, fsChatID, fsFileName, fsMiniPath, fsPath, fnStatus, fsCheck )  "
				+ "VALUES  (" + quote(attach.sResId) + ", "
				+ quote(attach.sChatId) + ", "
				+ quote(attach.getsFileName()) + ", "
				+ quote(attach.fileMiniPath) + ", "
				+ quote(attach.getFilePath()) + ", " + attach.status
				+ ", " + quote(attach.getCheckstr()) + " ) ";
		db.execSQL(sql);
	}

	/**
	 * Changes only rows with fnChatObj = 1. Returns true only when exactly one row changed, so a
	 * conversation with two or more such rows returns false even though all were updated.
	 */
	public boolean updateChatStatus(String chatFromID, int iStatus) {
		ContentValues values = new ContentValues();
		values.put("fnStatus", iStatus);
		String where = "fsChatFromID = " + quote(chatFromID)
				+ " AND fnChatObj = 1 ";
		int rows = db.update("tblchatlog", values, where, null);
		return 1 == rows;
	}

	/**
	 * 更新chat表消息
	 *
	 * @param oldChatID
	 *            原始chatid（客户端生成）
	 * @param newChatID
	 *            现在的chatid（服务器生成）
	 * @param iStatus
	 * @return －1 失败，否则成功
	 */
	public int updateChatStatus(String oldChatID, String newChatID, int iStatus) {
		int result = 0;
		String sql = "update tblchatlog set fschatid = " + quote(newChatID)
				+ " , fnStatus = " + iStatus + " where fschatid = "
				+ quote(oldChatID);
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * 查找系统消息
	 *
	 * @param pageno
	 *            当前页码（从1开始）
	 * @param limitCount
	 *            每页条数
	 * @return
	 */
	public ArrayList<SystemMessage> getSysChatList(int pageno, int limitCount) {
		ArrayList<SystemMessage> list = new ArrayList<SystemMessage>();
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT * FROM (SELECT fnID, fschatid, fdChatDate, fsRemark, ");
		sb.append("fsItemValue, fsContactCardID ");
		sb.append("FROM tblchatlog l ");
		sb.append("left join tblcarditems i on l.fsContactCardID = i.fsCardID ");
		sb.append("and i.fnItemType = 101 and i.fnSide = 1 ");
		sb.append(" WHERE fsChatFromID = 'systemid'");
		sb.append(" ORDER BY fnID DESC " + " LIMIT " + (pageno - 1) * limitCount
				+ ", " + limitCount + " ) ");
		sb.append(" ORDER BY fnID ASC ");
		String sql = sb.toString();
		Cursor cursor = db.rawQuery(sql, null);
		// 如果查询有结果, 解析结果
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					SystemMessage msg = new SystemMessage();
					msg.chatid = cursor.getString(1);
					msg.reqtime = cursor.getLong(2);
					msg.remark = cursor.getString(3);
					msg.peer101 = cursor.getString(4);
					msg.peerid = cursor.getString(5);
					msg.isLocalHistory = 1;
					list.add(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		updateChatStatus("systemid", 0);
		return list;
	}

	/**
	 * 获取最新的peerid的最大fnid的数据
	 *
	 * @param limitCount
	 *            显示消息个数
	 * @return
	 */
	public ArrayList<Chat> getChatListNew(String peerid, int limitCount) {
		if (TextUtils.isEmpty(peerid)) {
			return null;
		}
		return getChatList(peerid, 0, limitCount, false, "");
	}

	/**
	 * 获取制定peerid的以fnid为最小值的指定数量的数据
	 *
	 * @param limitCount
	 *            显示消息个数
	 * @param peerid
	 * @param miniID
	 *            当前显示列表中的最小fnid数据
	 * @return
	 */
	public ArrayList<Chat> getChatListHistory(String peerid, long miniID,
											  int limitCount) {
		if (TextUtils.isEmpty(peerid)) {
			return null;
		}
		return getChatList(peerid, 0, limitCount, false, " AND fnID < "
				+ miniID);
	}

	/**
	 * 查找聊天消息（某页）
	 *
	 * @param pageno
	 *            当前页码
	 * @param limitCount
	 *            每页条数
	 * @param chatFromID
	 * @return
	 */
	public ArrayList<Chat> getChatList(String chatFromID, int pageno,
									   int limitCount) {
		if (TextUtils.isEmpty(chatFromID)) {
			return null;
		}
		return getChatList(chatFromID, pageno, limitCount, true, "");
	}

	/**
	 * 查找群聊中指定发送者的聊天消息（某页）
	 *
	 * @param chatFromID
	 * @param sendUserID
	 * @param pageno
	 *            当前页码
	 * @param limitCount
	 *            每页条数
	 * @return
	 */
	public ArrayList<Chat> getGroupChatList(String chatFromID,
											String sendUserID, int pageno, int limitCount) {
		if (TextUtils.isEmpty(chatFromID) || TextUtils.isEmpty(sendUserID)) {
			return null;
		}
		return getChatList(chatFromID, pageno, limitCount, true,
				" AND fsSenderUserID = " + quote(sendUserID));
	}




	// Chat log of a group, limited to the messages about one contact card.
	public ArrayList<Chat> getGroupContactChatList( String chatFromID,
			String contactCardID, int pageno, int limitCount ) {

		// Both ids are required; an empty one returns null instead of a list.
		if ( TextUtils.isEmpty(chatFromID) || TextUtils.isEmpty(contactCardID) ) {
			return null;
		}

		String andWhere = " AND " + "fsContactCardID" + " = "
				+ quote(contactCardID);

		ArrayList<Chat> chatList = this.getChatList(chatFromID, pageno,
				limitCount, true, andWhere);
		return chatList;
	}

	/**
	 * Reads one page of the chat log, attaches the files of each chat and
	 * marks the chats of chatFromID as read.
	 * 
	 * @param pageno
	 *            page index
	 * @param limitCount
	 *            rows per page
	 * @return the chats of the page, oldest first
	 * */
	private ArrayList<Chat> getChatList( String chatFromID, int pageno,
			int limitCount, boolean isAsc, String andWhere ) {
		// The inner query picks the page in this direction, and the outer query always returns the
		// page in ascending _id order.
		String sort = " DESC ";
		if ( isAsc ) {
			sort = " ASC ";
		}
		ArrayList<Chat> chatList = new ArrayList<Chat>();

		// For example, isAsc false, pageno 0 and limit 20 take the newest 20 rows by _id and list
		// them oldest first. Column 9 (_id) is selected, but the loop below does not read it.
		String sql = " SELECT * FROM (SELECT " + "fnID" + ", " + "fschatid"
				+ ", " + "fnStatus" + ", " + "fnChatObj" + ", " + "fdChatDate"
				+ ", " + "fsRemark" + ", " + "fsSenderUser101" + ", "
				+ "fsSenderUserID" + ", " + "fsSenderCardID" + ", " + "_id"
				+ ", " + "fsContactCardID" + ", " + "fsContact101" + ", "
				+ "fnSenderType" + " FROM " + "tblchatlog"
				+ " WHERE " + "fsChatFromID" + " = " + quote(chatFromID)
				+ andWhere + " ORDER BY " + "_id" + sort + " LIMIT " + pageno
				* limitCount + ", " + limitCount + " )  ORDER BY " + "_id"
				+ " ASC ";

		Cursor cursor = db.rawQuery(sql, null);
		if ( cursor != null ) {
			try {
				while ( cursor.moveToNext() ) {
					Chat chat = new Chat();
					chat.id = cursor.getLong(0);
					chat.chatid = cursor.getString(1);
					chat.setiStatus(cursor.getInt(2));
					chat.setiChatobj(cursor.getInt(3));
					chat.setlChatdate(cursor.getLong(4));
					chat.setsRemark(cursor.getString(5));
					chat.sender101 = cursor.getString(6);
					chat.senderuserid = cursor.getString(7);
					chat.senderid = cursor.getString(8);
					chat.chatfromid = chatFromID;
					chat.contactcardid = cursor.getString(10);
					chat.contactcard101 = cursor.getString(11);
					chat.sendertype = cursor.getInt(12);

					chatList.add(chat);
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}

		}

		// Attach files to their chats.
		HashMap<String, ArrayList<Attach>> attachKV = getChatAttachMap(chatList);
		// For every chat id that has attachments, the first chat with that id gets the list.
		if ( attachKV != null && !attachKV.isEmpty() ) {
			for ( String chatID : attachKV.keySet() ) {
				for ( Chat chat : chatList ) {
					if ( chatID.equals(chat.chatid) ) {
						chat.setAttachfiles(attachKV.get(chatID));
						break;
					}
				}
			}
		}

		// Mark as read.
		this.updateChatStatus(chatFromID, 0);
		return chatList;
	}

	/**
	 * Returns 0 for an empty id without querying.
	 */
	public int getChatCount( String chatFromID ) {
		int count = 0;
		if ( TextUtils.isEmpty(chatFromID) ) {
			return count;
		}

		String sql = " SELECT " + "count(*)" + " FROM "
				+ "tblchatlog" + "  WHERE " + "fsChatFromID"
				+ " = " + quote(chatFromID);

		count = getChatCountt(sql);
		return count;
	}

	/**
	 * Counts the messages of one sender in a group conversation. Only an empty chatFromID returns
	 * early.
	 */
	public int getGroupChatCount( String chatFromID, String senduserid ) {
		int count = 0;
		if ( TextUtils.isEmpty(chatFromID) ) {
			return count;
		}

		String sql = " SELECT " + "count(*)" + "    FROM "
				+ "tblchatlog" + "  WHERE " + "fsChatFromID"
				+ " = " + quote(chatFromID) + "    AND " + "fsSenderUserID"
				+ " = " + quote(senduserid);

		count = getChatCountt(sql);
		return count;
	}

	public int getGroupContactChatCount( String chatFromID, String contactCardID ) {
		int count = 0;
		if ( TextUtils.isEmpty(chatFromID) ) {
			return count;
		}

		String sql = " SELECT " + "count(*)" + "    FROM "
				+ "tblchatlog" + "  WHERE " + "fsChatFromID"
				+ " = " + quote(chatFromID) + "    AND " + "fsContactCardID"
				+ " = " + quote(contactCardID);

		count = getChatCountt(sql);
		return count;
	}

	/**
	 * Runs a count(*) query built by the callers and returns its first column, or 0 when there is
	 * no row or on error.
	 */
	private int getChatCountt( String sql ) {
		int count = 0;

		Cursor cursor = db.rawQuery(sql, null);
		if ( cursor != null ) {
			try {
				if ( cursor.moveToNext() ) {
					count = cursor.getInt(0);
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}

		}
		return count;
	}

	/**
	 * Attachments of the given chats, keyed by chat ID.
	 * */
	public HashMap<String, ArrayList<Attach>> getChatAttachMap(
			ArrayList<Chat> chatList ) {
		// Returning early keeps deleteCharAt from running on an empty buffer.
		if ( chatList == null || chatList.isEmpty() ) {
			return null;
		}

		HashMap<String, ArrayList<Attach>> attachKV = new HashMap<String, ArrayList<Attach>>();
		StringBuffer sb = new StringBuffer();
		// Quoted chat IDs for the IN clause.
		for ( Chat chat : chatList ) {
			sb.append(quote(chat.chatid));
			sb.append(",");
		}
		// Removes the trailing comma, so ids a and b give 'a','b' inside the IN list.
		sb.deleteCharAt(sb.length() - 1);

		String sql = " SELECT " + "fsChatID" + ", " + "fsResID" + ", "
				+ "fsFileName" + ", " + "fnStatus" + ", " + "fsCheck" + "   "
				+ "FROM " + "tblchatattachfiles" + "  WHERE "
				+ "fsChatID" + " IN (" + sb.toString() + ")";

		Cursor cursor = db.rawQuery(sql, null);
		if ( cursor != null ) {
			try {
				while ( cursor.moveToNext() ) {
					Attach attach = new Attach(cursor.getString(1),
							cursor.getString(2), cursor.getString(4));
					attach.sChatId = cursor.getString(0);
					attach.status = cursor.getInt(3);
					if ( attachKV.containsKey(attach.sChatId) ) {
						attachKV.get(attach.sChatId).add(attach);
					} else {
						ArrayList<Attach> attachList = new ArrayList<Attach>();
						attachList.add(attach);
						attachKV.put(attach.sChatId, attachList);
					}
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}

		}
		return attachKV;
	}

	/**
	 * Updates the status of an attachment.
	 * */
	public int updateAttachStatus( String resID, int status ) {
		ContentValues values = new ContentValues();
		values.put("fnStatus", status);
		String where = "fsResID" + " = " + quote(resID);
		try {
			return db.update("tblchatattachfiles", values, where,
					null);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Can change fsResID itself, so the row is found by the old id and may be stored under a new
	 * one.
	 */
	public int updateAttach( String resID, Attach attach ) {
		ContentValues values = new ContentValues();
		values.put("fsChatID", attach.sChatId);
		values.put("fnStatus", attach.status);
		values.put("fsPath", attach.getFilePath());
		values.put("fsResID", attach.sResId);
		values.put("fsCheck", attach.getCheckstr());
		String where = "fsResID" + " = " + quote(resID);
		try {
			return db.update("tblchatattachfiles", values, where,
					null);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Deletes chats.
	 * */

	public boolean deleteChatByChatID( ArrayList<String> chatidList ) {
		// An empty or null list returns false without deleting. Otherwise the ids become one
		// quoted IN list.
		if ( chatidList == null || chatidList.size() == 0 ) {
			return false;
		}

		StringBuffer sb = new StringBuffer();
		sb.append("fschatid");
		sb.append(" IN (");
		for ( String chatid : chatidList ) {
			sb.append(quote(chatid));
			sb.append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append(")");

		return this.deleteChat(sb.toString());
	}

	/**
	 * Deletes one chat id in every conversation, since the where clause does not name one.
	 */
	public boolean deleteChatByChatID( String chatID ) {
		if ( TextUtils.isEmpty(chatID) ) {
			return false;
		}

		String where = "fschatid" + " = " + quote(chatID);
		return this.deleteChat(where);
	}

	/**
	 * Deletes a whole conversation together with its attachments.
	 */
	public boolean deleteChatByUserID( String userID ) {
		if ( TextUtils.isEmpty(userID) ) {
			return false;
		}

		String where = "fsChatFromID" + " = " + quote(userID);
		return this.deleteChat(where);
	}

	/**
	 * Limits the delete to one sender's messages within the conversation.
	 */
	public boolean deleteChatBySendUserID( String userID, String sendUserID ) {
		if ( TextUtils.isEmpty(userID) ) {
			return false;
		}

		String where = "fsChatFromID" + " = " + quote(userID)
				+ " AND " + "fsSenderUserID" + " = "
				+ quote(sendUserID);
		return this.deleteChat(where);
	}

	/**
	 * Limits the delete to the messages about one contact card within the conversation.
	 */
	public boolean deleteChatByContact( String userID, String contactCardID ) {
		if ( TextUtils.isEmpty(userID) ) {
			return false;
		}

		String where = "fsChatFromID" + " = " + quote(userID)
				+ " AND " + "fsContactCardID" + " = "
				+ quote(contactCardID);
		return this.deleteChat(where);
	}

	// Deletes the matching chats and their attachments.
	private boolean deleteChat( String where ) {
		// Returns true when at least one chat row was removed, and false for an empty where
		// clause.
		boolean charge = false;
		if ( !TextUtils.isEmpty(where) ) {
			// Attachments first, while the chat rows still exist.
			this.deleteChatAttach(where);
			int result = db.delete("tblchatlog", where, null);
			if ( result >= 1 ) {
				charge = true;
			}
		}
		return charge;
	}

	/**
	 * tblchatlog stores the id as fschatid, and SQLite matches fsChatID to it because column names
	 * ignore case. Each deleted attachment row fires the trigger that passes both of its paths to
	 * _DELETE_FILE.
	 */
	private void deleteChatAttach( String where ) {
		if ( !TextUtils.isEmpty(where) ) {
			String sql = " DELETE FROM " + "tblchatattachfiles"
					+ " WHERE " + "fsChatID" + " IN (" + "SELECT "
					+ "fsChatID" + " FROM " + "tblchatlog"
					+ " WHERE " + where + ")";
			db.execSQL(sql);
		}
	}

	/**
	 * Number of unread messages.
	 */
	public int getNewChatCount() {
		String sql = " select count(*) as msgcount"
				+ "    from tblchatlog"
				+ "   where ((fsChatFromID = 'systemid')"
				+ "            or"
				+ "          (fnType in (0, 8) and fnChatObj = 1))" + "     and fnStatus = 1 ";

		int msgCount = 0;
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(sql, null);

			if ( cursor != null && cursor.getCount() > 0 ) {
				cursor.moveToFirst();
				msgCount = cursor.getInt(0);
			}

		} catch ( Exception ex ) {
			ex.printStackTrace();
			return 0;
		} finally {
			if ( cursor != null && !cursor.isClosed() ) {
				cursor.close();
			}
		}

		return msgCount;
	}

	/*
	 * One entry per conversation with its latest date and unread count.
	 */
	public ArrayList<ChatMessage> getChatPersonList() {
		String sql = "SELECT fsChatFromID, fsChatFrom101, "
				+ "MAX(fdChatDate), fnType, "
				+ "COUNT( CASE WHEN fnChatObj = 1 and fnStatus = 1 THEN 1 ELSE NULL END ) as newMsgCount, "
				+ "10000 AS fnSort, '' as fbImage " + "  FROM "
				+ "tblchatlog" + "  WHERE fnType >= 11 "
				+ "   AND fsChatFromID is not null" + "  GROUP BY "
				+ "fsChatFromID" + " "
				+ " UNION ALL SELECT chat.*, g.fbImage as fbImage " + "FROM (SELECT l."
				+ "fsChatFromID" + ",        l."
				+ "fsChatFrom101" + ", " + "       MAX(l."
				+ "fdChatDate" + ") AS ChatDate,"
				+ "        MAX(l." + "fnType"
				+ "),"
				+ "        COUNT( CASE WHEN l." + "fnChatObj"
				+ " = 1 and l." + "fnStatus"
				+ " = 1 THEN 1 ELSE NULL END ) as newMsgCount,        s."
				+ "fnSort" + " as sort  FROM "
				+ "tblchatlog" + " l, " + "tblchatstatus"
				+ " s WHERE l." + "fnType"
				+ " < 11 " + "   AND l."
				+ "fsChatFromID" + " is not null"
				+ "    AND l." + "fsChatFromID" + " = s."
				+ "fsChatFromID" + "  GROUP BY l."
				+ "fsChatFromID" + "  ORDER BY s."
				+ "fnSort" + " DESC, ChatDate DESC) chat "
				+ " LEFT JOIN " + "tblgroup" + " g ON "
				+ " chat." + "fsChatFromID" + " = " + "g." + "fsGroupID";
		ArrayList<ChatMessage> cmlist = new ArrayList<ChatMessage>();

		Cursor cursor = db.rawQuery(sql, null);
		if ( cursor != null ) {
			try {
				while ( cursor.moveToNext() ) {
					ChatMessage chatMessage = new ChatMessage();
					chatMessage.sChatFromId = cursor.getString(0);
					chatMessage.sName = cursor.getString(1);
					chatMessage.lTime = cursor.getLong(2);
					if ( cursor.getInt(3) >= 11 ) {
						chatMessage.iType = 11;
					} else if ( 8 == cursor.getInt(3) ) {
						chatMessage.iType = 8;
					} else {
						chatMessage.iType = 0;
					}
					chatMessage.iBadge = cursor.getInt(4);
					chatMessage.iSort = cursor.getInt(5);
					chatMessage.sLogo = cursor.getString(6);
					cmlist.add(chatMessage);
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}

		}
		return cmlist;
	}

	/**
	 * Returns null for an empty id. For an unknown conversation it returns a ChatSyncFlg with only
	 * its id set and the other fields left at their initial values.
	 */
	public ChatSyncFlg getChatSyncFlg( String chatFromID ) {
		ChatSyncFlg chatSyncFlg = new ChatSyncFlg();

		if ( TextUtils.isEmpty(chatFromID) ) {
			chatSyncFlg = null;
		} else {
			chatSyncFlg.chatfromid = chatFromID;

			String sql = " SELECT " + "fnStartID" + ", " + "fnEndID" + ", "
					+ "fnMaxID" + ", " + "fnSort" + ", " + "fnSound" + "    "
					+ "FROM " + "tblchatstatus" + "   WHERE "
					+ "fsChatFromID" + " = " + quote(chatFromID);

			Cursor cursor = db.rawQuery(sql, null);
			if ( cursor != null ) {
				try {
					if ( cursor.moveToNext() ) {
						chatSyncFlg.startid = cursor.getInt(0);
						chatSyncFlg.endid = cursor.getInt(1);
						chatSyncFlg.maxid = cursor.getInt(2);
						chatSyncFlg.sort = cursor.getInt(3);
						chatSyncFlg.sound = cursor.getInt(4);
					}
				} catch ( Exception e ) {
					e.printStackTrace();
				} finally {
					cursor.close();
				}

			}
		}
		return chatSyncFlg;
	}

	// operateType 1 replaces an existing row, 2 keeps it.
	public int insertChatSyncFlg( ChatSyncFlg chatSyncFlg, int operateType ) {
		// Returns the fnSort stored after the write, 0 if no row is found, or -1 for an empty id
		// or a failed write. With operateType 2 and an existing row of sort 5, the row is kept and
		// 5 is returned.
		int sort = -1;

		if ( chatSyncFlg == null
				|| TextUtils.isEmpty(chatSyncFlg.chatfromid) ) {
			return sort;
		}
		sort = 0;

		String operate = " INSERT OR REPLACE INTO ";
		switch ( operateType ) {
			case 1 :
				operate = " INSERT OR REPLACE INTO ";
				break;
			case 2 :
				operate = " INSERT OR IGNORE INTO ";
				break;
		}

		String sql = operate + "tblchatstatus" + " ( "
				+ "fsChatFromID" + ", " + "fnStartID" + ", " + "fnEndID"
				+ ", " + "fnMaxID" + ", " + "fnSort" + ", " + "fnSound"
				+ " ) " + " VALUES " + " ( "
				+ quote(chatSyncFlg.chatfromid) + ", "
				+ chatSyncFlg.startid + ", " + chatSyncFlg.endid
				+ ", " + chatSyncFlg.maxid + ", " + chatSyncFlg.sort
				+ ", " + chatSyncFlg.sound + ")";
		try {
			db.execSQL(sql);
			String[] columns = new String[]{"fnSort"};
			String where = "fsChatFromID" + " = "
					+ quote(chatSyncFlg.chatfromid);
			Cursor cursor = db.query("tblchatstatus", columns,
					where, null, null, null, null);
			if ( cursor != null ) {
				try {
					if ( cursor.moveToNext() ) {
						sort = cursor.getInt(0);
					}
				} catch ( Exception e ) {
					e.printStackTrace();
					sort = -1;
				} finally {
					cursor.close();
				}

			}

		} catch ( Exception e ) {
			sort = -1;
		}
		return sort;
	}

	/**
	 * Moving up sets fnSort to the table's maximum plus one, for example 4 becomes 5, and returns
	 * it. Otherwise it sets 1 and returns 1. An unknown conversation updates nothing, and moving
	 * it up returns 0.
	 */
	public int updateChatSort( String chatFromID, boolean isUp ) {
		int sort = -1;
		if ( TextUtils.isEmpty(chatFromID) ) {
			return sort;
		}
		try {
			sort = 0;
			String setSort = " SET "
					+ "fnSort"
					+ " = 1 ";
			if ( isUp ) {
				setSort = " SET "
						+ "fnSort"
						+ " = (SELECT MAX(" + "fnSort"
						+ ") + 1"
						+ " FROM " + "TBLCHATSTATUS" + ") ";
			}

			String sql = " UPDATE " + "tblchatstatus" + " "
					+ setSort + "  WHERE " + "fsChatFromID" + " = "
					+ quote(chatFromID);
			db.execSQL(sql);
			if ( isUp ) {
				String[] columns = new String[]{ "fnSort" };
				String where = "fsChatFromID" + " = " + quote(chatFromID);
				Cursor cursor = db.query("tblchatstatus", columns,
						where, null, null, null, null);
				if ( cursor != null ) {
					try {
						if ( cursor.moveToNext() ) {
							sort = cursor.getInt(0);
						}
					} catch ( Exception e ) {
						e.printStackTrace();
						sort = -1;
					} finally {
						cursor.close();
					}

				}

			} else {
				sort = 1;
			}
		} catch ( Exception e ) {
			sort = -1;
		}

		return sort;
	}

	public void insertUpdateChatSound( String chatFromID, int sound ) {
		if ( TextUtils.isEmpty(chatFromID) ) {
			return;
		}

		// A new row takes defaults for its other columns; an existing row keeps them and only its
		// fnSound changes.
		String sql = " INSERT OR IGNORE INTO " + "tblchatstatus"
				+ "(" + "fsChatFromID" + ", " + "fnSound" + ")" + "  VALUES ("
				+ quote(chatFromID) + ", " + sound + "); ";
		db.execSQL(sql);
		// The bound update runs after the insert, so the sound is set whether the row was new or
		// existed already.
		db.execSQL(" UPDATE " + "tblchatstatus" + " SET " + "fnSound" + " = ? WHERE "
				+ "fsChatFromID" + " = ?", new Object[] { sound, chatFromID });
	}

	/**
	 * Returns 0 for an empty id or an unknown conversation.
	 */
	public int getChatSound( String chatFromID ) {
		int sound = 0;
		if ( TextUtils.isEmpty(chatFromID) ) {
			return sound;
		}

		String[] columns = new String[]{ "fnSound" };
		String where = "fsChatFromID" + " = " + quote(chatFromID);
		Cursor cursor = db.query("tblchatstatus", columns, where,
				null, null, null, null);
		if ( cursor != null ) {
			try {
				if ( cursor.moveToNext() ) {
					sound = cursor.getInt(0);
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}

		}
		return sound;
	}

	/**
	 * Keyed by fsGroupID, so saving a group with a known id replaces it. Returns 0 on success and
	 * -1 otherwise.
	 */
	public int insertGroup( Group group ) {
		int result = -1;
		if ( group == null ) {
			return result;
		}

		String sql = " INSERT OR REPLACE INTO " + "tblgroup"
				+ " ( " + "fsGroupID" + ", " + "fsGroupNo" + ", " + "fsName"
				+ ", " + "fnMemLevel" + ", " + "fbImage" + " ) " + " VALUES "
				+ " ( " + quote(group.groupid) + ", " + quote(group.groupno)
				+ ", " + quote(group.groupname) + ", " + group.memlevel + ", "
				+ quote(group.grouplogo) + ")";
		try {
			db.execSQL(sql);
			result = 0;
		} catch ( Exception e ) {
		}
		return result;
	}

	/**
	 * Returns the number of rows deleted, or -1 on error.
	 */
	public int delGroup( String groupId ) {
		String where = "fsGroupID" + " = ? ";
		String[] whereValue = {groupId};
		int result = -1;
		try {
			result = db.delete("tblgroup", where, whereValue);
		} catch ( Exception e ) {
		}
		return result;
	}



	//	tblchatstatus
	class TableChatStatus
	{
		/**
		 * Column names of tblchatstatus in one place. The methods above spell the same names as
		 * literals.
		 */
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
        // Splits the keyword on spaces after doubling single quotes. For "zhang san", the prefix
        // pattern is 'zhang%san%', the contains pattern is '%zhang%san%', and the first-letter
        // pattern without spaces is 'zhangsan%'. Reads tbl_mipian_item, so createTmpTbl must have
        // run; if not, the query fails, the catch absorbs it, and the list comes back empty.
        ArrayList<CardInfo> list = new ArrayList<CardInfo>();
        
        
        String[] keyWord_tmp = keyWord.replace("'", "''").split(" ");
        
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
                // The first token opens the bracket, later tokens add AND terms, and the closing
                // bracket comes after the loop. Every token must then appear in the combined name
                // and company text.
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

        StringBuffer sql = new StringBuffer("select * from (");
        // The first-letter branch without spaces is added only for keywords of more than one
        // token. For a single token it would equal the prefix branch.
        if (keyWord_tmp.length > 1)//匹配姓名首字母 去掉空格
        {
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
        // In the temp table, s101102 and s101102_pyhz are NULL for a card lacking either type 101
        // or type 102 items, because || with NULL gives NULL. Such cards cannot match these two
        // branches.
        if (keyWord_tmp.length > 1)
        {
            sql.append(" union all ");
            sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where ").append(keyWord_like);
            sql.append(" union all ");
            sql.append("select fsCardID, fsUserID, S101, S102 from tbl_mipian_item where ").append(keyWord_pyhzWhere);//拼音查询姓名 or 公司名 含右边
        }

        sql.append(")");

        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sql.toString(), null);
            if (cursor != null)
            {
                CardInfo tmpCard = null;
                String fsCardid = null;
                // Keeps the first row seen for each card id, so a card matched by several branches
                // is listed once.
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
	 
	 /**
	  * A type 10 folder selects cards with no folder, and any other folder selects its own id. A
	  * range of 3 skips the range filter. The view sets range 1 for other users' cards and 2 for
	  * the user's own. A folder with an empty id adds no filter at all, not even the range.
	  */
	 public ArrayList<CardInfo> getAllCardInfo(Folder fold,int mipianFrom)
	    {
	        ArrayList<CardInfo> list = new ArrayList<CardInfo>();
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
	                    // Same photo labels as upLastCardInfo: above 100 gets the photo strings,
	                    // and above 200 gets the recognition-failed text.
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
	 
	 /**
	  * Same query as the two-argument version. A positive renshu also orders by time, newest
	  * first, and keeps that many rows, while 0 or less leaves the view's order.
	  */
	 public ArrayList<CardInfo> getAllCardInfo(Folder fold,int mipianFrom,int renshu)
	    {
	        ArrayList<CardInfo> list = new ArrayList<CardInfo>();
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
		StringBuffer sql = new StringBuffer(" CREATE TEMP TABLE IF NOT EXISTS tbl_mipian_item AS");
		sql.append(" SELECT fsCardID, fsUserID, ");
		// Takes the max over the type 101 values of both sides and ' ', so it is the largest name
		// string, which is not necessarily the side 1 value.
		sql.append(" max(CASE WHEN (fnItemType = 101 and fnside = 1) THEN fsItemValue ELSE (CASE WHEN (fnItemType = 101 and fnside = 2) THEN fsItemValue ELSE ' ' END) END) AS s101, ");
		sql.append(" max(CASE WHEN (fnItemType = 102 and fnside = 1) THEN fsItemValue ELSE NULL END) AS s102, ");
		sql.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsNoSpaceValue ELSE NULL END) AS s101_all, ");
		sql.append(" group_concat(CASE WHEN (fnItemType = 102) THEN fsNoSpaceValue ELSE NULL END) AS s102_all, ");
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
		// Embeds DBManager's user id at the time of the call, with the same ownership and source
		// rule as the view.
		sql.append("      AND ((cl.fsUserID = '" + DBManager.getLatestUserId() +"' AND (cl.fnSource BETWEEN 11 AND 19 OR cl.fnSource BETWEEN 111 AND 119 OR cl.fnSource BETWEEN 211 AND 219)) OR cl.fsUserID <> '" + DBManager.getLatestUserId() +"') ");
		
		sql.append("    ORDER BY cs.fsAllPinHZ, fnSide) ");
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
		// Drops the search table. Errors are ignored, so it can be called when the table does not
		// exist.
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
					if (TextUtils.isEmpty(itemID) || TextUtils.isEmpty(itemValue))
					{
						continue;
					}
					String itemNoSpaceValue = CharUtil.DeleteSpace(itemValue);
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
        ShakeObject tmpObj = null;
        for (int i = 0; i < list.size(); i++)
        {
            tmpObj = list.get(i);
            insertWave(tmpObj);
        }
    }
	
	// 增加一条摇一摇数据
	public long insertWave(ShakeObject shake)
	{
		long result = -1;
		ContentValues values = new ContentValues();
		values.put("fsCardID", shake.getsCardid());
		values.put("fsName", shake.gets101());
		values.put("fsCompanyName", shake.gets102());
		values.put("fnFlag", shake.getiReq_flag());
		values.put("fnDistance", shake.getiDistance());
		values.put("fddate", shake.getlShake_time());
		try
		{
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
					if (isCardDownCompleted(tmp.getsCardid()))
                    {
                        updateWave(tmp.getsCardid(), 2);
                    } else if (!isCardDownCompleted(tmp.getsCardid()) && tmp.getiReq_flag() == 2)
                    {
                        updateWave(tmp.getsCardid(), -1);
                    }
				}
				result = 1;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the number of rows deleted, or -1 on error.
	 */
	public long delWave(String sCardid)
	{
		long result = -1;
		String whereClause = "fsCardID = ? ";
		String[] whereArgs = new String[] { sCardid };
		try
		{
			result = db.delete("tblwave", whereClause, whereArgs);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Removes each listed entry's card row through the single-id delWave.
	 */
	public void delWave(ArrayList<ShakeObject> list)
	{
		ShakeObject shake;
		for (int i = 0; i < list.size(); i++)
		{
			shake = list.get(i);
			delWave(shake.getsCardid());
		}
	}

	// 删除一天以前的摇一摇数据
	public long delWave()
	{
		long result = -1;
		// 24 × 60 × 60 × 1000 is 86,400,000, which fits in an int, so the value is exactly one day
		// earlier in milliseconds.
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

	/**
	 * Purges entries older than one day first and then lists the rest newest first. Returns null
	 * on error.
	 */
	public ArrayList<ShakeObject> queryWave()
	{
		delWave();
		int count;
		ShakeObject shake;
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
					shake = new ShakeObject();
					shake.setsCardid(cursor.getString(cursor.getColumnIndex("fsCardID")));
					shake.sets101(cursor.getString(cursor.getColumnIndex("fsName")));
					shake.sets102(cursor.getString(cursor.getColumnIndex("fsCompanyName")));
					shake.setiReq_flag(cursor.getInt(cursor.getColumnIndex("fnFlag")));
					shake.setlShake_time(cursor.getLong(cursor.getColumnIndex("fddate")));
					shake.setiDistance(cursor.getInt(cursor.getColumnIndex("fnDistance")));
					list.add(shake);
				}
			}
		} catch (Exception e)
		{
			list = null;
		} finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return list;
	}

}
