package com.quavovo.database;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavovo.data.DataHelper;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;

/**
 * Opens a per-name SQLite database and holds the DDL and query strings for its card, chat, folder
 * and company tables, its triggers and the view_mipian view.
 */
public class CardDatabase extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper run its upgrade path on any database stored with a lower
     * version. Lowering it makes opening an existing newer database fail.
     */
    public static final int DATABASE_VERSION = 32;
    /**
     * Card sources are 11-19, 111-119 and 211-219. These do not overlap the fnsource < 10, 101-109
     * and 201-209 filter, and values such as 10, 100, 110, 200 and 220 match neither.
     */
    private final String cardSourceFilter = "(fnsource between 11 and 19 or fnsource between 111 and 119 or fnsource between 211 and 219)";
    
    /**
     * Same ranges, qualified with tblcardlib so the condition stays unambiguous in joins where
     * another table, such as tblcardpicture, also has fnsource.
     */
    private final String itemTableName = "(tblcardlib.fnsource between 11 and 19 or tblcardlib.fnsource between 111 and 119 or tblcardlib.fnsource between 211 and 219)";
    /**
     * Matches fnsource below 10 (negatives included), 101-109 and 201-209.
     */
    private final String databaseName = "(fnsource < 10  or fnsource between 101 and 109 or fnsource between 201 and 209 )";
    private final String dbName;
    String cardId;
    String cardTable;
    String bigDataTableSql;
    String cardItemTable;
    String allPinyinColumn;
    String cardItemsTableSql;
    String cardItemTable2;
    String cardTraceTableSql;
    String cardImageTable;
    String cardFoldTable;
    String foldNameTableSql;
    String cardLibTable2;
    String sqlCardExtra;
    String exchangeTable;
    String cardId2;
    String cardUserColumn;
    String cardIdColumn2;
    String chatAttachFilesTableSql;
    String cardViewTable;
    String groupTableSql;
    String detailColumn;
    String cardIdColumn3;
    String companyTableSql;
    String cardPictureDeleteTriggerSql;
    String chatAttachDeleteTriggerSql;
    String lastOpTimeColumn;
    String miPianViewExtendedSql;
    String chatFrom101TriggerSql;
    String sideColumn;
    String folderIdColumn;
    String attributeColumn;
    public final String cardLibTable;
    public final String userConfigTable;
    public final String chatAttachTable;
    public final String chatLogTable;
    String dropNearCardTableSql;
    String cardIdColumn;
    String dropBigDataTableSql;
    String dropCardTableSql;
    String dropCardImageDataTableSql;
    String chatFromId;
    String dropCardItemsTableSql;
    String dropCardTraceTableSql;
    String dropChatLogTableSql;
    String dropFoldCardTableSql;
    String dropFoldNameTableSql;
    String dropUpdateTableSql;
    String dropUpdateStatusTableSql;
    String dropCardPictureTableSql;
    String dropChatAttachFilesTableSql;
    String dropChatStatusTableSql;
    String dropGroupTableSql;
    String displayTypeColumn;
    String dropWaveTableSql;
    String checkCode;
    String dropCompanyApproverTableSql;
    String dropCompanyTableSql;
    String dropCardPictureDeleteTriggerSql;
    String dropChatAttachDeleteTriggerSql;
    String dropMiPianViewSql;
    String dropChatFrom101TriggerSql;
    String approverName;
    String entityName;
    private SQLiteDatabase database;
    /**
     * Empty until the constructor sets it from the database name.
     */
    private String currentCardId  = "";
    public CardDatabase(Context context, String dbname) {
        // A null factory gives the default cursors; the version decides whether create or upgrade
        // runs on open.
        super(context, dbname, null, DATABASE_VERSION);
        // Keyed by card and user together, so one card can be listed once for each user. IF NOT
        // EXISTS lets this run against a database that already has the table.
        this.cardId = "CREATE TABLE IF NOT EXISTS tblnearcard(fsCardID VARCHAR(40) NOT NULL,fsUserID VARCHAR(40) NOT NULL,fsName VARCHAR(20),fsCompanyName VARCHAR(100),fiSort INTEGER DEFAULT 1000,fi10 INTEGER DEFAULT 10,fi11 INTEGER DEFAULT 10,fi12 INTEGER DEFAULT 10,fdExDate DATETIME, PRIMARY KEY (fsCardID,fsUserID))";
        this.cardTable = "CREATE TABLE IF NOT EXISTS tblcardtemp(fsUserID VARCHAR(40),fiTag INTEGER DEFAULT 0,fsContent VARCHAR(100),fiSide INTEGER DEFAULT 0,fiSort INTEGER DEFAULT 0)";
        this.bigDataTableSql = "CREATE TABLE tblbigdata(fsBigDataID VARCHAR(40) NOT NULL,fsCardID VARCHAR(40),fbData LONGTEXT,fsattr VARCHAR(10),fnType INT DEFAULT 0,PRIMARY KEY (fsBigDataID))";
        // Keyed by fsExID, not fsCardID, so one card can have several rows here. Each of those
        // rows yields its own view_mipian row through the left join on fsCardID.
        this.cardItemTable = "CREATE TABLE tblcard(fsExID VARCHAR(40) NOT NULL,fsUserID VARCHAR(40),fsCardID VARCHAR(40),fsFirstCardID VARCHAR(40),fsPeerCardID VARCHAR(40),fsPeerFirstCardID VARCHAR(40),fdExDate DATETIME,fsAcceptAID VARCHAR(40),fnViewProfile INT,fsRemark VARCHAR(200),fnStatus INT DEFAULT 0,fdLastOpTime DATETIME,fnLocalStatus INT,PRIMARY KEY (fsExID))";
        this.allPinyinColumn = "CREATE TABLE tblcardimagedata(fsBigDataID VARCHAR(40) NOT NULL,fsCardID VARCHAR(40),fnside INT,fbData LONGTEXT,fnEncrypt INT DEFAULT 0,PRIMARY KEY (fsBigDataID))";
        this.cardItemsTableSql = "CREATE TABLE tblcarditems(fsItemID VARCHAR(40) NOT NULL,fsCardID VARCHAR(40),fnItemType INT,fsItemValue VARCHAR(250),fsNoSpaceValue VARCHAR(250),fsAllPY VARCHAR(500),fsFirstPY VARCHAR(250),fsAllPinHZ VARCHAR(100),fsParentItemID VARCHAR(40),fnside INT DEFAULT 1,fnOrder INT DEFAULT 0,fnStatus INT DEFAULT 0,fsattri VARCHAR(255),fnDisplayType INT DEFAULT 0,fnEncrypt INT DEFAULT 0,PRIMARY KEY (fsItemID))";
        this.cardItemTable2 = "CREATE TABLE tblcardlib(fsCardID VARCHAR(40) NOT NULL,fsUserID VARCHAR(40),fsalias VARCHAR(30),fsprecardid VARCHAR(40),fnsource INT,fnStatus INT DEFAULT 2,fdinputdate DATETIME,fnType INT DEFAULT 0,fnLocalStatus INT,fnDetail INT,fnsigncount INT,fdLastOpTime DATETIME,fdremarklastupdate DATETIME,PRIMARY KEY (fsCardID))";
        this.cardTraceTableSql = "CREATE TABLE tblcardtrace(fsid VARCHAR(40) NOT NULL,fsgeneralid VARCHAR(40),fsRemark VARCHAR(500),fbcontent LONGTEXT,fnType INT,fsAllPY VARCHAR(1000),fsFirstPY VARCHAR(500),fsaddition VARCHAR(255),fddate DATETIME,fnStatus INT DEFAULT 0,fnremarktype INT DEFAULT 1001,fnLocalStatus INT,fnDownloaded INT,fdLastOpTime DATETIME,PRIMARY KEY (fsid))";
        // AUTOINCREMENT keeps _id from reusing the values of deleted rows. The UNIQUE pair rejects
        // a second row with the same fschatid from the same fsChatFromID.
        this.cardImageTable = "CREATE TABLE tblchatlog(_id INTEGER PRIMARY KEY AUTOINCREMENT ,fnID INTEGER,fschatid VARCHAR(40) ,fsChatFromID VARCHAR(40) ,fsChatFrom101 VARCHAR(100) ,fsChatFrom102 VARCHAR(100) ,fsSenderUserID VARCHAR(40),fnSenderType INTEGER,fsSenderCardID VARCHAR(40),fsSenderUser101 VARCHAR(100),fsSenderUser102 VARCHAR(100),fsContactCardID VARCHAR(40),fsContact101 VARCHAR(100), fsContact102 VARCHAR(100), fsChatGeneralID VARCHAR(40), fsChatGeneralName VARCHAR(40), fsRemark VARCHAR(500), fdChatDate DATETIME, fnType INT, fnMsgType INT DEFAULT 0, fnMsgParam VARCHAR(255), fsAddition VARCHAR(255), fnLocalTime DATETIME, fnStatus INT DEFAULT 0, fnChatObj INT DEFAULT 0,  UNIQUE (fschatid,fsChatFromID))";
        // fsCardID is the key, so a card sits in at most one folder and view_mipian gets at most
        // one fsFoldID per card.
        this.cardFoldTable = "CREATE TABLE tblfoldcard(fsid VARCHAR(40),fsFoldID VARCHAR(40),fsCardID VARCHAR(40) NOT NULL,PRIMARY KEY (fsCardID))";
        this.foldNameTableSql = "CREATE TABLE tblfoldname(fsFoldID VARCHAR(40) NOT NULL,fsPFoldID VARCHAR(40),fsUserID VARCHAR(40),fsName VARCHAR(30),fnStatus INT DEFAULT 0,fnType INT,fnSort INT,fdCreateDate DATETIME,fdLastOpTime DATETIME,fnLocalStatus INT,PRIMARY KEY (fsFoldID))";
        this.cardLibTable2 = "CREATE TABLE tblcardpicture(fsCardID VARCHAR(40) NOT NULL,fsfilename1 TEXT NOT NULL,fsFileName2 TEXT,fnsource INT,PRIMARY KEY (fsCardID))";
        // One config row per fnType; a second insert with the same fnType conflicts.
        this.sqlCardExtra = "CREATE TABLE tbluserconfig(fnType INT,fsValue VARCHAR(200),fsConfigParam3 VARCHAR(200),fnConfigParam1 INT,PRIMARY KEY (fnType))";
        this.exchangeTable = "CREATE TABLE tblupdate(fsUserID VARCHAR(40) NOT NULL,fnFreshclass INTEGER DEFAULT 0,fdLastUpdate DATETIME,PRIMARY KEY (fsUserID,fnFreshclass))";
        // fnfreshstatus is -1 when an insert does not set it.
        this.cardId2 = "CREATE TABLE tblupdatestatus(fnFreshclass INTEGER DEFAULT 0,fnfreshstatus INTEGER DEFAULT -1,PRIMARY KEY (fnFreshclass))";
        this.cardUserColumn = "CREATE TABLE tbluserphoto(fsUserID VARCHAR(40) NOT NULL,fsPhoto TEXT,fdLastOpTime DATETIME,PRIMARY KEY (fsUserID))";
        this.cardIdColumn2 = "CREATE TABLE tbluserphoto(fsUserID VARCHAR(40) NOT NULL,fsPhoto TEXT,fdLastOpTime DATETIME,PRIMARY KEY (fsUserID))";
        this.chatAttachFilesTableSql = "CREATE TABLE tblchatattachfiles(fsResID VARCHAR(40) PRIMARY KEY, fsChatID VARCHAR(40) NOT NULL, fsFileName VARCHAR(100) NOT NULL, fsMiniPath VARCHAR(200) , fsCheck VARCHAR(200) , fsPath VARCHAR(200) , fnStatus INT DEFAULT 0, fnTime INT DEFAULT 0, fnSize INT DEFAULT 0, fnSource INT DEFAULT 0, fsSrcPath VARCHAR(255) )";
        this.cardViewTable = "CREATE TABLE tblchatstatus(fsChatFromID VARCHAR(40) PRIMARY KEY,fnMaxID INTEGER DEFAULT 0,fnEndID INTEGER DEFAULT 0,fnStartID INTEGER DEFAULT 0,fnSort INTEGER DEFAULT 0, fnSound INTEGER DEFAULT 0)";
        this.groupTableSql = "CREATE TABLE tblgroup(fsGroupID VARCHAR(40) PRIMARY KEY , fsPGroupID VARCHAR(40), fsGroupNo VARCHAR(10), fsName VARCHAR(256), fsUserID VARCHAR(40), fsMyCardID VARCHAR(40), fsCreatorUserID VARCHAR(40), fdCreateDate DATETIME, fnAttr INTEGER, fsRemark VARCHAR(255), fnMemLevel INTEGER, fbImage TEXT, fnGroupType INTEGER, fnStatus INTEGER)";
        this.detailColumn = "CREATE TABLE tbltcpmsg(fnUuid INTEGER PRIMARY KEY , fnMsgType INTEGER, fsFromUserId VARCHAR(40), fsMsgContent VARCHAR(40))";
        this.cardIdColumn3 = "CREATE TABLE tblcompanyuser(fsDepartID VARCHAR(40) PRIMARY KEY , fsUserID VARCHAR(40) DEFAULT \"\", fsName VARCHAR(100), fnStatus INTEGER,fsDepartReamrk VARCHAR(255), fdLastOpTime DATETIME) ";
        this.companyTableSql = "CREATE TABLE tblcompany(fsCompanyID VARCHAR(40) PRIMARY KEY , fsCompanyName VARCHAR(40) DEFAULT \"\", fsCardID VARCHAR(40), fsContacts VARCHAR(40), fsTel VARCHAR(40)) ";
        // _DELETE_FILE is not a built-in SQLite function. It has to be registered on the
        // connection, or deleting from tblcardpicture fails once this trigger exists.
        this.cardPictureDeleteTriggerSql = "CREATE TRIGGER triggercardpicdelete DELETE ON tblcardpicture BEGIN       SELECT _DELETE_FILE(old.fsfilename1);  END ;";
        // The WHEN clause limits file deletion to rows whose fsPath starts with
        // StoragePaths.quavovoDir minus its first character, so attachments stored elsewhere keep
        // their files. The path is fixed when this string is built, and any % or _ in it acts as a
        // LIKE wildcard.
        this.chatAttachDeleteTriggerSql = "CREATE TRIGGER triggerchatattach DELETE ON tblchatattachfiles when old.fsPath like '"+ StoragePaths.quavovoDir.substring(1)+ "%'  BEGIN       SELECT _DELETE_FILE(" + "old.fsMiniPath);       SELECT _DELETE_FILE(old.fsPath);  END ;";
        // Builds view_mipian with the current user id pasted into the SQL text, so the view keeps
        // whichever id was current when it was created, and an id containing a quote breaks the
        // statement. Range is 1 for another user's card and 2 for the current user's. The current
        // user's own cards appear only with fnSource 11-19, 111-119 or 211-219, while cards of
        // other users appear whatever their source.
        this.lastOpTimeColumn = "CREATE VIEW IF NOT EXISTS view_mipian AS SELECT t1.fsCardID, t1.fnSource, t1.fnType, t1.time, t1.fsFoldID, t2.s101, t2.s102, t2.S101_pyhz, t1.range, t1.fsUserID,t1.fsExID FROM  (   SELECT cl.fsCardID, cl.fnSource, cl.fnType, ifnull(c.fdExDate, cl.fdLastOpTime) AS time, fc.fsFoldID, CASE WHEN (cl.fsUserID <> '"
                + DataHelper.getCurrentUserId()
                + "') THEN 1 ELSE 2 END AS range, cl.fsUserID, c.fsExID   FROM tblcardlib cl   left join tblcard c ON cl.fsCardID  = c.fsCardID   left join tblfoldcard fc on cl.fsCardID  = fc.fsCardID   WHERE ((cl.fsUserID = '"
                + DataHelper.getCurrentUserId()
                + "' AND (cl.fnSource BETWEEN 11 AND 19 OR cl.fnSource BETWEEN 111 AND 119 OR cl.fnSource BETWEEN 211 AND 219)) OR cl.fsUserID <> '"
                + DataHelper.getCurrentUserId()
                + "')  ORDER BY cl.fsCardID  ) t1 LEFT JOIN (   SELECT fsCardID,     CASE WHEN s101_1 = ' ' THEN s101_2 ELSE s101_1 END AS s101,     CASE WHEN s102_1 = ' ' THEN s102_2 ELSE s102_1 END AS s102,     CASE WHEN s101_pyhz_1 = ' ' THEN s101_pyhz_2 ELSE s101_pyhz_1 END AS s101_pyhz   FROM   (     SELECT fsCardID,       max(CASE WHEN (fnItemType = 101 AND fnside = 1) THEN fsItemValue ELSE ' ' END) AS s101_1,       max(CASE WHEN (fnItemType = 102 AND fnside = 1) THEN fsItemValue ELSE ' ' END) AS s102_1,       max(CASE WHEN (fnItemType = 101 AND fnside = 1) THEN fsAllPinHz ELSE ' ' END)  AS s101_pyhz_1,       max(CASE WHEN (fnItemType = 101 AND fnside = 2) THEN fsItemValue ELSE ' ' END) AS s101_2,       max(CASE WHEN (fnItemType = 102 AND fnside = 2) THEN fsItemValue ELSE ' ' END) AS s102_2,       max(CASE WHEN (fnItemType = 101 AND fnside = 2) THEN fsAllPinHz ELSE ' ' END)  AS s101_pyhz_2     FROM  (SELECT fsCardID, fnItemType, fsItemValue, fsAllPinHz, fnside               FROM tblcarditems             WHERE (fnItemType = 101 OR fnItemType = 102)               AND fsCardID IS NOT NULL)     GROUP BY fsCardID     )) t2    ON t1.fsCardID = t2.fsCardID ORDER BY t2.S101_pyhz,t1.fnSource desc ";

        // Uses the same view name as the statement above, and both use IF NOT EXISTS, so whichever
        // runs first wins and the other does nothing until view_mipian is dropped. This variant
        // adds s104, mobile_count (items of type 179 or 181), and comma-joined mobile (179), mail
        // (133) and tels (181) lists. Each name column takes the side-1 value and falls back to
        // side 2 when side 1 has none. A card with neither gets ' ', and a card with no items at
        // all gets NULL from the left join.
        this.miPianViewExtendedSql = "CREATE VIEW IF NOT EXISTS view_mipian AS SELECT t1.fsCardID, t1.fnSource, t1.fnType, t1.time, t1.fsFoldID, t2.s101, t2.s102, t2.s104, t2.S101_pyhz, t1.range, t1.fsUserID, t1.fsExID, t2.mobile_count, t2.mobile, t2.mail, t2.tels FROM  (   SELECT cl.fsCardID, cl.fnSource, cl.fnType, ifnull(c.fdExDate, cl.fdLastOpTime) AS time, fc.fsFoldID, CASE WHEN (cl.fsUserID <> '"
                + DataHelper.getCurrentUserId()
                + "') THEN 1 ELSE 2 END AS range, cl.fsUserID, c.fsExID   FROM tblcardlib cl   left join tblcard c ON cl.fsCardID  = c.fsCardID   left join tblfoldcard fc on cl.fsCardID  = fc.fsCardID   WHERE ((cl.fsUserID = '"
                + DataHelper.getCurrentUserId()
                + "' AND (cl.fnSource BETWEEN 11 AND 19 OR cl.fnSource BETWEEN 111 AND 119 OR cl.fnSource BETWEEN 211 AND 219)) OR cl.fsUserID <> '"
                + DataHelper.getCurrentUserId()
                + "')  ORDER BY cl.fsCardID  ) t1 LEFT JOIN (   SELECT fsCardID,     CASE WHEN s101_1 = ' ' THEN s101_2 ELSE s101_1 END AS s101,     CASE WHEN s102_1 = ' ' THEN s102_2 ELSE s102_1 END AS s102,     CASE WHEN s104_1 = ' ' THEN s104_2 ELSE s104_1 END AS s104,     CASE WHEN s101_pyhz_1 = ' ' THEN s101_pyhz_2 ELSE s101_pyhz_1 END AS s101_pyhz,   \t mobile_count,     mobile,     mail,     tels   FROM   (     SELECT fsCardID,       max(CASE WHEN (fnItemType = 101 AND fnside = 1) THEN fsItemValue ELSE ' ' END) AS s101_1,       max(CASE WHEN (fnItemType = 102 AND fnside = 1) THEN fsItemValue ELSE ' ' END) AS s102_1,       max(CASE WHEN (fnItemType = 104 AND fnside = 1) THEN fsItemValue ELSE ' ' END) AS s104_1,       max(CASE WHEN (fnItemType = 101 AND fnside = 1) THEN fsAllPinHz ELSE ' ' END)  AS s101_pyhz_1,       max(CASE WHEN (fnItemType = 101 AND fnside = 2) THEN fsItemValue ELSE ' ' END) AS s101_2,       max(CASE WHEN (fnItemType = 102 AND fnside = 2) THEN fsItemValue ELSE ' ' END) AS s102_2,       max(CASE WHEN (fnItemType = 104 AND fnside = 2) THEN fsItemValue ELSE ' ' END) AS s104_2,       max(CASE WHEN (fnItemType = 101 AND fnside = 2) THEN fsAllPinHz ELSE ' ' END)  AS s101_pyhz_2,       count(CASE WHEN (fnItemType = 179 OR fnItemType = 181) THEN fsItemValue END)  AS mobile_count,       group_concat(CASE WHEN fnItemType = 179 THEN fsItemValue ELSE NULL END) as mobile,       group_concat(CASE WHEN fnItemType = 133 THEN fsItemValue ELSE NULL END) as mail,       group_concat(CASE WHEN fnItemType = 181 THEN fsItemValue ELSE NULL END) as tels     FROM  (SELECT fsCardID, fnItemType, fsItemValue, fsAllPinHz, fnside               FROM tblcarditems             WHERE fnItemType in (101, 102, 104, 179, 181, 133)               AND fsCardID IS NOT NULL)     GROUP BY fsCardID     )) t2    ON t1.fsCardID = t2.fsCardID ORDER BY t2.S101_pyhz,t1.fnSource desc ";
        // Fires on every insert into tblcarditems but changes rows only when the new item is a
        // side-1 type-101 item. It then writes that name into fsChatFrom101 of chat rows whose
        // fsChatFromID is the card owner's user id. If the owner has several such items, the
        // subquery uses the first row SQLite returns.
        this.chatFrom101TriggerSql = "CREATE TRIGGER trigger_chatfrom101  AFTER INSERT ON tblcarditems  BEGIN    " +
        		"UPDATE tblchatlog set fsChatFrom101 =    " +
        		"(select i.fsItemValue from tblcardlib lib, tblcarditems i where i.fsCardID = lib.fsCardID      " +
        		"and lib.fsUserID = fsChatFromID      and i.fnside = 1  and i.fnItemType = 101    )    " +
        		"WHERE fsChatFromID =    (      select lib.fsUserID      from tblcardlib lib, tblcarditems i      " +
        		"where i.fsCardID = lib.fsCardID       and lib.fsCardID = new.fsCardID    ) and new.fnside = 1  " +
        		"and new.fnItemType = 101;  END; ";

        this.sideColumn = "CREATE TABLE IF NOT EXISTS tblwave(fsCardID VARCHAR(40) NOT NULL, fnFlag INTEGER DEFAULT 10, fsName VARCHAR(100), fsCompanyName VARCHAR(100), fnDistance INTEGER DEFAULT 10, fddate DATETIME, PRIMARY KEY (fsCardID))";
        this.folderIdColumn = "CREATE TABLE IF NOT EXISTS tblSupplyAndDemand(fsProductId VARCHAR(40) NOT NULL, fsUserID VARCHAR(50), fsProductName VARCHAR(200), fsCardID VARCHAR(40), fdCreateDate DATETIME, fnPublishType INT DEFAULT 0, fnPublisherType INT DEFAULT 0, fnEntityType INT DEFAULT 0, fsThumbUrls TEXT, fsOriginalUrls TEXT, fsPrice VARCHAR(50),  PRIMARY KEY (fsProductId))";
        this.attributeColumn = "CREATE TABLE IF NOT EXISTS tblTempNewAddCard(fsid INT IDENTITY(1, 1), fsCardID VARCHAR(40), PRIMARY KEY (fsid))";

        this.cardLibTable = "CREATE TABLE tblformatmobile(fsMobile VARCHAR(100), fsFormat VARCHAR(100), fnStatus INT, PRIMARY KEY (fsMobile))";
        this.userConfigTable = "CREATE TABLE tblusermobile(fsUserID VARCHAR(40),fsMobile VARCHAR(100) NOT NULL,fnStatus INT,PRIMARY KEY (fsMobile))";
        this.chatAttachTable = "CREATE TABLE tblcompanyapprover(fsCompanyID VARCHAR(40),fsCardID VARCHAR(40),fsName  VARCHAR(100) NOT NULL,fsTitle  VARCHAR(100) NOT NULL,PRIMARY KEY (fsCardID))";
        // fnType INTEGER PRIMARY KEY is the rowid alias, so an insert without fnType gets the next
        // integer.
        this.chatLogTable = "CREATE TABLE tbldefcode(fsKey VARCHAR(100) DEFAULT NULL, fsName VARCHAR(100) DEFAULT NULL,fsCode VARCHAR(100) DEFAULT NULL,fnType INTEGER PRIMARY KEY )";
        // IF EXISTS lets these drops run on a database where some tables were never created.
        this.dropNearCardTableSql = "drop table if exists tblnearcard";
        this.cardIdColumn = "drop table if exists tblcardtemp";
        this.dropBigDataTableSql = "drop table if exists tblbigdata";
        this.dropCardTableSql = "drop table if exists tblcard";
        this.dropCardImageDataTableSql = "drop table if exists tblcardimagedata";
        this.chatFromId = "drop table if exists tblcardlib";
        this.dropCardItemsTableSql = "drop table if exists tblcarditems";
        this.dropCardTraceTableSql = "drop table if exists tblcardtrace";
        this.dropChatLogTableSql = "drop table if exists tblchatlog";
        this.dropFoldCardTableSql = "drop table if exists tblfoldcard";
        this.dropFoldNameTableSql = "drop table if exists tblfoldname";
        this.dropUpdateTableSql = "drop table if exists tblupdate";
        this.dropUpdateStatusTableSql = "drop table if exists tblupdatestatus";
        this.dropCardPictureTableSql = "drop table if exists tblcardpicture";
        this.dropChatAttachFilesTableSql = "drop table if exists tblchatattachfiles";
        this.dropChatStatusTableSql = "drop table if exists tblchatstatus";
        this.dropGroupTableSql = "drop table if exists tblgroup";
        this.displayTypeColumn = "drop table if exists tbluserconfig";
        this.dropWaveTableSql = "drop table if exists tblwave";
        this.checkCode = "drop table if exists tblusermobile";
        this.dropCompanyApproverTableSql = "drop table if exists tblcompanyapprover";
        this.dropCompanyTableSql = "drop table if exists tblcompany";
        // Dropping a table also drops the triggers defined on it, but view_mipian is not tied to a
        // table and needs its own drop.
        this.dropCardPictureDeleteTriggerSql = "drop trigger if exists triggercardpicdelete";
        this.dropChatAttachDeleteTriggerSql = "drop trigger if exists triggerchatattach";
        this.dropMiPianViewSql = "drop view if exists view_mipian";
        this.dropChatFrom101TriggerSql = "drop trigger if exists trigger_chatfrom101";

        this.approverName = "select fsCardID, fsUserID, S101, S102, fsTel, fsMobile,S104 from tbl_mipian_item where s101 is not null";

        // Spaces on both sides keep the surrounding SELECTs as separate tokens when the strings
        // are concatenated.
        this.entityName =
                " union all " ;
        // The trailing space lets a WHERE or ORDER BY clause be appended directly.
        this.dbName = "SELECT fsCardID, fnSource, s101, s102, fsUserID, mobile, mail, tels FROM view_mipian " ;
        if(database!=null && database.isOpen())
        {
	       // wait up to about a second for the database locks to be released
	       int i=0;
	       while((database.isDbLockedByOtherThreads()||database.isDbLockedByCurrentThread())&&i<100)
	       {
	    	   try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	           i++;
	       }
	       if(database.isDbLockedByOtherThreads()||database.isDbLockedByCurrentThread())
	       {
	    	   try
	    	   {
	    		   QuavovoApplication.getCurrentActivity().toastLong(QuavovoApplication.getAppContext().getString(R.string.db_lock_err));
	    		   System.exit(0);
	    	   }
	    	   catch(Exception e)
	    	   {
	    		   e.printStackTrace();
	    	   }
		       
	       }  
        }
        // Opening here runs SQLiteOpenHelper's create or upgrade step before the constructor
        // returns, so every SQL string above must already be assigned. This call can also throw if
        // the file cannot be opened for writing.
        database = this.getWritableDatabase();
        // Removes every ".db" in the name, so "abc.db" becomes "abc"; a name without ".db" is kept
        // as is.
        currentCardId  = dbname.replace(".db", "");
    }

}
