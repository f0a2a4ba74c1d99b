/*
 * Keeps the app's local SQLite store. The constructor opens one writable connection and keeps it
 * in database; the methods below read and write through it, mostly behind isDatabaseReady, which
 * also refuses work while QuavovoApplication.dbSwitching is set. onCreate runs the schema strings
 * built in the constructor, and onUpgrade steps through a fall-through switch from the stored
 * version. A card spans tblcardlib, tblcarditems, tblbigdata and tblcardimagedata; view_mipian
 * folds its items back into one row per card, and searches read a temporary table rebuilt each
 * time. Chats, folders, groups, phone formats and key/value pairs have their own tables, and the
 * short methods at the end forward to fuller ones.
 */
package com.quavovo.database;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavovo.data.DataHelper;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import com.quavovo.card.element.FieldData;
import com.quavovo.model.AddressEntry;
import com.quavovo.model.CardDetail;
import com.quavovo.model.RequestOptions;
import com.quavovo.model.WebsiteEntry;
import com.quavovo.util.CrashHandler;
import java.util.ArrayList;
import java.util.List;
import com.quavovo.model.CardItem;
import com.quavovo.model.FileTask;
import com.quavovo.model.FolderInfo;
import com.quavovo.model.OperationResult;
import com.quavovo.model.SyncRecord;
import com.quavovo.model.LabeledValue;
import com.quavovo.model.CardStyle;
import com.quavovo.model2.FieldGroup;
import com.quavovo.model2.Element;
import com.quavovo.model2.Placement;
import com.quavovo.model2.TextItem;
import com.quavovo.model2.TextStyle;
import com.quavovo.util.XmlParser;
import android.database.SQLException;
import com.quavovo.model.AlbumInfo;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardBundle;
import com.quavovo.model.CardData;
import com.quavovo.model.Category;
import com.quavovo.model.Schedule;
import com.quavovo.data.index.LoginInfo;
import java.io.File;
import com.quavovo.model.ChatSummary;
import com.quavovo.util.ContactsManager;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import com.quavovo.model.CardInfo;
import com.quavovo.model.ChatMessage;
import com.quavovo.model.PageData;
import com.quavovo.util.CustomBase;
import com.quavovo.util.StringUtils;
import com.melmerix.util.PhoneValidator;
import com.quavovo.model.NamedValue;
import com.quavovo.model.SavedCard;
import com.quavovo.data.group.AccountQuery;
import java.util.HashSet;
import com.melmerix.image.cache.CountryInfo;
import com.melmerix.image.cache.PhoneTypeInfo;
import com.quavovo.model.Department;
import com.quavovo.model.OrgRelation;
import com.quavovo.model.UploadedContactInfo;
import com.quavovo.util.PhoneNumberParser;
import com.manager.task.core.TaskRecord;
import java.util.Map;
import com.quavovo.model.Attribute;
import com.quavovo.model.MessageItem;
import java.util.UUID;

public class CardDatabase extends SQLiteOpenHelper {
    /**
     * Handed to SQLiteOpenHelper. A file stored at a lower version goes through onUpgrade, whose
     * cases fall through from that version down to case 32; case 32 is the only case after the
     * version 1 to 5 rebuild that ends in break. Raising this to 34 therefore needs a new step
     * placed after case 32's work and before that break, and onCreate has to produce the same
     * final schema for new installs.
     */
    public static final int DATABASE_VERSION = 33;
    /**
     * The current user's cards with fnsource 11 to 19, 111 to 119 or 211 to 219 are the ones
     * listed beside other users' cards. The same three ranges are written out literally in
     * view_mipian, countFolderCards, countAllCards and createItemTempTable, so changing them means
     * editing each of those places as well.
     */
    private final String cardSourceFilter = "(fnsource between 11 and 19 or fnsource between 111 and 119 or fnsource between 211 and 219)";
    
    /**
     * The same ranges, qualified with the table name for statements that join tblcardlib with
     * other tables.
     */
    private final String cardLibSourceFilter = "(tblcardlib.fnsource between 11 and 19 or tblcardlib.fnsource between 111 and 119 or tblcardlib.fnsource between 211 and 219)";
    /**
     * The complementary own-card ranges: below 10, 101 to 109 and 201 to 209. countUserCards and
     * getUserCards spell these ranges out inline. A source of exactly 10, or one from 20 to 100,
     * falls into neither this filter nor cardSourceFilter.
     */
    private final String otherSourceFilter = "(fnsource < 10  or fnsource between 101 and 109 or fnsource between 201 and 209 )";
    /**
     * Its column order is fsCardID, fnSource, s101, s102, fsUserID, mobile, mail, tels.
     * readCard(Cursor) reads these by position 0 to 7. The last three columns exist only in the
     * extended view.
     */
    private final String mipianViewSelectSql;
    /**
     * Schema statements, all filled in by the constructor. onCreate runs most of the create
     * statements for a new file, and onUpgrade combines the drop and create statements for each
     * version step.
     */
    String nearCardTableSql;
    String cardTempTableSql;
    String bigDataTableSql;
    String cardTableSql;
    String cardImageDataTableSql;
    String cardItemsTableSql;
    String cardLibTableSql;
    String cardTraceTableSql;
    String chatLogTableSql;
    String foldCardTableSql;
    String foldNameTableSql;
    String cardPictureTableSql;
    String userConfigTableSql;
    String updateTableSql;
    String updateStatusTableSql;
    String userPhotoTableSql;
    String userPhotoTableSqlCopy;
    String chatAttachFilesTableSql;
    String chatStatusTableSql;
    String groupTableSql;
    String tcpMsgTableSql;
    String companyUserTableSql;
    String companyTableSql;
    String cardPictureDeleteTriggerSql;
    String chatAttachDeleteTriggerSql;
    String miPianViewSql;
    String miPianViewExtendedSql;
    String chatFrom101TriggerSql;
    String waveTableSql;
    String supplyAndDemandTableSql;
    String tempNewAddCardTableSql;
    /**
     * These four are public, but onCreate and onUpgrade run their own literal copies of the same
     * text for tbldefcode, tblformatmobile, tblusermobile and tblcompanyapprover. A schema change
     * has to be made in those literals too.
     */
    public final String formatMobileTableSql;
    public final String userMobileTableSql;
    public final String companyApproverTableSql;
    public final String defCodeTableSql;
    /**
     * Every drop uses if exists, so the rebuild for versions 1 to 5 succeeds even on files where
     * some of these tables or triggers were never created.
     */
    String dropNearCardTableSql;
    String dropCardTempTableSql;
    String dropBigDataTableSql;
    String dropCardTableSql;
    String dropCardImageDataTableSql;
    String dropCardLibTableSql;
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
    String dropUserConfigTableSql;
    String dropWaveTableSql;
    String dropUserMobileTableSql;
    String dropCompanyApproverTableSql;
    String dropCompanyTableSql;
    String dropCardPictureDeleteTriggerSql;
    String dropChatAttachDeleteTriggerSql;
    String dropMiPianViewSql;
    String dropChatFrom101TriggerSql;
    String mipianItemSelectSql;
    String unionAllSql;
    String keyValueTableSql;
    /**
     * The one open connection. The constructor and open() set it, and close() clears it. Methods
     * that call isDatabaseReady skip their work while it is null or closed.
     */
    private SQLiteDatabase database;
    /**
     * Key under which this store files its own rows in tblnearcard and tblcardtemp. The
     * constructor derives it from the file name, so "u42.db" gives "u42".
     */
    private String currentCardId  = "";
    /**
     * Every SQL string is built first, because getWritableDatabase at the end may call onCreate or
     * onUpgrade, and those read the strings. The view strings take DataHelper.getCurrentUserId()
     * at this moment, so the view reflects whichever user is current when it is created.
     */
    public CardDatabase(Context context, String dbname) {
        // No cursor factory is passed. The version constant decides whether onCreate or onUpgrade
        // runs when the file is first opened below.
        super(context, dbname, null, DATABASE_VERSION);
        // Keyed by card and owning store id, so one card can appear once per currentCardId. fi10
        // to fi12 carry the counts replaceNearCards writes, and fiSort holds the list position.
        this.nearCardTableSql = "CREATE TABLE IF NOT EXISTS tblnearcard(fsCardID VARCHAR(40) NOT NULL,fsUserID VARCHAR(40) NOT NULL,fsName VARCHAR(20),fsCompanyName VARCHAR(100),fiSort INTEGER DEFAULT 1000,fi10 INTEGER DEFAULT 10,fi11 INTEGER DEFAULT 10,fi12 INTEGER DEFAULT 10,fdExDate DATETIME, PRIMARY KEY (fsCardID,fsUserID))";
        this.cardTempTableSql = "CREATE TABLE IF NOT EXISTS tblcardtemp(fsUserID VARCHAR(40),fiTag INTEGER DEFAULT 0,fsContent VARCHAR(100),fiSide INTEGER DEFAULT 0,fiSort INTEGER DEFAULT 0)";
        this.bigDataTableSql = "CREATE TABLE tblbigdata(fsBigDataID VARCHAR(40) NOT NULL,fsCardID VARCHAR(40),fbData LONGTEXT,fsattr VARCHAR(10),fnType INT DEFAULT 0,PRIMARY KEY (fsBigDataID))";
        // tblcard holds exchange records keyed by fsExID, each pointing at a card through
        // fsCardID. getExIdByCardId and getCardIdByExId translate between the two ids.
        this.cardTableSql = "CREATE TABLE tblcard(fsExID VARCHAR(40) NOT NULL,fsUserID VARCHAR(40),fsCardID VARCHAR(40),fsFirstCardID VARCHAR(40),fsPeerCardID VARCHAR(40),fsPeerFirstCardID VARCHAR(40),fdExDate DATETIME,fsAcceptAID VARCHAR(40),fnViewProfile INT,fsRemark VARCHAR(200),fnStatus INT DEFAULT 0,fdLastOpTime DATETIME,fnLocalStatus INT,PRIMARY KEY (fsExID))";
        this.cardImageDataTableSql = "CREATE TABLE tblcardimagedata(fsBigDataID VARCHAR(40) NOT NULL,fsCardID VARCHAR(40),fnside INT,fbData LONGTEXT,fnEncrypt INT DEFAULT 0,PRIMARY KEY (fsBigDataID))";
        // A card's fields: one row per item, with its type, side, order and pinyin forms.
        // view_mipian, the temporary search table and several card readers group these rows by
        // fsCardID.
        this.cardItemsTableSql = "CREATE TABLE tblcarditems(fsItemID VARCHAR(40) NOT NULL,fsCardID VARCHAR(40),fnItemType INT,fsItemValue VARCHAR(250),fsNoSpaceValue VARCHAR(250),fsAllPY VARCHAR(500),fsFirstPY VARCHAR(250),fsAllPinHZ VARCHAR(100),fsParentItemID VARCHAR(40),fnside INT DEFAULT 1,fnOrder INT DEFAULT 0,fnStatus INT DEFAULT 0,fsattri VARCHAR(255),fnDisplayType INT DEFAULT 0,fnEncrypt INT DEFAULT 0,PRIMARY KEY (fsItemID))";
        // One row per card, keyed by fsCardID. fsUserID is the owner, and fnsource decides,
        // through the range filters above, whether the current user's own card shows up in lists.
        this.cardLibTableSql = "CREATE TABLE tblcardlib(fsCardID VARCHAR(40) NOT NULL,fsUserID VARCHAR(40),fsalias VARCHAR(30),fsprecardid VARCHAR(40),fnsource INT,fnStatus INT DEFAULT 2,fdinputdate DATETIME,fnType INT DEFAULT 0,fnLocalStatus INT,fnDetail INT,fnsigncount INT,fdLastOpTime DATETIME,fdremarklastupdate DATETIME,PRIMARY KEY (fsCardID))";
        this.cardTraceTableSql = "CREATE TABLE tblcardtrace(fsid VARCHAR(40) NOT NULL,fsgeneralid VARCHAR(40),fsRemark VARCHAR(500),fbcontent LONGTEXT,fnType INT,fsAllPY VARCHAR(1000),fsFirstPY VARCHAR(500),fsaddition VARCHAR(255),fddate DATETIME,fnStatus INT DEFAULT 0,fnremarktype INT DEFAULT 1001,fnLocalStatus INT,fnDownloaded INT,fdLastOpTime DATETIME,PRIMARY KEY (fsid))";
        // The UNIQUE pair (fschatid, fsChatFromID) is the conflict that database.replace in
        // saveChatMessage resolves. A second save of the same chat under the same conversation
        // deletes the old row and inserts a new one with a new _id, and getChatsBeforeLimit
        // compares _id values.
        this.chatLogTableSql = "CREATE TABLE tblchatlog(_id INTEGER PRIMARY KEY AUTOINCREMENT ,fnID INTEGER,fschatid VARCHAR(40) ,fsChatFromID VARCHAR(40) ,fsChatFrom101 VARCHAR(100) ,fsChatFrom102 VARCHAR(100) ,fsSenderUserID VARCHAR(40),fnSenderType INTEGER,fsSenderCardID VARCHAR(40),fsSenderUser101 VARCHAR(100),fsSenderUser102 VARCHAR(100),fsContactCardID VARCHAR(40),fsContact101 VARCHAR(100), fsContact102 VARCHAR(100), fsChatGeneralID VARCHAR(40), fsChatGeneralName VARCHAR(40), fsRemark VARCHAR(500), fdChatDate DATETIME, fnType INT, fnMsgType INT DEFAULT 0, fnMsgParam VARCHAR(255), fsAddition VARCHAR(255), fnLocalTime DATETIME, fnStatus INT DEFAULT 0, fnChatObj INT DEFAULT 0,  UNIQUE (fschatid,fsChatFromID))";
        // fsCardID is the primary key, so a card sits in at most one folder. Writing it into
        // another folder replaces its row, and a card with no row counts as being in the default
        // folder.
        this.foldCardTableSql = "CREATE TABLE tblfoldcard(fsid VARCHAR(40),fsFoldID VARCHAR(40),fsCardID VARCHAR(40) NOT NULL,PRIMARY KEY (fsCardID))";
        this.foldNameTableSql = "CREATE TABLE tblfoldname(fsFoldID VARCHAR(40) NOT NULL,fsPFoldID VARCHAR(40),fsUserID VARCHAR(40),fsName VARCHAR(30),fnStatus INT DEFAULT 0,fnType INT,fnSort INT,fdCreateDate DATETIME,fdLastOpTime DATETIME,fnLocalStatus INT,PRIMARY KEY (fsFoldID))";
        // One row per card id; saveCardPicture replaces it, and each deletion goes through
        // triggercardpicdelete below.
        this.cardPictureTableSql = "CREATE TABLE tblcardpicture(fsCardID VARCHAR(40) NOT NULL,fsfilename1 TEXT NOT NULL,fsFileName2 TEXT,fnsource INT,PRIMARY KEY (fsCardID))";
        this.userConfigTableSql = "CREATE TABLE tbluserconfig(fnType INT,fsValue VARCHAR(200),fsConfigParam3 VARCHAR(200),fnConfigParam1 INT,PRIMARY KEY (fnType))";
        // tblupdate keeps a last refresh time per user and refresh class. tblupdatestatus marks
        // classes through setSyncFlag until saveUpdateInfo clears them.
        this.updateTableSql = "CREATE TABLE tblupdate(fsUserID VARCHAR(40) NOT NULL,fnFreshclass INTEGER DEFAULT 0,fdLastUpdate DATETIME,PRIMARY KEY (fsUserID,fnFreshclass))";
        this.updateStatusTableSql = "CREATE TABLE tblupdatestatus(fnFreshclass INTEGER DEFAULT 0,fnfreshstatus INTEGER DEFAULT -1,PRIMARY KEY (fnFreshclass))";
        this.userPhotoTableSql = "CREATE TABLE tbluserphoto(fsUserID VARCHAR(40) NOT NULL,fsPhoto TEXT,fdLastOpTime DATETIME,PRIMARY KEY (fsUserID))";
        this.userPhotoTableSqlCopy = "CREATE TABLE tbluserphoto(fsUserID VARCHAR(40) NOT NULL,fsPhoto TEXT,fdLastOpTime DATETIME,PRIMARY KEY (fsUserID))";
        // fsResID is the primary key, so replaceAttachment overwrites any attachment with the same
        // resource id. fsChatID links the attachment to tblchatlog.fschatid.
        this.chatAttachFilesTableSql = "CREATE TABLE tblchatattachfiles(fsResID VARCHAR(40) PRIMARY KEY, fsChatID VARCHAR(40) NOT NULL, fsFileName VARCHAR(100) NOT NULL, fsMiniPath VARCHAR(200) , fsCheck VARCHAR(200) , fsPath VARCHAR(200) , fnStatus INT DEFAULT 0, fnTime INT DEFAULT 0, fnSize INT DEFAULT 0, fnSource INT DEFAULT 0, fsSrcPath VARCHAR(255) )";
        // One row per conversation. getChatList joins on this table, so a conversation without a
        // row here does not appear in that list; that is why saveChatMessage creates one.
        this.chatStatusTableSql = "CREATE TABLE tblchatstatus(fsChatFromID VARCHAR(40) PRIMARY KEY,fnMaxID INTEGER DEFAULT 0,fnEndID INTEGER DEFAULT 0,fnStartID INTEGER DEFAULT 0,fnSort INTEGER DEFAULT 0, fnSound INTEGER DEFAULT 0)";
        // Group rows written by insertGroup and upsertGroup. getChatList joins this table to show
        // a group image beside a conversation with the same id.
        this.groupTableSql = "CREATE TABLE tblgroup(fsGroupID VARCHAR(40) PRIMARY KEY , fsPGroupID VARCHAR(40), fsGroupNo VARCHAR(10), fsName VARCHAR(256), fsUserID VARCHAR(40), fsMyCardID VARCHAR(40), fsCreatorUserID VARCHAR(40), fdCreateDate DATETIME, fnAttr INTEGER, fsRemark VARCHAR(255), fnMemLevel INTEGER, fbImage TEXT, fnGroupType INTEGER, fnStatus INTEGER)";
        this.tcpMsgTableSql = "CREATE TABLE tbltcpmsg(fnUuid INTEGER PRIMARY KEY , fnMsgType INTEGER, fsFromUserId VARCHAR(40), fsMsgContent VARCHAR(40))";
        this.companyUserTableSql = "CREATE TABLE tblcompanyuser(fsDepartID VARCHAR(40) PRIMARY KEY , fsUserID VARCHAR(40) DEFAULT \"\", fsName VARCHAR(100), fnStatus INTEGER,fsDepartReamrk VARCHAR(255), fdLastOpTime DATETIME) ";
        this.companyTableSql = "CREATE TABLE tblcompany(fsCompanyID VARCHAR(40) PRIMARY KEY , fsCompanyName VARCHAR(40) DEFAULT \"\", fsCardID VARCHAR(40), fsContacts VARCHAR(40), fsTel VARCHAR(40)) ";
        // For each deleted row the trigger calls the SQL function _DELETE_FILE with the row's
        // fsfilename1. deleteCardPicture and deleteAllCardPictures therefore also hand those paths
        // to that function.
        this.cardPictureDeleteTriggerSql = "CREATE TRIGGER triggercardpicdelete DELETE ON tblcardpicture BEGIN       SELECT _DELETE_FILE(old.fsfilename1);  END ;";
        // The WHEN clause limits file deletion to rows whose fsPath starts with
        // StoragePaths.quavovoDir minus its first character, so attachments stored elsewhere keep
        // their files. The path is fixed when this string is built, and any % or _ in it acts as a
        // LIKE wildcard.
        this.chatAttachDeleteTriggerSql = "CREATE TRIGGER triggerchatattach DELETE ON tblchatattachfiles when old.fsPath like '"+ StoragePaths.quavovoDir.substring(1)+ "%'  BEGIN       SELECT _DELETE_FILE(" + "old.fsMiniPath);       SELECT _DELETE_FILE(old.fsPath);  END ;";
        // Defines view_mipian in its shape for versions 6 to 19. The current user id is pasted in
        // when this string is built, and because of CREATE VIEW IF NOT EXISTS an existing view
        // keeps the id it was created with. t1 keeps other users' cards (range 1) and the user's
        // own cards within the three source ranges (range 2). t2 pivots items per card, preferring
        // side 1 and falling back to side 2. Example: if side 1 has no 101 item and side 2 holds
        // "Wang", s101_1 is the ' ' filler and s101 becomes "Wang".
        this.miPianViewSql = "CREATE VIEW IF NOT EXISTS view_mipian AS SELECT t1.fsCardID, t1.fnSource, t1.fnType, t1.time, t1.fsFoldID, t2.s101, t2.s102, t2.S101_pyhz, t1.range, t1.fsUserID,t1.fsExID FROM  (   SELECT cl.fsCardID, cl.fnSource, cl.fnType, ifnull(c.fdExDate, cl.fdLastOpTime) AS time, fc.fsFoldID, CASE WHEN (cl.fsUserID <> '"
                + DataHelper.getCurrentUserId()
                + "') THEN 1 ELSE 2 END AS range, cl.fsUserID, c.fsExID   FROM tblcardlib cl   left join tblcard c ON cl.fsCardID  = c.fsCardID   left join tblfoldcard fc on cl.fsCardID  = fc.fsCardID   WHERE ((cl.fsUserID = '"
                + DataHelper.getCurrentUserId()
                + "' AND (cl.fnSource BETWEEN 11 AND 19 OR cl.fnSource BETWEEN 111 AND 119 OR cl.fnSource BETWEEN 211 AND 219)) OR cl.fsUserID <> '"
                + DataHelper.getCurrentUserId()
                + "')  ORDER BY cl.fsCardID  ) t1 LEFT JOIN (   SELECT fsCardID,     CASE WHEN s101_1 = ' ' THEN s101_2 ELSE s101_1 END AS s101,     CASE WHEN s102_1 = ' ' THEN s102_2 ELSE s102_1 END AS s102,     CASE WHEN s101_pyhz_1 = ' ' THEN s101_pyhz_2 ELSE s101_pyhz_1 END AS s101_pyhz   FROM   (     SELECT fsCardID,       max(CASE WHEN (fnItemType = 101 AND fnside = 1) THEN fsItemValue ELSE ' ' END) AS s101_1,       max(CASE WHEN (fnItemType = 102 AND fnside = 1) THEN fsItemValue ELSE ' ' END) AS s102_1,       max(CASE WHEN (fnItemType = 101 AND fnside = 1) THEN fsAllPinHz ELSE ' ' END)  AS s101_pyhz_1,       max(CASE WHEN (fnItemType = 101 AND fnside = 2) THEN fsItemValue ELSE ' ' END) AS s101_2,       max(CASE WHEN (fnItemType = 102 AND fnside = 2) THEN fsItemValue ELSE ' ' END) AS s102_2,       max(CASE WHEN (fnItemType = 101 AND fnside = 2) THEN fsAllPinHz ELSE ' ' END)  AS s101_pyhz_2     FROM  (SELECT fsCardID, fnItemType, fsItemValue, fsAllPinHz, fnside               FROM tblcarditems             WHERE (fnItemType = 101 OR fnItemType = 102)               AND fsCardID IS NOT NULL)     GROUP BY fsCardID     )) t2    ON t1.fsCardID = t2.fsCardID ORDER BY t2.S101_pyhz,t1.fnSource desc ";

        // The current view shape, used by onCreate and by the upgrade step from versions 19 and
        // 20. It adds s104, mobile_count (items of types 179 and 181), and comma-joined mobile,
        // mail and tels taken from types 179, 133 and 181. Each max(CASE ... ELSE ' ') keeps the
        // largest value in the group, so any stored value that sorts above a single space wins
        // over the filler.
        this.miPianViewExtendedSql = "CREATE VIEW IF NOT EXISTS view_mipian AS SELECT t1.fsCardID, t1.fnSource, t1.fnType, t1.time, t1.fsFoldID, t2.s101, t2.s102, t2.s104, t2.S101_pyhz, t1.range, t1.fsUserID, t1.fsExID, t2.mobile_count, t2.mobile, t2.mail, t2.tels FROM  (   SELECT cl.fsCardID, cl.fnSource, cl.fnType, ifnull(c.fdExDate, cl.fdLastOpTime) AS time, fc.fsFoldID, CASE WHEN (cl.fsUserID <> '"
                + DataHelper.getCurrentUserId()
                + "') THEN 1 ELSE 2 END AS range, cl.fsUserID, c.fsExID   FROM tblcardlib cl   left join tblcard c ON cl.fsCardID  = c.fsCardID   left join tblfoldcard fc on cl.fsCardID  = fc.fsCardID   WHERE ((cl.fsUserID = '"
                + DataHelper.getCurrentUserId()
                + "' AND (cl.fnSource BETWEEN 11 AND 19 OR cl.fnSource BETWEEN 111 AND 119 OR cl.fnSource BETWEEN 211 AND 219)) OR cl.fsUserID <> '"
                + DataHelper.getCurrentUserId()
                + "')  ORDER BY cl.fsCardID  ) t1 LEFT JOIN (   SELECT fsCardID,     CASE WHEN s101_1 = ' ' THEN s101_2 ELSE s101_1 END AS s101,     CASE WHEN s102_1 = ' ' THEN s102_2 ELSE s102_1 END AS s102,     CASE WHEN s104_1 = ' ' THEN s104_2 ELSE s104_1 END AS s104,     CASE WHEN s101_pyhz_1 = ' ' THEN s101_pyhz_2 ELSE s101_pyhz_1 END AS s101_pyhz,   \t mobile_count,     mobile,     mail,     tels   FROM   (     SELECT fsCardID,       max(CASE WHEN (fnItemType = 101 AND fnside = 1) THEN fsItemValue ELSE ' ' END) AS s101_1,       max(CASE WHEN (fnItemType = 102 AND fnside = 1) THEN fsItemValue ELSE ' ' END) AS s102_1,       max(CASE WHEN (fnItemType = 104 AND fnside = 1) THEN fsItemValue ELSE ' ' END) AS s104_1,       max(CASE WHEN (fnItemType = 101 AND fnside = 1) THEN fsAllPinHz ELSE ' ' END)  AS s101_pyhz_1,       max(CASE WHEN (fnItemType = 101 AND fnside = 2) THEN fsItemValue ELSE ' ' END) AS s101_2,       max(CASE WHEN (fnItemType = 102 AND fnside = 2) THEN fsItemValue ELSE ' ' END) AS s102_2,       max(CASE WHEN (fnItemType = 104 AND fnside = 2) THEN fsItemValue ELSE ' ' END) AS s104_2,       max(CASE WHEN (fnItemType = 101 AND fnside = 2) THEN fsAllPinHz ELSE ' ' END)  AS s101_pyhz_2,       count(CASE WHEN (fnItemType = 179 OR fnItemType = 181) THEN fsItemValue END)  AS mobile_count,       group_concat(CASE WHEN fnItemType = 179 THEN fsItemValue ELSE NULL END) as mobile,       group_concat(CASE WHEN fnItemType = 133 THEN fsItemValue ELSE NULL END) as mail,       group_concat(CASE WHEN fnItemType = 181 THEN fsItemValue ELSE NULL END) as tels     FROM  (SELECT fsCardID, fnItemType, fsItemValue, fsAllPinHz, fnside               FROM tblcarditems             WHERE fnItemType in (101, 102, 104, 179, 181, 133)               AND fsCardID IS NOT NULL)     GROUP BY fsCardID     )) t2    ON t1.fsCardID = t2.fsCardID ORDER BY t2.S101_pyhz,t1.fnSource desc ";
        // After an item of type 101 on side 1 is inserted, the trigger copies that card's side-1
        // type 101 value into fsChatFrom101 of the chat rows whose fsChatFromID is the card
        // owner's fsUserID. onCreate installs it; the upgrade path creates it at step 8 and drops
        // it at step 12.
        this.chatFrom101TriggerSql = "CREATE TRIGGER trigger_chatfrom101  AFTER INSERT ON tblcarditems  BEGIN    " +
        		"UPDATE tblchatlog set fsChatFrom101 =    " +
        		"(select i.fsItemValue from tblcardlib lib, tblcarditems i where i.fsCardID = lib.fsCardID      " +
        		"and lib.fsUserID = fsChatFromID      and i.fnside = 1  and i.fnItemType = 101    )    " +
        		"WHERE fsChatFromID =    (      select lib.fsUserID      from tblcardlib lib, tblcarditems i      " +
        		"where i.fsCardID = lib.fsCardID       and lib.fsCardID = new.fsCardID    ) and new.fnside = 1  " +
        		"and new.fnItemType = 101;  END; ";

        // Shake-screen cards keyed by fsCardID, so saving a card again replaces its row.
        // deleteExpiredWaves compares fddate with a millisecond cutoff.
        this.waveTableSql = "CREATE TABLE IF NOT EXISTS tblwave(fsCardID VARCHAR(40) NOT NULL, fnFlag INTEGER DEFAULT 10, fsName VARCHAR(100), fsCompanyName VARCHAR(100), fnDistance INTEGER DEFAULT 10, fddate DATETIME, PRIMARY KEY (fsCardID))";
        // Posts keyed by product id. saveSupplyDemand replaces rows, and querySupplyDemandPage
        // reads them newest fdCreateDate first.
        this.supplyAndDemandTableSql = "CREATE TABLE IF NOT EXISTS tblSupplyAndDemand(fsProductId VARCHAR(40) NOT NULL, fsUserID VARCHAR(50), fsProductName VARCHAR(200), fsCardID VARCHAR(40), fdCreateDate DATETIME, fnPublishType INT DEFAULT 0, fnPublisherType INT DEFAULT 0, fnEntityType INT DEFAULT 0, fsThumbUrls TEXT, fsOriginalUrls TEXT, fsPrice VARCHAR(50),  PRIMARY KEY (fsProductId))";
        // Only initialize() creates this table; onCreate and onUpgrade do not. saveTempNewCard and
        // getTempNewCardIds depend on initialize having run on this file.
        this.tempNewAddCardTableSql = "CREATE TABLE IF NOT EXISTS tblTempNewAddCard(fsid INT IDENTITY(1, 1), fsCardID VARCHAR(40), PRIMARY KEY (fsid))";

        // One row per mobile with its format and a status. updateFormat, replaceFormatMobile and
        // saveFormatMap write these rows, and loadFormatStatuses reads them.
        this.formatMobileTableSql = "CREATE TABLE tblformatmobile(fsMobile VARCHAR(100), fsFormat VARCHAR(100), fnStatus INT, PRIMARY KEY (fsMobile))";
        this.userMobileTableSql = "CREATE TABLE tblusermobile(fsUserID VARCHAR(40),fsMobile VARCHAR(100) NOT NULL,fnStatus INT,PRIMARY KEY (fsMobile))";
        this.companyApproverTableSql = "CREATE TABLE tblcompanyapprover(fsCompanyID VARCHAR(40),fsCardID VARCHAR(40),fsName  VARCHAR(100) NOT NULL,fsTitle  VARCHAR(100) NOT NULL,PRIMARY KEY (fsCardID))";
        this.defCodeTableSql = "CREATE TABLE tbldefcode(fsKey VARCHAR(100) DEFAULT NULL, fsName VARCHAR(100) DEFAULT NULL,fsCode VARCHAR(100) DEFAULT NULL,fnType INTEGER PRIMARY KEY )";
        this.dropNearCardTableSql = "drop table if exists tblnearcard";
        this.dropCardTempTableSql = "drop table if exists tblcardtemp";
        this.dropBigDataTableSql = "drop table if exists tblbigdata";
        this.dropCardTableSql = "drop table if exists tblcard";
        this.dropCardImageDataTableSql = "drop table if exists tblcardimagedata";
        this.dropCardLibTableSql = "drop table if exists tblcardlib";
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
        this.dropUserConfigTableSql = "drop table if exists tbluserconfig";
        this.dropWaveTableSql = "drop table if exists tblwave";
        this.dropUserMobileTableSql = "drop table if exists tblusermobile";
        this.dropCompanyApproverTableSql = "drop table if exists tblcompanyapprover";
        this.dropCompanyTableSql = "drop table if exists tblcompany";
        this.dropCardPictureDeleteTriggerSql = "drop trigger if exists triggercardpicdelete";
        this.dropChatAttachDeleteTriggerSql = "drop trigger if exists triggerchatattach";
        this.dropMiPianViewSql = "drop view if exists view_mipian";
        this.dropChatFrom101TriggerSql = "drop trigger if exists trigger_chatfrom101";

        // Ends with "and" so buildSearchCondition can append one LIKE test straight after it. Its
        // seven columns feed queryCardRecords by position: fsCardID, fsUserID, S101 (sort key),
        // S102 (primary name), fsTel, fsMobile and S104 (secondary name). The local variable names
        // there are shifted by one from these columns. tbl_mipian_item exists only after
        // createItemTempTable has run on this connection.
        this.mipianItemSelectSql = "select fsCardID, fsUserID, S101, S102, fsTel, fsMobile,S104 from tbl_mipian_item where s101 is not null and";

        // Spaced on both sides so it can sit between two select statements as they are built.
        this.unionAllSql =
                " union all " ;
        // The trailing space lets a WHERE or ORDER BY clause be appended directly.
        // Values stored by key for the settings screens and the sync steps; one key may hold
        // several values, told apart by fnType.
        this.keyValueTableSql = "CREATE TABLE IF NOT EXISTS tblkeyvalue(fsKey VARCHAR(100) NOT NULL, fsValue TEXT, fnType INT DEFAULT 0)";
        // Same column list, in the same order, as readCard(Cursor) expects by position.
        this.mipianViewSelectSql = "SELECT fsCardID, fnSource, s101, s102, fsUserID, mobile, mail, tels FROM view_mipian " ;
        // Lock wait before opening. This runs only when the field already holds an open
        // connection.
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
	       // Still locked after the wait: the app shows db_lock_err and ends the process. If
	       // showing the toast throws, System.exit is skipped and construction carries on.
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
        // Opening here runs onCreate or onUpgrade as needed. An exception from either leaves the
        // constructor, and no helper is returned.
        database = this.getWritableDatabase();
        // String.replace removes every ".db" in the name, not only the suffix, so "a.db.db"
        // becomes "a".
        currentCardId  = dbname.replace(".db", "");
    }





    @Override
    public synchronized void close() {
        // Only closes when a connection is held, so a second call is a no-op. After it, every
        // guarded method returns its fallback until open() runs.
        if (database != null) {
            database.close();
            database = null;
            super.close();
        }
    }


    /**
     * Synchronized with close and open, so it cannot see a half-finished close. The answer can
     * still change before the caller uses the connection.
     */
    public synchronized boolean isDatabaseReady() {
        // While QuavovoApplication.dbSwitching is set, every method treats the database as
        // unavailable and returns its fallback value (-1, null, "" or an empty list) instead of
        // touching it.
        if (database != null && database.isOpen() && !QuavovoApplication.dbSwitching) {
            return true;

        }

        return false;
    }


    /**
     * Builds the version 33 schema for a new file. Tables come first, then the two delete
     * triggers, the extended view_mipian and the chat-name trigger, which need those tables to
     * exist. tblTempNewAddCard is left to initialize(). Most statements are plain CREATE without
     * IF NOT EXISTS, so this is meant for an empty file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(nearCardTableSql);
        db.execSQL(cardTempTableSql);
        db.execSQL(bigDataTableSql);
        db.execSQL(cardTableSql);
        db.execSQL(cardImageDataTableSql);
        db.execSQL(cardItemsTableSql);
        db.execSQL(cardLibTableSql);
        db.execSQL(cardTraceTableSql);
        db.execSQL(chatLogTableSql);
        db.execSQL(foldCardTableSql);
        db.execSQL(foldNameTableSql);
        db.execSQL(updateTableSql);
        db.execSQL(updateStatusTableSql);
        db.execSQL(cardPictureTableSql);
        db.execSQL(chatAttachFilesTableSql);
        db.execSQL(chatStatusTableSql);
        db.execSQL(groupTableSql);
        db.execSQL(userConfigTableSql);
        db.execSQL(cardPictureDeleteTriggerSql);
        db.execSQL(chatAttachDeleteTriggerSql);
        db.execSQL(miPianViewExtendedSql);
        db.execSQL(chatFrom101TriggerSql);
        db.execSQL(userPhotoTableSql);
        db.execSQL("CREATE TABLE tbldefcode(fsKey VARCHAR(100) DEFAULT NULL, fsName VARCHAR(100) DEFAULT NULL,fsCode VARCHAR(100) DEFAULT NULL,fnType INTEGER PRIMARY KEY )");
        db.execSQL("CREATE TABLE tblformatmobile(fsMobile VARCHAR(100), fsFormat VARCHAR(100), fnStatus INT, PRIMARY KEY (fsMobile))");
        db.execSQL("CREATE TABLE tblusermobile(fsUserID VARCHAR(40),fsMobile VARCHAR(100) NOT NULL,fnStatus INT,PRIMARY KEY (fsMobile))");
        db.execSQL(tcpMsgTableSql);
        db.execSQL(companyUserTableSql);
        db.execSQL(waveTableSql);
        db.execSQL("CREATE TABLE tblcompanyapprover(fsCompanyID VARCHAR(40),fsCardID VARCHAR(40),fsName  VARCHAR(100) NOT NULL,fsTitle  VARCHAR(100) NOT NULL,PRIMARY KEY (fsCardID))");
        db.execSQL(companyTableSql);
        db.execSQL(supplyAndDemandTableSql);
        db.execSQL(keyValueTableSql);
    }


    /**
     * Each case is one step from that version to the next and falls into the following case. A
     * file at version 30 runs the steps for 30, 31 and 32: two new tblchatlog columns, then
     * tblSupplyAndDemand, then tblkeyvalue. Versions 1 to 5 skip the steps: they drop the old
     * tables, triggers and view, rebuild through onCreate and stop at their break.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            switch (oldVersion) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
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
                    db.execSQL(dropUpdateStatusTableSql);
                    db.execSQL(dropCardPictureTableSql);
                    db.execSQL(dropChatAttachFilesTableSql);
                    db.execSQL(dropChatStatusTableSql);
                    db.execSQL(dropGroupTableSql);
                    db.execSQL(dropUserConfigTableSql);
                    db.execSQL(dropCardPictureDeleteTriggerSql);
                    db.execSQL(dropChatAttachDeleteTriggerSql);
                    db.execSQL(dropMiPianViewSql);

                    onCreate(db);

                    break;
                case 6:
                    // Version 6 files gain the first view_mipian; the step from version 20
                    // replaces it.
                    db.execSQL(miPianViewSql);
                case 7:
                    // fnSound feeds getChatSound. The same step fills fsNoSpaceValue for every
                    // existing item through normalizeNoSpaceValues. It passes this db because the
                    // database field is not yet assigned while the constructor's
                    // getWritableDatabase is running the upgrade.
                    db.execSQL("ALTER TABLE tblchatstatus ADD fnSound INTEGER DEFAULT 0;");
                    normalizeNoSpaceValues(db);
                case 8:
                    // fsCheck is the attachment checksum column that getAttachment and
                    // getAttachmentsByChat read.
                    db.execSQL("ALTER TABLE tblchatattachfiles ADD fsCheck VARCHAR(200);");
                    db.execSQL(chatFrom101TriggerSql);
                case 9:
                    db.execSQL(userPhotoTableSql);
                case 10:
                    // Duration and size of attachments, written by replaceAttachment from getState
                    // and getSize.
                    db.execSQL("ALTER TABLE tblchatattachfiles ADD fnTime INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE tblchatattachfiles ADD fnSize INTEGER DEFAULT 0");
                case 11:
                case 12:
                    // The trigger created at step 8 is dropped here, so upgraded files continue
                    // without it.
                    db.execSQL(dropChatFrom101TriggerSql);
                case 13:
                    // Country and phone-format tables appear. They use plain CREATE, so this step
                    // runs only once per file.
                    db.execSQL("CREATE TABLE tbldefcode(fsKey VARCHAR(100) DEFAULT NULL, fsName VARCHAR(100) DEFAULT NULL,fsCode VARCHAR(100) DEFAULT NULL,fnType INTEGER PRIMARY KEY )");
                    db.execSQL("CREATE TABLE tblformatmobile(fsMobile VARCHAR(100), fsFormat VARCHAR(100), fnStatus INT, PRIMARY KEY (fsMobile))");
                case 14:
                case 15:
                case 16:
                case 17:
                    // tbltcpmsg appears, and the attachment trigger is recreated so its WHEN
                    // clause carries the current StoragePaths.quavovoDir prefix.
                    db.execSQL(tcpMsgTableSql);
                    db.execSQL(dropChatAttachDeleteTriggerSql);
                    db.execSQL(chatAttachDeleteTriggerSql);
                case 18:
                    // Columns that getAttachmentSource and getAttachmentsByChat read back.
                    db.execSQL("ALTER TABLE tblchatattachfiles ADD fsSrcPath  VARCHAR(255)");
                    db.execSQL("ALTER TABLE tblchatattachfiles ADD fnSource  INT");
                case 19:
                case 20:
                    // Drop first: CREATE VIEW IF NOT EXISTS would otherwise keep the older
                    // definition, which lacks s104, mobile, mail and tels.
                    db.execSQL(dropMiPianViewSql);
                    db.execSQL(miPianViewExtendedSql);
                case 21:
                case 22:
                case 23:
                    // Dropping tblcardpicture discards its rows and, in SQLite, the trigger
                    // attached to it. The trigger is therefore created again after the table.
                    db.execSQL(dropCardPictureTableSql);
                    db.execSQL(cardPictureTableSql);
                    db.execSQL(cardPictureDeleteTriggerSql);
                case 24:
                    // tblgroup is rebuilt empty, with the column set that insertGroup writes.
                    db.execSQL(dropGroupTableSql);
                    db.execSQL(groupTableSql);
                case 25:
                    // tblcompanyuser appears; saveCompanyUser writes it and loadCompanyUser reads
                    // it.
                    db.execSQL(companyUserTableSql);
                case 26:
                    // This statement has IF NOT EXISTS, so it does nothing when initialize()
                    // created tblwave earlier.
                    db.execSQL(waveTableSql);
                case 27:
                    // Dropped and recreated so the table has the fsMobile primary key that
                    // saveUserMobile's INSERT OR REPLACE relies on.
                    db.execSQL(dropUserMobileTableSql);
                    db.execSQL("CREATE TABLE tblusermobile(fsUserID VARCHAR(40),fsMobile VARCHAR(100) NOT NULL,fnStatus INT,PRIMARY KEY (fsMobile))");
                case 28:
                    // Recreated with fsCardID as its key, so an approver card belongs to one
                    // company row.
                    db.execSQL(dropCompanyApproverTableSql);
                    db.execSQL("CREATE TABLE tblcompanyapprover(fsCompanyID VARCHAR(40),fsCardID VARCHAR(40),fsName  VARCHAR(100) NOT NULL,fsTitle  VARCHAR(100) NOT NULL,PRIMARY KEY (fsCardID))");
                case 29:
                    // Recreated with fsCompanyID as key, which insertCompany's replace relies on.
                    db.execSQL(dropCompanyTableSql);
                    db.execSQL(companyTableSql);
                case 30:
                    // Columns for saveChatMessage's fnMsgType and fnMsgParam.
                    db.execSQL("ALTER TABLE tblchatlog ADD fnMsgType INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE tblchatlog ADD fnMsgParam VARCHAR(255)");
                case 31:
                    // This statement has IF NOT EXISTS, like the key/value table in the next step.
                    db.execSQL(supplyAndDemandTableSql);
                case 32:
                    // Last step; the break ends the walk for every starting version from 6 on.
                    db.execSQL(keyValueTableSql);
                    break;
            }
        }
    }


    /**
     * Starts a transaction on the shared connection for a batch of calls. End it with
     * commitTransaction or endTransaction; both mark it successful before ending it, so every
     * write in between is kept.
     */
    public void beginTransaction() {
        if (isDatabaseReady()) {
            database.beginTransaction();
        }
    }

    /**
     * Marks the transaction successful and ends it in finally; no path here rolls back. If
     * setTransactionSuccessful throws, for example with no transaction open, the exception is
     * logged and endTransaction still runs.
     */
    public void commitTransaction() {
        if (isDatabaseReady()) {
            try {
                database.setTransactionSuccessful();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
    }


    /**
     * Maps CardDetail getters onto tblcardlib columns for saveCard's replace. readCard reads the
     * same columns back through matching setters, so a column added here needs a line there too.
     * fsCardID comes from getJob, and getJob is the card id throughout this helper.
     */
    public void putCardValues(ContentValues initialValues, CardDetail cardDetail) {
        initialValues.put("fsCardID", cardDetail.getJob());
        initialValues.put("fsUserID", cardDetail.getDepartment());
        initialValues.put("fsalias", cardDetail.getPhoneticText());
        initialValues.put("fsprecardid", cardDetail.getPositionLevel());
        initialValues.put("fnType", cardDetail.getGroupIndex());
        initialValues.put("fnsource", cardDetail.getSourceType());
        initialValues.put("fdinputdate", cardDetail.getServerId());
        initialValues.put("fdLastOpTime", cardDetail.getRemoteId());
        initialValues.put("fdremarklastupdate", cardDetail.getParentId());
        int count = cardDetail.getRevision();
        initialValues.put("fnDetail", count);
        int count1 = cardDetail.getRating();
        initialValues.put("fnsigncount", count1);
        initialValues.put("fnStatus", cardDetail.getStampCount());
        initialValues.put("fnLocalStatus", cardDetail.getCardType());

    }

    /**
     * Fills a CardDetail from the current tblcardlib row. Besides reading columns, each call runs
     * two queries: getExIdByCardId finds the exchange id in tblcard, and getCardLastOpTime reads
     * that exchange's fdLastOpTime into setGroupId. A card without an exchange row gets an empty
     * exchange id and normally 0. getUserCards calls this for every row, so 50 cards cost 100
     * extra queries.
     */
    public void readCard(Cursor curCard, CardDetail cardDetail) {
        // sendFlag 4 is set before any column is read.
        cardDetail.sendFlag = 4;
        cardDetail.setJob(curCard.getString(curCard.getColumnIndex("fsCardID")));
        cardDetail.setDepartment(curCard.getString(curCard.getColumnIndex("fsUserID")));
        cardDetail.setPhoneticText(curCard.getString(curCard.getColumnIndex("fsalias")));
        cardDetail.setCorporation(getExIdByCardId(cardDetail.getJob()));
        cardDetail.setPositionLevel(curCard.getString(curCard.getColumnIndex("fsprecardid")));
        cardDetail.setGroupIndex(curCard.getInt(curCard.getColumnIndex("fnType")));
        cardDetail.setStarLevel(curCard.getInt(curCard.getColumnIndex("fnsource")));
        cardDetail.setServerId(curCard.getLong(curCard.getColumnIndex("fdinputdate")));
        cardDetail.setRemoteId(curCard.getLong(curCard.getColumnIndex("fdLastOpTime")));
        cardDetail.setGroupId(getCardLastOpTime(cardDetail.getCorporation()));
        cardDetail.setParentId(curCard.getLong(curCard.getColumnIndex("fdremarklastupdate")));
        cardDetail.setRevision(curCard.getInt(curCard.getColumnIndex("fnDetail")));
        cardDetail.setRating(curCard.getInt(curCard.getColumnIndex("fnsigncount")));
        cardDetail.setStampCount(curCard.getInt(curCard.getColumnIndex("fnStatus")));
        cardDetail.setCardTypeValue(curCard.getInt(curCard.getColumnIndex("fnLocalStatus")));
    }


    /**
     * Replaces the whole near-card list filed under currentCardId. The old rows go first, then
     * each card is inserted with fiSort set to its list position, so [a, b, c] is stored as 0, 1,
     * 2 and loadNearCards returns it in that order. There is no transaction. Returns 0 after the
     * loop, and -1 when the store is not ready or an exception stops the loop partway; a null list
     * ends in that catch after the old rows are gone.
     */
    public int replaceNearCards(List<CardDetail> cardDetails) {

        if (!isDatabaseReady()) {
            return -1;
        }

        String[] nearTempData = new String[]{currentCardId};
        try {
            database //先删除
                    .delete("tblnearcard", "fsUserID= ?", nearTempData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int result = -1;
        try {
            for (int i = 0; i < cardDetails.size(); i++) {
                CardDetail cardDetail = cardDetails.get(i);
                ContentValues initialValues = new ContentValues();
                initialValues.put("fsCardID", cardDetail.getJob());
                initialValues.put("fsName", cardDetail.getSortKey());
                initialValues.put("fsCompanyName", cardDetail.getPrimaryName());
                initialValues.put("fdExDate", cardDetail.getModifyTimeStamp());
                initialValues.put("fiSort", i);
                initialValues.put("fi10", cardDetail.getFavCount());
                initialValues.put("fi11", cardDetail.getViewCount());
                initialValues.put("fi12", cardDetail.getShareCount());
                initialValues.put("fsUserID", currentCardId);

                // insert reports a constraint failure by returning -1 instead of throwing, so a
                // card listed twice is skipped and the method still returns 0.
                database.insert("tblnearcard", "fsCompanyName", initialValues);
            }
            return 0;
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Reads up to 20 rows for the given user, ordered by fiSort and then newest fdExDate first,
     * into CardDetail; fiSort comes back through setTemplateId. Returns an empty list when not
     * ready, when nothing matches or on error.
     */
    public List<CardDetail> loadNearCards(String userId) {

        // The user id is quoted with escapeSql rather than bound as a parameter.
        String sql = "select * from tblnearcard where fsUserID = " + escapeSql(userId) + " order by fiSort asc" + ", " + "fdExDate" + " desc" +
                " LIMIT '20' ";
        Cursor curDatas = null;
        List<CardDetail> listcardDetail = new ArrayList<>();
        if (isDatabaseReady()) {
            try {
                curDatas = database.rawQuery(sql, null);
                if (curDatas != null && curDatas.getCount() > 0) {
                    for (int i = 0; i < curDatas.getCount(); i++) {
                        curDatas.moveToPosition(i);
                        CardDetail cardDetail = new CardDetail();
                        cardDetail.setJob(curDatas.getString(curDatas.getColumnIndex("fsCardID")));
                        cardDetail.setSortKey(curDatas.getString(curDatas.getColumnIndex("fsName")));
                        cardDetail.setPrimaryName(curDatas.getString(curDatas.getColumnIndex("fsCompanyName")));
                        cardDetail.setTemplateId(curDatas.getInt(curDatas.getColumnIndex("fiSort")));
                        cardDetail.setFavCount(curDatas.getInt(curDatas.getColumnIndex("fi10")));
                        cardDetail.setViewCount(curDatas.getInt(curDatas.getColumnIndex("fi11")));
                        cardDetail.setShareCount(curDatas.getInt(curDatas.getColumnIndex("fi12")));
                        cardDetail.setModifyTime(curDatas.getLong(curDatas.getColumnIndex("fdExDate")));
                        listcardDetail.add(cardDetail);
                    }
                    return listcardDetail;
                }
            } catch (Exception e) {
                listcardDetail = new ArrayList<>();

            } finally {
                closeCursor(curDatas);
            }
        }

        return listcardDetail;

    }


    /**
     * Fills the passed card in place from tblcardlib, keyed by its getJob id. readCard takes the
     * columns, loadCardDetails2 the items, big data and image rows, and applyPhotoStatus runs last
     * so its placeholder names win over stored ones. Nothing changes when the card is not found or
     * the store is not ready.
     */
    public void loadCardDetails(CardDetail cardDetail) {
        if (isDatabaseReady()) {
            String sql = "select * from tblcardlib where fsCardID = ? ";
            String[] cardId = new String[]{cardDetail.getJob()};
            Cursor curDatas = null;
            try {
                curDatas = database.rawQuery(sql, cardId);
                if (curDatas != null && curDatas.getCount() > 0) {
                    curDatas.moveToFirst();
                    readCard(curDatas, cardDetail);
                    loadCardDetails2(cardDetail);
                    applyPhotoStatus(cardDetail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(curDatas);
            }
        }
    }


    /**
     * Returns null, not an empty list, while the store is not ready. Otherwise it returns the
     * FieldData rows of one side filed under currentCardId, in table order since the query has no
     * ORDER BY, or an empty list when none exist or on error.
     */
    public List<FieldData> loadTempCards(int side) {

        List<FieldData> cardParts;
        Cursor curDatas;
        if (isDatabaseReady() == false) {
            cardParts = null;
        } else {
            cardParts = new ArrayList<>();
            curDatas = null;
            String[] args = {Integer.toString(side), currentCardId};
            try {
                curDatas = database.query("tblcardtemp", null, "fiSide = ? and fsUserID= ?", args,
                        null, null, null);
                if (curDatas != null && curDatas.getCount() > 0) {
                    int i = 0;
                    for (; i < curDatas.getCount(); ) {
                        curDatas.moveToPosition(i);
                        int code = curDatas.getInt(curDatas.getColumnIndex("fiTag"));
                        String label = curDatas.getString(curDatas.getColumnIndex("fsContent"));
                        int level = curDatas.getInt(curDatas.getColumnIndex("fiSort"));
                        cardParts.add(new FieldData(code, label, level));
                        ++i;
                    }
                    return cardParts;
                }
            } catch (Exception e) {
                e.printStackTrace();
                cardParts = new ArrayList<>();
            } finally {
                closeCursor(curDatas);
            }
        }

        return cardParts;
    }

    /**
     * Replaces one side's draft rows: deletes that side for currentCardId, then inserts each
     * FieldData with its code, label and level. Not wrapped in a transaction, and a null list
     * throws after the delete.
     */
    public void saveTempCards(List<FieldData> cardParts, int side) {
        if (isDatabaseReady()) {
            String[] args = {Integer.toString(side), currentCardId};
            try {
                database.delete("tblcardtemp", "fiSide = ? and fsUserID= ?", args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int i = 0;
            for (; i < cardParts.size(); ) {
                ContentValues initialValues = new ContentValues();
                FieldData data = cardParts.get(i);
                initialValues.put("fiTag", data.getCode());
                initialValues.put("fsContent", data.getLabel());
                initialValues.put("fiSort", data.getLevel());
                initialValues.put("fiSide", side);
                initialValues.put("fsUserID", currentCardId);
                database.insert("tblcardtemp", "fiSort", initialValues);
                ++i;
            }
        }
    }

    // Sides 0/1 and 10/11 are kept as pairs in fiSide; each pair is cleared together
    public void clearTempSide(int side) {
        if (!isDatabaseReady()) {
            return;
        }
        // Any side value outside these four is ignored.
        switch (side) {
            case 10:
            case 11:
                deleteTempSide(11);
                break;
            case 0:
            case 1:
                deleteTempSide(1);
                break;

            default:
                break;
        }
    }

    /**
     * Removes the given side and the one below it: deleteTempSide(11) builds "fiSide in (10, 11)".
     * There is no catch here, so an SQL error reaches clearTempSide's caller.
     */
    private void deleteTempSide(int side) {
        String sql = "delete FROM tblcardtemp WHERE fiSide in (" +
                (side - 1) +
                ", " +
                side + ") AND fsUserID = " +
                escapeSql(currentCardId);

        database.execSQL(sql);
    }


    /**
     * Stores one WebsiteEntry in tblbigdata keyed by its url as fsBigDataID, with title as fbData,
     * note as fsattr and type as fnType. replace overwrites any row with the same id, whichever
     * card held it. Returns the row id, or -1 when not ready or on error.
     */
    public long saveBigData(String cardId, WebsiteEntry websiteEntry) {
        long result = -1;
        if (isDatabaseReady()) {
            ContentValues initialValues = new ContentValues();
            initialValues.put("fsBigDataID", websiteEntry.url);
            initialValues.put("fsCardID", cardId);
            initialValues.put("fbData", websiteEntry.title);
            initialValues.put("fsattr", websiteEntry.note);
            initialValues.put("fnType", websiteEntry.type);
            try {
                result = database.replace("tblbigdata", "fsBigDataID", initialValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Looks the argument up as fsBigDataID, not as fsCardID; loadCardItems passes an item's value
     * here. A WebsiteEntry comes back in every case: filled when found, freshly constructed when
     * not ready, not found or on error. Errors are also logged with the querybig_error suffix.
     */
    public WebsiteEntry loadBigData(String cardId) {
        String[] paramsValues = new String[]{cardId};
        CardDetail cardDetail = new CardDetail();
        WebsiteEntry websiteEntry = new WebsiteEntry(cardDetail);
        Cursor curDatas = null;
        if (isDatabaseReady()) {
            try {
                curDatas = database.query("tblbigdata", null, "fsBigDataID = ? ",
                        paramsValues, null, null, null);

                if (curDatas != null && curDatas.getCount() > 0) {
                    curDatas.moveToFirst();
                    websiteEntry.url = cardId;
                    websiteEntry.title = curDatas.getString(curDatas.getColumnIndex("fbData"));
                    websiteEntry.note = curDatas.getString(curDatas.getColumnIndex("fsattr"));
                    websiteEntry.type = curDatas.getInt(curDatas.getColumnIndex("fnType"));
                }
            } catch (Exception e) {
                websiteEntry = new WebsiteEntry(cardDetail);
                CrashHandler.getInstance().saveCrashLogWithSuffix(e, "querybig_error");
            } finally {
                closeCursor(curDatas);
            }
        }

        return websiteEntry;
    }


    /**
     * Deletes every big data row of the card by fsCardID. Returns the count, -1 when not ready, 0
     * on error.
     */
    public long deleteBigData(String cardId) {
        long result;
        if (!isDatabaseReady()) {
            return -1;
        }
        String[] args = {cardId};
        try {
            result = database.delete("tblbigdata", "fsCardID = ? ", args);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return result;
    }


    /**
     * Stores one AddressEntry in tblcardimagedata: street is the row id, type the side and value
     * the image data, with fnEncrypt written as 0. loadCardDetails2 maps the columns back the same
     * way.
     */
    public long saveCardImage(String cardId, AddressEntry addressEntry) {
        long result = -1;
        if (isDatabaseReady()) {
            ContentValues initialValues = new ContentValues();
            initialValues.put("fsBigDataID", addressEntry.street);
            initialValues.put("fsCardID", cardId);
            initialValues.put("fnside", addressEntry.type);
            initialValues.put("fbData", addressEntry.value);
            initialValues.put("fnEncrypt", 0);
            try {
                result = database.replace("tblcardimagedata", "fnStatus", initialValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Deletes every image row of the card, with the same return rules as deleteBigData.
     */
    public long deleteCardImage(String cardId) {
        long result;
        if (!isDatabaseReady()) {
            return -1;
        }
        String[] args = {cardId};
        try {
            result = database.delete("tblcardimagedata", "fsCardID = ? ", args);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return result;
    }


    /**
     * Maps RequestOptions onto tblfoldname. name is the folder id, header the parent id, body the
     * owner, url the display name, index the status, priority the folder type, timeout the sort,
     * start and end time the created and changed dates, and offset the local status. loadFolder
     * and queryFolders read rows back with the same mapping.
     */
    public long saveFolder(RequestOptions folders) {
        long result = -1;
        if (isDatabaseReady()) {
            ContentValues initialValues = new ContentValues();
            initialValues.put("fsFoldID", folders.getName());
            initialValues.put("fsPFoldID", folders.getHeader());
            initialValues.put("fsUserID", folders.getBody());
            initialValues.put("fsName", folders.getUrl());
            initialValues.put("fnStatus", folders.getIndex());
            initialValues.put("fnType", folders.getPriority());
            initialValues.put("fnSort", folders.getTimeout());
            initialValues.put("fdCreateDate", folders.getStartTime());
            initialValues.put("fdLastOpTime", folders.getEndTime());
            initialValues.put("fnLocalStatus", folders.getOffset());
            try {
                result = database.replace("tblfoldname", "fsFoldID", initialValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Returns null when not ready, when the id is empty, when no folder matches or when the read
     * fails. Otherwise it returns a RequestOptions filled with the saveFolder mapping.
     */
    public RequestOptions loadFolder(String id) {
        RequestOptions folders = null;
        if (isDatabaseReady() && !TextUtils.isEmpty(id)) {
            String[] paramsValues = new String[1];
            paramsValues[0] = id;
            Cursor curDatas = null;
            try {
                curDatas = database.query("tblfoldname", null, "fsFoldID = ? ", paramsValues, null, null, null);
                if (curDatas != null && curDatas.getCount() > 0) {
                    curDatas.moveToFirst();
                    folders = new RequestOptions();
                    folders.setName(id);
                    folders.setHeader(curDatas.getString(curDatas.getColumnIndex("fsPFoldID")));
                    folders.setBody(curDatas.getString(curDatas.getColumnIndex("fsUserID")));
                    folders.setUrl(curDatas.getString(curDatas.getColumnIndex("fsName")));
                    folders.setIndex(curDatas.getInt(curDatas.getColumnIndex("fnStatus")));
                    folders.setPriority(curDatas.getInt(curDatas.getColumnIndex("fnType")));
                    folders.setTimeout(curDatas.getInt(curDatas.getColumnIndex("fnSort")));
                    folders.setStartTime(curDatas.getLong(curDatas.getColumnIndex("fdCreateDate")));
                    folders.setEndTime(curDatas.getLong(curDatas.getColumnIndex("fdLastOpTime")));
                    folders.setOffset(curDatas.getInt(curDatas.getColumnIndex("fnLocalStatus")));
                }
            } catch (Exception e) {
                return null;
            } finally {
                closeCursor(curDatas);
            }
        }

        return folders;
    }

//获取数据库中默认分组的ID

    public String getDefaultFoldId() {
        // When several rows have fnType 10, the first one the cursor returns is used. Returns ""
        // when there is none, when not ready or on error.
        String foldId = "";
        if (isDatabaseReady()) {
            String nfoldType;
            Cursor cFold = null;

            nfoldType = Integer.toString(10);

            String[] args = {nfoldType};
            try {
                cFold = database.query("tblfoldname",
                        null, "fnType = ? ", args, null, null, null);

                if (cFold != null && cFold.getCount() > 0) {
                    cFold.moveToFirst();
                    foldId = cFold.getString(cFold.getColumnIndex("fsFoldID"));
                }
            } catch (Exception e) {
                foldId = "";
            } finally {
                closeCursor(cFold);
            }
        }

        return foldId;
    }


    /**
     * Starts from the default folder id, because a card without a tblfoldcard row counts as being
     * in the default folder; a stored row overrides it. Example: card c1 with no row returns the
     * fnType 10 folder's id, and c2 filed in f7 returns f7. Returns "" when not ready or on error.
     */
    public String getFoldIdForCard(String cardId) {
        String foldId = "";
        if (!isDatabaseReady()) {
            return foldId;
        }
        String defaultFoldId = getDefaultFoldId();
        foldId = defaultFoldId;
        String[] args = {cardId};
        Cursor curDatas = null;

        try {
            curDatas = database.rawQuery("select fsFoldID from tblfoldcard where fsCardID = ?", args);
            if (curDatas != null && curDatas.getCount() > 0) {
                curDatas.moveToFirst();
                foldId = curDatas.getString(0);
            }
        } catch (Exception e) {
            foldId = "";
        } finally {
            closeCursor(curDatas);
        }

        return foldId;

    }



    
    /**
     * Lists the user's folders by fnSort, then creation date, each with its card count from
     * countFolderCards for the given viewMode; that costs one extra query per folder. An fnType 10
     * folder whose stored name equals the literal below is shown under the localized
     * t_cardgroup_uncategorized string, and any other name is kept. Returns an empty list when not
     * ready, when nothing matches or on error.
     */
    public List<FolderInfo> loadFolders(String userId, int viewMode) {
        Cursor cursor = null;
        List<FolderInfo> result = new ArrayList<FolderInfo>();
        if (!isDatabaseReady()) {
            return result;
        }
        String whereClause = "fsUserID = ?";
        String[] whereArgs = { userId };
        try {
            String querySQL = "select * from " + "tblfoldname" + " where "
                    + whereClause + " order by fnSort , fdCreateDate";
            cursor = database.rawQuery(querySQL, whereArgs);
            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    FolderInfo folder = new FolderInfo();
                    folder.setFoldId(cursor.getString(cursor
                            .getColumnIndex("fsFoldID")));
                    folder.setParentId(cursor.getString(cursor
                            .getColumnIndex("fsPFoldID")));
                    folder.setUserId(userId);
                    folder.setStatus(cursor.getInt(cursor
                            .getColumnIndex("fnStatus")));
                    folder.setSort(cursor.getInt(cursor
                            .getColumnIndex("fnSort")));
                    folder.setCreateDate(cursor.getLong(cursor
                            .getColumnIndex("fdCreateDate")));
                    folder.setLastOpTime(cursor.getLong(cursor
                            .getColumnIndex("fdLastOpTime")));
                    folder.setLocalStatus(cursor.getInt(cursor
                            .getColumnIndex("fnLocalStatus")));

                    String folderName = cursor.getString(cursor
                            .getColumnIndex("fsName"));
                    int folderType = cursor.getInt(cursor
                            .getColumnIndex("fnType"));

                    // 默认分组的名称按当前语言显示
                    if (folderType == 10
                            && TextUtils.equals(folderName, "未分组")) {
                        folderName = QuavovoApplication.getAppContext()
                                .getResources()
                                .getString(R.string.t_cardgroup_uncategorized);
                    }
                    folder.setType(folderType);
                    folder.setName(folderName);
                    countFolderCards(userId, folder, viewMode);
                    result.add(folder);
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new ArrayList<FolderInfo>();
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Sets the folder's card count by running a select and taking the cursor's row count. viewMode
     * 1 counts other users' cards, 2 the user's own cards within the three source ranges, and 3
     * both, matching range 1, 2 and 3 of view_mipian. For the fnType 10 folder it counts cards
     * with no tblfoldcard row; for other folders, the cards filed in them. Example: 5 other users'
     * cards and 2 own cards give 5, 2 and 7. Errors set 0.
     */
    private void countFolderCards(String userId, FolderInfo folder, int viewMode) {
        Cursor cursor = null;
        if (!isDatabaseReady()) {
            return;
        }

        try {

            String querySQL;
            String[] queryArgs;
            if (folder.getType() == 10) {
                String leftSQL = "select * from " + "tblcardlib"
                        + " left join " + "tblfoldcard" + " using ("
                        + "fsCardID" + ") where " + "tblfoldcard" + "."
                        + "fsCardID" + " is NULL and " + "tblcardlib"
                        + "." + "fsUserID" + " <> ?";
                String leftSQLOfUser = "select * from "
                        + "tblcardlib"
                        + " left join "
                        + "tblfoldcard"
                        + " using ("
                        + "fsCardID"
                        + ") where "
                        + "tblfoldcard"
                        + "."
                        + "fsCardID"
                        + " is NULL and "
                        + "tblcardlib"
                        + "."
                        + "fsUserID"
                        + " = ?"
                        + " and (tblcardlib.fnsource between 11 and 19 or tblcardlib.fnsource between 111 and 119 or tblcardlib.fnsource between 211 and 219)";
                switch (viewMode) {
                case 1:
                    querySQL = leftSQL;
                    queryArgs = new String[] { userId };
                    break;
                case 2:
                    querySQL = leftSQLOfUser;
                    queryArgs = new String[] { userId };
                    break;
                case 3:
                    // UNION removes duplicate rows, though the two halves differ in fsUserID and
                    // cannot share a row. The argument list repeats the user id once for each
                    // half.
                    querySQL = leftSQL + " union " + leftSQLOfUser;
                    queryArgs = new String[] { userId, userId };
                    break;
                default:
                    querySQL = null;
                    queryArgs = null;
                    break;
                }
            } else {
                String leftSQL = "select * from " + "tblcardlib"
                        + " left join " + "tblfoldcard" + " using ("
                        + "fsCardID" + ") where " + "tblfoldcard" + "."
                        + "fsFoldID" + " = ?"
                        + " and " + "tblcardlib" + "."
                        + "fsUserID" + " <> ?";
                String leftSQLOfUser = "select * from "
                        + "tblcardlib"
                        + " left join "
                        + "tblfoldcard"
                        + " using ("
                        + "fsCardID"
                        + ") where "
                        + "tblfoldcard"
                        + "."
                        + "fsFoldID"
                        + " = ?"
                        + " and "
                        + "tblcardlib"
                        + "."
                        + "fsUserID"
                        + " = ?"
                        + " and (tblcardlib.fnsource between 11 and 19 or tblcardlib.fnsource between 111 and 119 or tblcardlib.fnsource between 211 and 219)";

                switch (viewMode) {
                case 1:
                    querySQL = leftSQL;
                    queryArgs = new String[] { folder.getFoldId(), userId };
                    break;
                case 2:
                    querySQL = leftSQLOfUser;
                    queryArgs = new String[] { folder.getFoldId(), userId };
                    break;
                case 3:
                    querySQL = leftSQL + " union " + leftSQLOfUser;
                    queryArgs = new String[] { folder.getFoldId(), userId,
                            folder.getFoldId(), userId };
                    break;
                default:
                    querySQL = null;
                    queryArgs = null;
                    break;
                }
            }

            cursor = database.rawQuery(querySQL, queryArgs);
            if (cursor != null && cursor.getCount() > 0) {
                folder.setCardCount(cursor.getCount());
            } else {
                folder.setCardCount(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            folder.setCardCount(0);
        } finally {
            closeCursor(cursor);
        }

    }

    /**
     * Removes the folder's card memberships and then the folder row in one transaction, so its
     * cards fall back to the default folder. Returns 0 once the transaction completes, even if
     * nothing matched. Returns -1 when not ready or on error; after an error both deletes are
     * rolled back.
     */
    public long deleteFolder(String folderId) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        String cardIdWhereClause = "fsFoldID = ? ";
        String[] whereArgs = { folderId };
        SQLiteDatabase db = database;
        try {
            db.beginTransaction();
            database.delete("tblfoldcard", cardIdWhereClause, whereArgs);
            result = database
                    .delete("tblfoldname", cardIdWhereClause, whereArgs);
            db.setTransactionSuccessful();
            result = 0;
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Maps SyncRecord onto tblcardtrace and replaces by fsid. deviceId is the id and extra the
     * general id; localPath goes to fsaddition, extraInfo to fsRemark, payload to fbcontent,
     * status to fnremarktype, version to fnType, lastSync to fddate, timestamp to fdLastOpTime and
     * state to fnLocalStatus. Errors are swallowed and give -1.
     */
    public long saveCardTrace(SyncRecord traceInfo) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        ContentValues values = new ContentValues();
        values.put("fsid", traceInfo.getDeviceId());
        values.put("fsgeneralid", traceInfo.getExtra());
        values.put("fsaddition", traceInfo.getLocalPath());
        values.put("fsRemark", traceInfo.getExtraInfo());
        values.put("fbcontent", traceInfo.getPayload());
        values.put("fnremarktype", traceInfo.getStatus());
        values.put("fnType", traceInfo.getVersion());
        values.put("fddate", traceInfo.getLastSync());
        values.put("fdLastOpTime", traceInfo.getTimestamp());
        values.put("fnLocalStatus", traceInfo.getState());
        try {
            result = database.replace("tblcardtrace",
                    "fsgeneralid", values);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Deletes every trace of a general id; deleteExchangeById and deleteExchangeByPeer call it
     * with an exchange id. Returns the count, -1 when not ready, 0 on error.
     */
    public long deleteCardTraceByGeneralId(String generalId) {
        long result = 0;
        if (!isDatabaseReady()) {
            return -1;
        }
        String whereClause = "fsgeneralid = ? ";
        String[] whereArgs = { generalId };
        try {
            result = database.delete("tblcardtrace", whereClause,
                    whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * Deletes one trace by fsid, with the same return rules.
     */
    public long deleteCardTraceById(String id) {
        long result = 0;
        if (!isDatabaseReady()) {
            return -1;
        }
        String whereClause = "fsid = ? ";
        String[] whereArgs = { id };
        try {
            result = database.delete("tblcardtrace", whereClause,
                    whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * Traces of a general id, newest fddate first. The read mapping mirrors saveCardTrace, except
     * that version and state are not read back.
     */
    public List<SyncRecord> loadCardTraces(String generalId) {
        String whereClause = "fsgeneralid= ?";
        String[] whereArgs = { generalId };
        List<SyncRecord> result = new ArrayList<SyncRecord>();
        Cursor cursor = null;
        if (!isDatabaseReady()) {
            return result;
        }
        try {
            String querySQL = "select * from tblcardtrace where "
                    + whereClause + " order by fddate desc";
            cursor = database.rawQuery(querySQL, whereArgs);
            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    SyncRecord trace = new SyncRecord();
                    trace.setDeviceId(cursor.getString(cursor
                            .getColumnIndex("fsid")));
                    trace.setExtra(cursor.getString(cursor
                            .getColumnIndex("fsgeneralid")));
                    trace.setLastSync(cursor.getLong(cursor
                            .getColumnIndex("fddate")));
                    trace.setExtraInfo(cursor.getString(cursor
                            .getColumnIndex("fsRemark")));
                    trace.setPayload(cursor.getString(cursor
                            .getColumnIndex("fbcontent")));
                    trace.setTimestamp(cursor.getLong(cursor
                            .getColumnIndex("fdLastOpTime")));

                    trace.setStatus(cursor.getInt(cursor.getColumnIndex("fnremarktype")));
                    trace.setLocalPath(cursor.getString(cursor.getColumnIndex("fsaddition")));

                    result.add(trace);
                }
                return result;
            }
        } catch (Exception e) {
            result = new ArrayList<SyncRecord>();
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Same as loadCardTraces but capped. A count of 0 reads all rows; any other count is pasted in
     * as the LIMIT, so 5 gives the five newest, and a negative count makes SQLite apply no limit.
     */
    public List<SyncRecord> loadRecentCardTraces(String generalId, int count) {
        List<SyncRecord> result = new ArrayList<SyncRecord>();
        String querySQL = "select * from tblcardtrace where fsgeneralid = ? order by fddate desc";
        if (count != 0) {
            querySQL = querySQL + " limit " + count;
        }

        String[] whereArgs = { generalId };
        Cursor cursor = null;
        if (!isDatabaseReady()) {
            return result;
        }
        try {

            cursor = database.rawQuery(querySQL, whereArgs);
            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    SyncRecord trace = new SyncRecord();
                    trace.setDeviceId(cursor.getString(cursor
                            .getColumnIndex("fsid")));
                    trace.setExtra(cursor.getString(cursor
                            .getColumnIndex("fsgeneralid")));
                    trace.setLastSync(cursor.getLong(cursor
                            .getColumnIndex("fddate")));
                    trace.setExtraInfo(cursor.getString(cursor
                            .getColumnIndex("fsRemark")));
                    trace.setPayload(cursor.getString(cursor
                            .getColumnIndex("fbcontent")));
                    trace.setTimestamp(cursor.getLong(cursor
                            .getColumnIndex("fdLastOpTime")));

                    trace.setStatus(cursor.getInt(cursor.getColumnIndex("fnremarktype")));
                    trace.setLocalPath(cursor.getString(cursor.getColumnIndex("fsaddition")));

                    result.add(trace);
                }
                return result;
            }
        } catch (Exception e) {
            result = new ArrayList<SyncRecord>();
        } finally {
            closeCursor(cursor);
        }
        return result;

    }

    /**
     * Records the last refresh time of one refresh class for a user: code is the user id, count
     * the class and timeMillis the time, replaced on the (fsUserID, fnFreshclass) key. On success
     * the class's tblupdatestatus row is deleted, which undoes setSyncFlag for it. Errors give -1
     * and leave the status row in place.
     */
    public long saveUpdateInfo(OperationResult info) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        ContentValues values = new ContentValues();

        values.put("fsUserID", info.getCode());
        values.put("fnFreshclass", info.getCount());
        values.put("fdLastUpdate", info.getTimeMillis());
        try {
            result = database.replace("tblupdate", "fnFreshclass",
                    values);

        } catch (Exception e) {
        }
        if (result != -1) {
            deleteUpdateStatus(info.getCount());
        }
        return result;
    }

    /**
     * fdLastUpdate of the user's refresh class, or 0 when none is stored, when not ready or on
     * error.
     */
    public long getLastUpdate(String userId, int type) {
        Cursor cursor = null;
        long result = 0;
        if (!isDatabaseReady()) {
            return result;
        }
        try {
            String whereClause = "fsUserID= ? and fnFreshclass= ?";
            String[] whereArgs = { userId, type + "" };

            String querySQL = "select fdLastUpdate from tblupdate where "
                    + whereClause;
            cursor = database.rawQuery(querySQL, whereArgs);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Removes the status row that setSyncFlag wrote for the class. Returns the count, 0 when not
     * ready.
     */
    public long deleteUpdateStatus(int type) {
        long result = 0;
        if (!isDatabaseReady()) {
            return result;
        }
        String whereClause = "fnFreshclass = ? ";
        String[] whereArgs = { String.valueOf(type) };
        try {
            result = database.delete("tblupdatestatus", whereClause,
                    whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Changes only fnsigncount. Returns the rows changed (0 for an unknown card), or -1 when not
     * ready or on error.
     */
    public long updateSignCount(String cardId, int signCount) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        String whereClause="fsCardID = ? ";
        String[] whereArgs = { cardId };
        ContentValues values = new ContentValues();
        values.put("fnsigncount", signCount);
        try {
            result=database.update("tblcardlib", values, whereClause,
                    whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Rewrites a whole card. deleteCard first clears its tblcardlib row, items, big data and image
     * rows. Then emails are saved as items, websites as big data and addresses as image rows, and
     * the tblcardlib row goes in last. Each list stops at its first -1. The steps share no
     * transaction of their own; callers can wrap a batch in beginTransaction and
     * commitTransaction.
     */
    public long saveCard(CardDetail card) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        
        long resultForItems = 0;
        
        String cardId = card.getJob() ;

        // Clearing first drops items that the new version of the card no longer has; replace alone
        // would keep them.
        deleteCard(cardId);

        if (card.hasEmails()) {
            ArrayList<CardItem> emails = card.emails;
            for (CardItem email : emails) {
                resultForItems = saveCardItem(cardId, email);
                if (resultForItems == -1) {
                    break;
                }
            }
        }

        if (card.hasWebsites()) {
            List<WebsiteEntry> websites = card.getWebsites();
            for (WebsiteEntry web : websites) {
                resultForItems = saveBigData(cardId, web);
                if (resultForItems == -1) {
                    break;
                }
            }
        }

        if (card.hasAddresses()) {
            List<AddressEntry> addresses = card.getAddresses();
            for (AddressEntry address : addresses) {
                resultForItems = saveCardImage(cardId, address);
                if (resultForItems == -1) {
                    break;
                }
            }
        }

        // items无异常再保存card
        if (resultForItems != -1) {
            ContentValues values = new ContentValues();
            putCardValues(values, card);
            try {
                result = database.replace("tblcardlib","fsCardID",
                        values);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * The user's newest card by fdLastOpTime, or "" when none exists or not ready.
     * querySupplyDemandPage uses it when a post's own card is not stored.
     */
    public String getLatestCardId(String userId) {
        String latestCard = "";
        if (!isDatabaseReady()) {
            return latestCard;
        }
        
        String sql = "SELECT "
                + "fsCardID" + "   FROM " + "tblcardlib"
                + " where " + "fsUserID" + " = "
                + escapeSql(userId) + " order by fdLastOpTime desc ";

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                latestCard = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return latestCard;
    }

    /**
     * Like getLatestCardId, but only for own-card sources below 10 and from 101 to 109.
     */
    public String getLatestPersonalCardId(String userId) {
        String latestCard = "";
        if (!isDatabaseReady()) {
            return latestCard;
        }
        
        String sql = "SELECT "
                + "fsCardID" + "   FROM " + "tblcardlib"
                + " where " + "fsUserID" + " = "
                + escapeSql(userId) + "and ( fnsource < 10  or fnsource between 101 and 109)  order by fdLastOpTime desc ";

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                latestCard = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return latestCard;
    }

    /**
     * Sets fdremarklastupdate of one card. Returns the rows changed, or -1.
     */
    public long updateRemarkLastUpdate(String cardId, long lastUpadeTime) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        String whereClause = "fsCardID = ? ";
        String[] whereArgs = { cardId };
        ContentValues values = new ContentValues();
        values.put("fdremarklastupdate", lastUpadeTime);

        try {
            result = database.update("tblcardlib", values,
                    whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * fdremarklastupdate of the card, or 0 when the card is unknown.
     */
    public long getRemarkLastUpdate(String cardId) {
        long result = 0;
        Cursor cursor = null;
        if (!isDatabaseReady()) {
            return result;
        }
        try {

            String whereClause = "fsCardID = ?";
            String[] whereArgs = { cardId };

            String querySQL = "select fdremarklastupdate from tblcardlib where "
                    + whereClause;
            cursor = database.rawQuery(querySQL, whereArgs);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Deletes the tblcardlib row and then the card's items, big data and image rows. The return
     * value counts only tblcardlib rows, so it is 1 or 0. The tblcard exchange row, traces and
     * folder membership are not touched here; deleteExchangeById and deleteExchangeByPeer also
     * remove the first two.
     */
    public long deleteCard(String cardId) {
        long result = 0;
        if (!isDatabaseReady()) {
            return result;
        }
        String whereClause = "fsCardID = ? ";
        String[] whereArgs = { cardId };
        try {
            result = database.delete("tblcardlib", whereClause,
                    whereArgs);
            deleteCardItems(cardId);
            deleteBigData(cardId);
            deleteCardImage(cardId);

        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * Writes the card's getSource value to fnsource, then saves each item again through
     * saveCardItem, which replaces by item id. The result is the last item's row id, the update's
     * row count when there are no items, or -1 from the first item that fails.
     */
    public long updateCardSource(CardDetail card) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        String whereClause = "fsCardID = ? ";
        String[] whereArgs = { card.getJob() };
        ContentValues values = new ContentValues();
        values.put("fnsource", card.getSource());

        try {
            result = database.update("tblcardlib", values,
                    whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        ArrayList<CardItem> emails = card.emails;
        for (CardItem email : emails) {
            result = saveCardItem(card.getJob(), email);
            if (result == -1) {
                break;
            }
        }
        return result;
    }

    /**
     * Stores an exchange. When isSelected, the card from getIcon is saved first through saveCard,
     * and a failure returns -1 before the exchange row is written. When isLoaded, the tblcard row
     * is replaced, with title as fsExID, alias as owner, url as card id and the peer ids left
     * empty. Returns the last write's result; 0 when exInfo is null or neither flag is set, -1
     * when not ready.
     */
    public long saveExchangeInfo(FileTask exInfo) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }

        long resultForCard = 0;
        if (exInfo != null) {
            
            if (exInfo.isSelected()) {
                resultForCard = saveCard(exInfo.getIcon());
                if (resultForCard == -1) {
                    return result;
                }
            }
            
            if (exInfo.isLoaded()) {
                ContentValues values = new ContentValues();
                values.put("fsExID", exInfo.getTitle());
                values.put("fsUserID", exInfo.getAlias());
                values.put("fsCardID", exInfo.getUrl());
                values.put("fsFirstCardID", "");
                values.put("fsPeerCardID", "");
                values.put("fsPeerFirstCardID", "");
                values.put("fdExDate", exInfo.getTime());
                values.put("fsAcceptAID", exInfo.getPath());
                values.put("fnViewProfile", exInfo.getSize());
                values.put("fsRemark", "");
                values.put("fnStatus", exInfo.getPriority());
                values.put("fdLastOpTime", exInfo.getDuration());
                values.put("fnLocalStatus", exInfo.getState());
                // Reset so that an exception swallowed around replace reports -1.
                resultForCard = -1;
                try {
                    resultForCard = database.replace("tblcard", "fsCardID",
                            values);
                } catch (Exception e) {
                }
            }
        }
        result = resultForCard;
        return result;
    }

    /**
     * Removes an exchange, its card (with items, big data and images) and the traces filed under
     * the exchange id, after first turning the exchange id into a card id. Returns the number of
     * tblcard rows deleted, 0 on error, -1 when not ready.
     */
    public long deleteExchangeById(String exId) {
        long result = 0;

        if (!isDatabaseReady()) {
            return -1;
        }

        String cardId = getCardIdByExId(exId);
        if (cardId != "") {
            String whereClause = "fsExID = ? ";
            String[] whereArgs = { exId };
            try {
                result = database.delete("tblcard",
                        whereClause, whereArgs);

                deleteCard(cardId);
                deleteCardTraceByGeneralId(exId);
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            }
        }

        return result;
    }

    /**
     * The same clean-up, starting from the card id: the card, then the traces under its exchange
     * id, then the tblcard row. Returns the number of tblcard rows deleted.
     */
    public long deleteExchangeByPeer(String peerCardId) {
        long result = 0;
        if (!isDatabaseReady()) {
            return -1;
        }
        String exId = getExIdByCardId(peerCardId);
        String whereClauseForTable = "fsExID = ? ";
        String[] whereArgsForTable = { exId };
        try {
            deleteCard(peerCardId);
            deleteCardTraceByGeneralId(exId);

            result = database.delete("tblcard",
                    whereClauseForTable, whereArgsForTable);

        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }

        return result;
    }

    /**
     * Replaces one item row by its item id under the given card. fnOrder and fnStatus are written
     * as -1 and fnEncrypt as 0 for every item stored here, so loadCardDetails2's ordering by
     * fnside then fnOrder does not order items within one side. Errors are swallowed and give -1,
     * which saveCard and updateCardSource treat as a stop.
     */
    private long saveCardItem(String cardId, CardItem item) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        ContentValues values = new ContentValues();
        values.put("fsItemID", item.itemId);
        values.put("fsCardID", cardId);
        values.put("fnItemType", item.itemType);
        values.put("fsItemValue", item.itemValue);
        values.put("fsNoSpaceValue", item.noSpaceValue);
        values.put("fsAllPY", item.allPy);
        values.put("fsFirstPY", item.firstPy);
        values.put("fsAllPinHZ", item.allPinHz);
        values.put("fsParentItemID", item.parentItemId);
        values.put("fnside", item.side);
        values.put("fnOrder", -1);
        values.put("fnStatus", -1);
        values.put("fsattri", item.attri);
        values.put("fnDisplayType", item.displayType);

        values.put("fnEncrypt", 0);

        try {
            result = database.replace("tblcarditems",
                    "fsItemID", values);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Deletes all items of the card. Returns the row count, or -1 when not ready or on error.
     */
    public long deleteCardItems(String cardId) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        String whereClause = "fsCardID = ? ";
        String[] whereArgs = { cardId };
        try {
            result = database.delete("tblcarditems", whereClause,
                    whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }



	/**
	 * First item of the card with the given type and side. Returns an empty CardItem when not
	 * ready or when nothing matches, but null when the read throws, so callers have to handle
	 * both.
	 */
	public CardItem findCardItem(String cardId, int key, int itemSide) {
		CardDetail detail = new CardDetail();
		CardItem itemInfo = new CardItem(detail);
		
		// 从数据库中提取对应id的名片项信息
		if (!isDatabaseReady()){
			return itemInfo;
		}
		Cursor resultQuery = null;

		try {
			String[] params = new String[] { cardId, Integer.toString(key),
					Integer.toString(itemSide) };

			resultQuery = database.rawQuery(
					"select * from tblcarditems where fsCardID = ? and fnItemType = ? and fnside = ?",
					params);
			if (resultQuery != null && resultQuery.getCount() > 0) {

				resultQuery.moveToFirst();
				itemInfo.itemId = resultQuery.getString(resultQuery
						.getColumnIndex("fsItemID"));
				itemInfo.setCardId(resultQuery.getString(resultQuery
						.getColumnIndex("fsCardID")));
				itemInfo.itemType = resultQuery.getInt(resultQuery
						.getColumnIndex("fnItemType"));
				itemInfo.value = resultQuery.getString(resultQuery
						.getColumnIndex("fsItemValue"));
				itemInfo.noSpaceValue = resultQuery.getString(resultQuery
						.getColumnIndex("fsNoSpaceValue"));
				itemInfo.allPinyin = resultQuery.getString(resultQuery
						.getColumnIndex("fsAllPY"));
				itemInfo.firstPinyin = resultQuery.getString(resultQuery
						.getColumnIndex("fsFirstPY"));
				itemInfo.allPinHz = resultQuery.getString(resultQuery
						.getColumnIndex("fsAllPinHZ"));
				itemInfo.parentItemId = resultQuery.getString(resultQuery
						.getColumnIndex("fsParentItemID"));
				itemInfo.side = resultQuery.getInt(resultQuery
						.getColumnIndex("fnside"));
				itemInfo.attribute = resultQuery.getString(resultQuery
						.getColumnIndex("fsattri"));
				itemInfo.displayType = resultQuery.getInt(resultQuery
						.getColumnIndex("fnDisplayType"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			itemInfo = null;
		} finally {
			closeCursor(resultQuery);
		}
		return itemInfo;
	}

	/**
	 * fnsource of the card, or 0 when the card is unknown; getStarLevel forwards here.
	 */
	public int getSource(String key) {
		Cursor cursor = null;
		int sour = 0;
		if (!isDatabaseReady()){
			return sour;
		}
		try {

			String[] value = new String[] { key };
			cursor = database
					.rawQuery(
							"select fnsource from tblcardlib where fsCardID= ?",
							value);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				sour = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeCursor(cursor);
		}
		return sour;
	}
	
	/**
	 * fdLastOpTime of the card in tblcardlib. getCardLastOpTime reads the same column from tblcard
	 * by exchange id instead.
	 */
	public long getLastOpTime(String key){
		Cursor cursor = null;
		long lastOpTime = 0l;
		if (!isDatabaseReady()){
			return lastOpTime;
		}
		try {

			String[] value = new String[] { key };
			cursor = database
					.rawQuery(
							"select fdLastOpTime from tblcardlib where fsCardID= ?",
							value);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				lastOpTime = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeCursor(cursor);
		}
		return lastOpTime;
	}

	/**
	 * Reads fnDetail of a card from tblcardlib.
	 * 
	 * @param key
	 *            card ID
	 * @return the stored flag, 0 if not found
	 */
	public int getDetail(String key) {

		int flag = 0;
		Cursor c = null;

		if (!isDatabaseReady()){
			return flag;
		}
		try {
			String sql = "select fnDetail from tblcardlib where fsCardID = ?";
			String args[] = new String[1];
			args[0] = key;
			c = database.rawQuery(sql, args);

			int count = c.getCount();
			if (c != null && count > 0) {
				c.moveToPosition(0);
				flag = c.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(c);
		}

		return flag;
	}
	
	/**
	 * readCard calls this with the exchange id it has just looked up. Returns 0 when no exchange
	 * row matches.
	 */
	public long getCardLastOpTime(String exId){
		Cursor cursor = null;
		long lastOpTime = 0l;
		if (!isDatabaseReady()){
			return lastOpTime;
		}
		try {

			String[] value = new String[] { exId };
			cursor = database
					.rawQuery(
							"select fdLastOpTime from tblcard where fsExID= ?",
							value);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				lastOpTime = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeCursor(cursor);
		}
		return lastOpTime;
	}

	/**
	 * Card id of an exchange, or "" when none exists, when not ready or on error.
	 */
	public String getCardIdByExId(String exId) {
		String resultCardId;
		if (!isDatabaseReady()){
			return "";
		}
		resultCardId = "";
		Cursor resultQuery;
		resultQuery = null;
		try {
			String[] witheClause = new String[1];
			witheClause[0] = exId;
			resultQuery = database.rawQuery(
					"select fsCardID from tblcard where fsExID = ?",
					witheClause);
			if (resultQuery.getCount() > 0) {
				resultQuery.moveToPosition(0);
				resultCardId = resultQuery.getString(0);
				resultQuery.close();
			}
		} catch (Exception e) {
		} finally {
			closeCursor(resultQuery);
		}
		return resultCardId;
	}

	/**
	 * Exchange id of a card, or "" when none exists; readCard stores it through setCorporation.
	 */
	public String getExIdByCardId(String cardId) {
		String exId;
		if (!isDatabaseReady()){
			return "";
		}
		exId = "";
		Cursor resultQuery;
		resultQuery = null;
		try {
			String[] witheClause = new String[1];
			witheClause[0] = cardId;
			resultQuery = database.rawQuery(
					"select fsExID from tblcard where fsCardID = ?",
					witheClause);
			if (resultQuery != null && resultQuery.getCount() > 0) {
				resultQuery.moveToPosition(0);
				exId = resultQuery.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exId = "";
			return exId;
		} finally {
			closeCursor(resultQuery);
		}
		return exId;
	}

	/**
	 * The LabeledValue label is fsid, value the folder id and extra the card id. Because fsCardID
	 * is the table's key, replace moves a card that is already in another folder instead of adding
	 * a second membership.
	 */
	public long saveFolderCard(LabeledValue folderCard) {
		long resCode;
		resCode = -1L;
		if (!isDatabaseReady()){
			return resCode;
		}
		ContentValues values = new ContentValues();
		values.put("fsid", folderCard.getLabel());
		values.put("fsFoldID", folderCard.getValue());
		values.put("fsCardID", folderCard.getExtra());
		try {
			resCode = this.database.replace("tblfoldcard", "fsid", values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resCode;
	}

	/**
	 * Deletes by the membership id fsid, not by card; setCardFolder clears by card id.
	 */
	public long deleteFolderCard(String folderCardId) {
		long resCode;
		resCode = 0L;
		// 删除任何关联关系
		if (!isDatabaseReady()){
			return resCode;
		}
		String[] witheClause = new String[1];
		witheClause[0] = folderCardId;
		try {
			resCode = database.delete("tblfoldcard", "fsid = ? ", witheClause);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resCode;
	}

	/**
	 * Files a card into a folder; an unknown folder gives -1. The fnType 10 folder holds exactly
	 * the cards without a membership row, so moving there deletes the row. Any other folder
	 * replaces the row keyed by card id, with fsid left null. Returns the rows deleted or the new
	 * row id.
	 */
	public long setCardFolder(String cardId, String folderId) {
		long resCode;
		resCode = -1L;
		if (!isDatabaseReady()){
			return resCode;
		}
		String[] values = new String[1];
		values[0] = cardId;
		ContentValues values2 = new ContentValues();
		RequestOptions folder = loadFolder(folderId);
		if (folder == null) {
			return resCode;
		}
		// folder type 10 removes the card from every folder
		if (folder.getPriority() == 10) {
			try {
				resCode = database.delete("tblfoldcard", "fsCardID= ?", values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			values2.put("fsFoldID", folderId);
			values2.put("fsCardID", cardId);
			try {
				resCode = this.database.replace("tblfoldcard", null, values2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return resCode;
	}

	/**
	 * Counts the user's own cards in the personal source ranges (below 10, 101 to 109, 201 to 209)
	 * by reading them all and taking the row count. Returns 0 when not ready or on error.
	 */
	public int countUserCards(String userId) {
		Cursor cursor;
		cursor = null;
		int count = 0;

		if (!isDatabaseReady()){
			return count;
		}
		try {
			String[] values = new String[1];
			values[0] = userId;
			String sql = "select * from tblcardlib where fsUserID = ? and (fnsource < 10  or fnsource between 101 and 109 or fnsource between 201 and 209 ) order by fdinputdate desc";
			cursor = database.rawQuery(sql, values);
			if (cursor != null && cursor.getCount() > 0) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return count;
		} finally {
			closeCursor(cursor);
		}
		return count;
	}

	/**
	 * When the store is ready, the requested id is set even if no row exists. When a tblcardlib
	 * row exists, readCard fills the card, then applyPhotoStatus and loadCardStyle adjust names
	 * and counts.
	 */
	public CardDetail getCardInfo(String cardId) {
		CardDetail cardInfo = new CardDetail();
		if (!isDatabaseReady()){
			return cardInfo;
		}
		String[] values = new String[1];
		values[0] = cardId;
		Cursor cursor;
		cursor = null;
		cardInfo.setJob(cardId);
		try {
			String sql = "select * from tblcardlib where fsCardID = ? ";
			cursor = database.rawQuery(sql, values);
			if (cursor != null && cursor.moveToFirst()) {
				readCard(cursor, cardInfo);
				// loadCardStyle runs after applyPhotoStatus and can overwrite the sort key with
				// the card's 101 item.
				applyPhotoStatus(cardInfo);
				loadCardStyle(cardInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return cardInfo;
		} finally {
			closeCursor(cursor);
		}

		return cardInfo;
	}

	
	/**
	 * Reads one card's row from view_mipian; if the view returns several rows, the loop leaves the
	 * last row's values. A missing pinyin becomes "". Own cards outside the three source ranges
	 * are not in the view, so such a card comes back with only sendFlag set.
	 */
	public CardDetail getCardPreview(String cardId) {
		Cursor cursor;
		cursor = null;
		CardDetail cardInfo = new CardDetail();
		
		// sendFlag is set before the readiness check, so even the fallback result carries 4.
		cardInfo.sendFlag = 4;
		if (!isDatabaseReady()){
			return cardInfo;
		}
		String sql = " SELECT fsCardID, fnSource, fnType, time, fsFoldID, s101, s102, S101_pyhz, fsUserID, fsExID FROM view_mipian WHERE fsCardID = "
				+ escapeSql(cardId);
		try {
			cursor = database.rawQuery(sql, null);

			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					cardInfo.setJob(cursor.getString(0));
					cardInfo.setStarLevel(cursor.getInt(1));
					cardInfo.setGroupIndex(cursor.getInt(2));
					cardInfo.setModifyTime(cursor.getLong(3));
					// sources above 100 are card photos, above 200 failed recognition
					if (cardInfo.getSource() > 100) {
						cardInfo.setSortKey(QuavovoApplication.getAppContext()
								.getString(R.string.mipian_photo));
						if (cardInfo.getSource() > 200) {
							cardInfo.setPrimaryName(QuavovoApplication.getAppContext()
									.getString(
											R.string.mipian_photo_recognized_fail));
						} else {
							cardInfo.setPrimaryName(QuavovoApplication.getAppContext()
									.getString(R.string.mipian_photo_recoging));
						}
					} else {
						cardInfo.setSortKey(cursor.getString(5));
						cardInfo.setPrimaryName(cursor.getString(6));
					}
					if (cursor.getString(7) == null) {
						cardInfo.setPhonetic("");
					} else {
						cardInfo.setPhonetic(cursor.getString(7));
					}
					
					cardInfo.setDepartment(cursor.getString(8));
					cardInfo.setCorporation(cursor.getString(9));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return cardInfo;
		} finally {
			this.closeCursor(cursor);
		}
		return cardInfo;
	}

	/**
	 * The user's own cards in the personal source ranges, each filled by readCard and
	 * loadCardStyle. The ORDER BY gives the default card the text value '' and the others their
	 * numeric fdinputdate. SQLite sorts any text above any number, so with desc the default card
	 * comes first and the rest follow newest first. Example: default c2, with c1 at 100 and c3 at
	 * 200, gives c2, c3, c1.
	 */
	public List<CardDetail> getUserCards(String userId) {
		
		Cursor cursor;
		cursor = null;
		List<CardDetail> list = new ArrayList<CardDetail>();
		if (!isDatabaseReady()){
			return list;
		}
		// the user's default card is listed first
		String sql = "select * from tblcardlib where fsUserID = ? and (fnsource < 10  or fnsource between 101 and 109 or fnsource between 201 and 209 ) order by "
				+ "case when fsCardID = "
				+ escapeSql(
						QuavovoApplication.getDataHelper().getDefaultCard(userId)
								.getWatermark()
						)
				+ " then '' else fdinputdate end desc";
		String[] c = new String[1];
		c[0] = userId;
		try {
			cursor = database.rawQuery(sql, c);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					CardDetail cardInfo = new CardDetail();
					readCard(cursor, cardInfo);
					loadCardStyle(cardInfo);
					list.add(cardInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		} finally {
			this.closeCursor(cursor);
		}
		return list;
	}

	/**
	 * Counts the rows the view lists: the user's own cards within the three source ranges plus
	 * every card of other users. UNION drops identical rows, and the two halves cannot overlap
	 * because they differ in fsUserID.
	 */
	public int countAllCards(String userId) {
		Cursor cursor;
		String sql;
		cursor = null;
		String[] args = new String[2];
		args[0] = userId;
		args[1] = userId;
		int count = 0;
		if (!isDatabaseReady()){
			return count;
		}

		sql = "select * from tblcardlib where fsUserID = ? and (fnsource between 11 and 19 or fnsource between 111 and 119 or fnsource between 211 and 219)";
		sql += " union ";
		sql += "select * from tblcardlib where fsUserID <> ? ";
		try {
			cursor = database.rawQuery(sql, args);
			if (cursor != null && cursor.getCount() > 0) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return count;
		} finally {
			this.closeCursor(cursor);
		}
		return count;
	}
	
	/**
	 * The card of the default CardStyle from DataHelper, resolved through findCardByRef. Null when
	 * that style has no card id.
	 */
	public CardDetail getCurrentCard() {
		return findCardByRef(QuavovoApplication.getDataHelper().getDefaultCard());
	}

	/**
	 * Fills name, real name, full name, avatar and pinyin from the front side items of the card.
	 */
	private void loadCardSummary(CardDetail detail) {
		Cursor cursor = null;
		
		if (!isDatabaseReady()){
			return;
		}
		try {
			// Rows come ordered by fsAllPinHZ, then item id, and each setter overwrites, so for a
			// type with several front-side items the last row read wins. loadCardStyle then runs
			// and may replace the sort key again, and the modify time comes from tblcard's
			// fdExDate.
			String sql = "select fnItemType,fsItemValue,fsAllPinHZ from tblcarditems where (fnItemType in (101, 102, 179, 133)) and fnside = 1 and fsCardID = ? order by fsAllPinHZ, fsItemID";
			cursor = database.rawQuery(sql, new String[] { String.valueOf(detail.getJob()) });
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					int key = cursor.getInt(0);
					String columnName = cursor.getString(1);
					String field = cursor.getString(2);
					switch (key) {
					case 101:
						detail.setSortKey(columnName);
						detail.setPhonetic(field);
						break;
					case 102:
						detail.setPrimaryName(columnName);
						break;
					case 133:
						detail.setAvatarUrl(columnName);
						break;
					case 179:
						detail.setFullName(columnName);
						break;
					}
				}
			}
			loadCardStyle(detail);
			detail.setModifyTime(getCardExpireDate(detail.getJob()));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeCursor(cursor);
		}
	}

	/**
	 * Builds a light card from the card id in the style's watermark, with fontFamily as the owner.
	 * Items come ordered by type and then side, and each field is filled only while still empty,
	 * so the lowest side wins: 101 items "A" on side 1 and "B" on side 2 give the sort key "A". A
	 * card with none of these items goes through the full getCardInfo path. Null for an empty
	 * watermark or on error.
	 */
	public CardDetail findCardByRef(CardStyle box) {
		if (TextUtils.isEmpty(box.getWatermark())){
			return null;
		}
		Cursor cursor = null;
		CardDetail cardInfo = null;
		String sql = " SELECT fnItemType, fsItemValue FROM tblcarditems WHERE fsCardID="
					+ escapeSql(box.getWatermark())
					+ " AND fnItemType in (101, 102, 179, 181) order by fnItemType ASC, fnside ASC";
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				cardInfo = new CardDetail();
				cardInfo.setDepartment(box.getFontFamily());
				cardInfo.setJob(box.getWatermark());
				while (cursor.moveToNext()) {
					int itemType = cursor.getInt(0);
					String detail = cursor.getString(1);
					switch (itemType){
					case 101:
						if (TextUtils.isEmpty(cardInfo.getSortKey())){
							cardInfo.setSortKey(detail);
						}
						break;
					case 102:
						if (TextUtils.isEmpty(cardInfo.getPrimaryName())){
							cardInfo.setPrimaryName(detail);
						}
						break;
					case 179:
						if (TextUtils.isEmpty(cardInfo.getFullName())){
							cardInfo.setFullName(detail);
						}
						break;
					case 181:
						if (TextUtils.isEmpty(cardInfo.getAvatarUrl())){
							cardInfo.setAvatarUrl(detail);
						}
						break;
					}
				}
			} else {
				cardInfo = getCardInfo(box.getWatermark());
				applyPhotoStatus(cardInfo);
			}
		} catch (Exception e) {
			cardInfo = null;
		} finally {
			closeCursor(cursor);
		}
		return cardInfo;
	}

	/**
	 * Types 10, 11 and 12 hold integers stored as text, parsed into the fav, view and share
	 * counts; type 101 sets the sort key. Rows come by type, then side descending, so side 1 is
	 * read last for each type and its value stays. A value that does not parse throws
	 * NumberFormatException; the exception is caught and ends the loop, leaving later types unset.
	 */
	private void loadCardStyle(CardDetail detail) {
		Cursor cursor = null;
		if (!isDatabaseReady()){
			return;
		}
		try {
			String sql = "select fsItemValue,fnItemType from tblcarditems where fnItemType in (101, 10, 11, 12) and fsCardID = ? order by fnItemType ASC, fnside DESC";
			cursor = database.rawQuery(sql, new String[] { String.valueOf(detail.getJob()) });
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					int key = cursor.getInt(1);
					String columnName = cursor.getString(0);
					switch (key) {
					case 10:
						detail.setFavCount(Integer.parseInt(columnName));
						break;
					case 11:
						detail.setViewCount(Integer.parseInt(columnName));
						break;
					case 12:
						detail.setShareCount(Integer.parseInt(columnName));
						break;
					case 101:
						detail.setSortKey(columnName);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeCursor(cursor);
		}
	}

	/**
	 * True when the card has a tblcardlib row. False when not ready or on error.
	 */
	public boolean existsCard(String cardId) {
		Cursor cursor = null;
		boolean isEnable = false;
		if (!isDatabaseReady()){
			return isEnable;
		}
		try {
			String sql = "select fsCardID from tblcardlib where fsCardID = " + escapeSql(cardId);
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				isEnable = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeCursor(cursor);
		}
		return isEnable;
	}

	/**
	 * The int goes to queryCardsByFolder as the range, with no folder: 1 for other users' cards, 2
	 * for own cards, 3 for all.
	 */
	public List<CardDetail> getCardsByFolder(int folderType) {
		return queryCardsByFolder((RequestOptions) null, folderType);
	}

	/**
	 * fdExDate of the card's exchange row, or 0 when it has none.
	 */
	private long getCardExpireDate(String cardId) {
		Cursor cursor;
		long r_time;
		cursor = null;
		r_time = 0;

		if (!isDatabaseReady()){
			return r_time;
		}
		try {
			String sql = "select fdExDate from tblcard where fsCardID = ? ";
			String args[] = new String[1];
			args[0] = cardId;

			cursor = database.rawQuery(sql, args);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				r_time = cursor.getLong(cursor.getColumnIndex("fdExDate"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		return r_time;
	}

	/**
	 * Forwards to queryCardsByFolder with the folder, and the type as range.
	 */
	public List<CardDetail> getCardsInFolder(String folderName,
			RequestOptions folder, int folderType) {
		return queryCardsByFolder(folder, folderType);
	}

	/**
	 * Builds a card's FieldGroup: the tblcardlib row through readCard, then pages for side 1 and
	 * side 2. On each side, a type 1 item becomes the page layout through parseRichText, and types
	 * 10 to 12 are skipped. Every other item gets a style parsed from its attribute XML and joins
	 * the page's items. An image on the same side sets the page image, the last one found winning.
	 * A page is kept only if it has a layout or an image, so a side with items alone is dropped.
	 * Null when the card is unknown or on error.
	 */
	public FieldGroup getCardDetail(String userDirFd) {
		Cursor listCur;
		FieldGroup resCard;
		listCur = null;
		resCard = null;
		if (!isDatabaseReady()){
			return resCard;
		}
		try {
			String[] colName = new String[1];
			colName[0] = userDirFd;
			listCur = database.rawQuery(
					"select * from tblcardlib where fsCardID = ?", colName);
			if (listCur != null && listCur.moveToFirst()) {
				resCard = new FieldGroup();
				readCard(listCur, resCard);
				List<Element> cardPage = new ArrayList<Element>();
				List<TextItem> textItems = loadCardItems(userDirFd);
				List<Element> imageItems = loadCardImages(userDirFd);

				// side 1 is the front, side 2 the back
				int pageType = 1;
				while (pageType <= 2) {
					Element page = new Element();
					page.setSide(pageType);
					List<TextItem> items = new ArrayList<TextItem>();
					if (textItems.size() > 0) {
						int index = 0;
						while (index < textItems.size()) {
							TextItem item = textItems.get(index);
							String value = item.getValue();
							int cardSide = item.getSide();
							if (cardSide == pageType) {
								switch (item.getType()) {
								case 1:
									page.setPlacement(parseRichText(value));
									break;
								case 10:
								case 11:
								case 12:
									break;
								default:
									TextStyle style = parseXmlElement(value);
									item.setStyle(style);
									items.add(item);
								}
							}
							index++;
						}
						if (items.size() > 0) {
							page.setItems(items);
						}
					}
					if (imageItems.size() > 0) {
						int index = 0;
						while (index < imageItems.size()) {
							Element image = imageItems.get(index);
							if (page.getSide() == image.getSide()) {
								page.setImagePath(image.getImagePath());
							}
							index++;
						}
					}
					if (page.getPlacement() != null || !TextUtils.isEmpty(page.getImagePath())) {
						cardPage.add(page);
					}
					pageType++;
				}
				resCard.setPages(cardPage);
			}
		} catch (Exception e) {
			e.printStackTrace();
			resCard = null;
		} finally {
			closeCursor(listCur);
		}
		return resCard;
	}

	/**
	 * Wraps the stored fragment in <P> so the parser gets one root element. Returns null when
	 * parsing fails, which leaves the page without a layout.
	 */
	private Placement parseRichText(String value) {
		Placement nap = null;

		try {
			String xmlStr = "<P>" + value + "</P>";
			nap = new XmlParser().parseHeader(xmlStr);
		} catch (Exception ex) {
			ex.printStackTrace();
		} 

		return nap;
	}

	/**
	 * Same wrapping for an item's attribute XML. On failure it logs with the xml_error suffix and
	 * returns null.
	 */
	private TextStyle parseXmlElement(String value) {
		TextStyle el = null;
		try {
			String xmlStr = "<P>" + value + "</P>";
			el = new XmlParser().parsePoint(xmlStr);
		} catch (Exception ex) {
			ex.printStackTrace();
			CrashHandler.getInstance().saveCrashLogWithSuffix(ex, "xml_error");
		} 
		return el;
	}



	/**
	 * Items of the given cards with types 101 to 200 whose fsattri holds a non-null <f>...</f>
	 * element. The ids are quoted one by one with escapeSql and joined by commas, so [a, b] gives
	 * in('a','b'). The item value goes to text and fsattri to value. Empty list when not ready or
	 * on error.
	 */
	private List<TextItem> loadItemsByCardIds(ArrayList<String> cardIds) {
		List<TextItem> list = new ArrayList<TextItem>();

		if (isDatabaseReady()) {
			String ids = "";
			for (int i = 0; i < cardIds.size(); i++) {
				ids += escapeSql(cardIds.get(i));
				if (i != cardIds.size() - 1) {
					ids += ",";
				}
			}

			String sql = "select fsItemValue,fsattri from tblcarditems"
					+ " where fsCardID in(" + ids + ")"
					+ " and fnItemType between 101 and 200 "
					+ " and fsattri like '%<f>%</f>%' and fsattri not like '%<f>null</f>%'";

			Cursor cur = null;
			try {
				cur = database.rawQuery(sql, null);
				if (cur != null && cur.getCount() > 0) {
					for (int i = 0; i < cur.getCount(); i++) {
						cur.moveToPosition(i);
						TextItem item = new TextItem();
						item.setText(cur.getString(0));
						item.setValue(cur.getString(1));

						list.add(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				list = new ArrayList<TextItem>();
			} finally {
				closeCursor(cur);
			}
		}

		return list;
	}
	
	/**
	 * All items of a card, in table order, as TextItem: item id to title, parent id to
	 * description, type to index, order to start index, attribute XML to value, side to end index.
	 * Types 202 to 204 store a big data id instead of text, so their text is fetched from
	 * tblbigdata's fbData, one extra query per such item. Errors are logged with the getitem_error
	 * suffix and give an empty list.
	 */
	private List<TextItem> loadCardItems(String cardId)
	{
		List<TextItem> list = new ArrayList<TextItem>();
		
		if (isDatabaseReady()) {
			Cursor cur = null;
			try {
				String[] arrayOfString = new String[1];
				arrayOfString[0] = (cardId);
				cur = database
						.rawQuery(
								"select FSITEMID, FSPARENTITEMID, FNITEMTYPE, FSITEMVALUE, FNORDER, FSATTRI, FNSIDE from tblcarditems where fsCardID = ?",
								arrayOfString);
				if (cur != null && cur.getCount() > 0) {
					for (int i = 0; i < cur.getCount(); i++) {
						cur.moveToPosition(i);
						TextItem item = new TextItem();
						item.setTitle(cur.getString(0));
						item.setDescription(cur.getString(1));
						int type = cur.getInt(2);
						item.setIndex(type);
						
						String cont = cur.getString(3);
						switch (type) {
						//名片分享内容特殊处理
						case 202:
						case 203:
						case 204:{
							WebsiteEntry big = loadBigData(cont);
							item.setText(big.title);
							break;
						}
						default:{
							item.setText(cont);
							break;
						}
						}

						item.setStartIndex(cur.getInt(4));
						item.setValue(cur.getString(5));
						item.setEndIndex(cur.getInt(6));

						list.add(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				
				CrashHandler.getInstance().saveCrashLogWithSuffix(e,"getitem_error");
				
				list = new ArrayList<TextItem>();
			} finally {
				closeCursor(cur);
			}
		}
		
		return list;
	}
	
	/**
	 * 根据TextItem值，查找名片id
	 */
	public String findCardIdByItemValue(String itemValue) {
		String ret = "";
		if(isDatabaseReady()) {
			Cursor cur = null;
			try								
			{
				// Matches items of types 179 and 181 whose value ends with the argument, since the
				// pattern is '%' followed by it: "5551234" matches "0105551234". A % or _ inside
				// the argument also acts as a wildcard. Returns the first matching card, or ""
				// when none matches.
				String sql = "select fscardid from tblcarditems where fnItemType in (179,181) and fsitemvalue like ?";

				cur = database.rawQuery(sql, new String[] { "%" + itemValue });
				if(cur != null && cur.getCount() > 0) {
					cur.moveToFirst();
					ret = cur.getString(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCursor(cur);
			}
		}
		return ret;
	}
	
	/**
	 * Distinct values of one item type for a card; getFaxes asks for type 182.
	 */
	public ArrayList<String> queryDistinctItemValues(String cardId,int type){
		ArrayList<String> aReturn = new ArrayList<String>();
		if(isDatabaseReady()){
			Cursor cur = null;
			try{
				String[] arrayOfString = new String[2];
				arrayOfString[0]=cardId;
				arrayOfString[1]=type+"";
				cur = database.rawQuery("select distinct(fsItemValue) from tblcarditems where fsCardID = ? and fnItemType= ?", arrayOfString);
				
				if(cur != null && cur.getCount() > 0) {
					for (int i = 0; i < cur.getCount(); i++) {
						cur.moveToPosition(i);
						aReturn.add(cur.getString(0));
					}
				}
					
			}catch(Exception e){
				e.printStackTrace();
				
			}finally{
				closeCursor(cur);
			}
			
		}
		return aReturn;
	}
	
	/**
	 * Image rows of a card as Element, with fnside going to type and fbData to label. Empty list
	 * when not ready or when there are none.
	 */
	private List<Element> loadCardImages(String cardId) {
		List<Element> list = new ArrayList<Element>();
		
		if (isDatabaseReady()) {
		Cursor cur = null;
		try {
			String[] arrayOfString = new String[1];
			arrayOfString[0] = (cardId);
				cur = database.rawQuery(
						"select * from tblcardimagedata where fsCardID = ?",
						arrayOfString);
				if (cur != null && cur.getCount() > 0) {
				for (int i = 0; i < cur.getCount(); i++) {
					cur.moveToPosition(i);
					Element img = new Element();

					img.setType(cur.getInt(cur
							.getColumnIndex("fnside")));
					img.setLabel(cur.getString(cur
							.getColumnIndex("fbData")));

					list.add(img);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cur);
		}
	}

		return list;
	}

	/**
	 * Side 1 image data of the card, or "" when there is none.
	 */
	public String getCardImageData(String cardId) {
		String data = "";
		if (isDatabaseReady()) {
			Cursor cur = null;
			try {
				String sql = "select fbData from tblcardimagedata where fsCardID = ?";
				sql += " and fnside = 1";

				String[] arrayOfString = new String[1];
				arrayOfString[0] = (cardId);

				cur = database.rawQuery(sql, arrayOfString);
				if (cur != null && cur.getCount() > 0) {
					cur.moveToFirst();
					data = cur.getString(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCursor(cur);
			}
		}

		return data;
	}
	
	/**
	 * Overwrites the side 1 image data only. A card without a side 1 row stays without one, and 0
	 * is returned.
	 */
	public long updateCardImageData(String cardId, String data) {
		long ret = -1;
		if (isDatabaseReady()) {
			try {
				String[] arrayOfString = new String[1];
				arrayOfString[0] = (cardId);

				ContentValues values = new ContentValues();
				values.put("fbData", data);
				
				ret = database.update("tblcardimagedata", values, "fsCardID = ? and fnside= 1", arrayOfString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * The same question as existsCard, asked with a bound parameter.
	 */
	public boolean isCardInLib(String cardId) {
		boolean ret = false;
		if (isDatabaseReady()) {
			Cursor cur = null;
			try {
				String[] arrayOfString = new String[1];
				arrayOfString[0] = (cardId);
				cur = database.rawQuery(
						"select fdLastOpTime from tblcardlib where fsCardID = ?",
						arrayOfString);
				if (cur == null || !(cur.getCount() > 0)) {
					ret = false;
				} else {
					ret = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCursor(cur);
			}
		}
		return ret;
	}

	/**
	 * Writes the bundle's profile primary and secondary values as config types 103 and 104 inside
	 * one transaction, reusing one Category. saveUserConfig reports SQL failures through its
	 * return value, which is not read here. flag therefore turns -1 only on other exceptions, such
	 * as a null profile, and the transaction then rolls back.
	 */
	public int saveUserConfigSet(CardBundle bundle) {
		if (isDatabaseReady()) {
			int flag = 0;

			Category uc = new Category();
			database.beginTransaction();

			try {
				uc.setId(103);
				uc.setName(bundle.getProfile().getPrimaryValue());
				saveUserConfig(uc);

				uc.setId(104);
				uc.setName(bundle.getProfile().getSecondaryValue());
				saveUserConfig(uc);

				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				flag = -1;
			} finally {
				database.endTransaction();
			}

			return flag;
		}

		return -1;
	}

	/**
	 * 保存用户配置参数
	 * @return 0 成功, -1 失败
	 */
	public int saveUserConfig(Category reqTemp) {
		if (isDatabaseReady()) {
			int flag = 0;

			// Values go in table column order: fnType, fsValue, fsConfigParam3, fnConfigParam1.
			// They are bound as strings, and the INT columns' affinity turns "103" and "0" back
			// into integers. INSERT OR REPLACE on the fnType key keeps one row per type.
			String sql = "insert or replace into tbluserconfig values(?,?,?,?) ";
			String[] arrayOfString = new String[4];
			arrayOfString[0] = reqTemp.getId() + "";
			arrayOfString[1] = reqTemp.getName();
			arrayOfString[2] = reqTemp.getDescription();
			arrayOfString[3] = reqTemp.getCount() + "";

			try {
				database.execSQL(sql, arrayOfString);
			} catch (SQLException ex) {
				flag = -1;
			}

			return flag;
		}

		return -1;
	}

	/**
	 * The config row of one type as a Category. An empty Category, with no id set, comes back when
	 * none exists or the store is not ready.
	 */
	public Category getUserConfig(int listType) {
		Category uc = new Category();

		if (isDatabaseReady()) {
			Cursor cur = null;
			try {
				String[] args = { Integer.toString(listType) };
				cur = database.query("tbluserconfig", null, "fnType = ? ",
						args, null, null, null);
				if (cur != null && cur.getCount() > 0) {
					cur.moveToFirst();
					uc.setId(listType);
					uc.setName(cur.getString(cur
							.getColumnIndex("fsValue")));
					uc.setDescription(cur.getString(cur
							.getColumnIndex("fsConfigParam3")));
					uc.setCount(cur.getInt(cur
							.getColumnIndex("fnConfigParam1")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCursor(cur);
			}
		}

		return uc;
	}

	/**
	 * 删除用户配置参数
	 */
	public void deleteUserConfig(int type){
		if(isDatabaseReady()){			
			String sql = "delete FROM tbluserconfig WHERE " + "fnType" + " = " + type;

			database.execSQL(sql);
		}
	}
	
	/**
	 * Removes exactly the two types that saveUserConfigSet writes.
	 */
	public void clearUserConfigs() {
		if (isDatabaseReady()) {
			deleteUserConfig(103);
			deleteUserConfig(104);
		}
	}

	/**
	 * One LoginInfo per item that loadItemsByCardIds finds: the parsed attribute's bold value
	 * becomes the login count, its font name the token, and the item value the user name. Returns
	 * an empty list when not ready, but null when ready and nothing matched.
	 */
	public List<LoginInfo> getCardSummaries(ArrayList<String> cardIds) {
		List<LoginInfo> lis = new ArrayList<LoginInfo>();

		if (isDatabaseReady()) {
			List<TextItem> items = loadItemsByCardIds(cardIds);

			if (items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					LoginInfo li = new LoginInfo();
					
					TextItem item = items.get(i);
					TextStyle ts = parseXmlElement(item.getValue());
					li.setLoginCount(ts.getBold());
					li.setToken(ts.getFontName());
					li.setUserName(item.getText());

					lis.add(li);
				}
			}

			if (lis == null || lis.size() <= 0) {
				lis = null;
			}
		}

		return lis;
	}
	
	//---------------------卡片图册管理---------------------------//

	/**
	 * 获取卡片图册列表
	 * @return 卡片图册列表
	 */
	public ArrayList<AlbumInfo> getCardPictures() {
		return loadCardPictures(false);
	}

	/**
	 * 获取卡片图册列表
	 * @param onlyReturnExist 是否只返回存在的文件
	 * @return 卡片图册列表，读取出错时为null
	 */
	public ArrayList<AlbumInfo> loadCardPictures(boolean onlyReturnExist) {
		ArrayList<AlbumInfo> lis = new ArrayList<AlbumInfo>();

		if (isDatabaseReady()) {
			// Columns are read by position in table order: card id, fsfilename1 (author),
			// fsFileName2 (cover), fnsource. With onlyReturnExist, the path checked is
			// fsfilename1, or fsFileName2 when the first is empty, and rows whose file does not
			// exist are left out.
			Cursor cur = database.rawQuery("SELECT * FROM tblcardpicture order by fnsource", null);
			if (cur != null) {
				try {
					while (cur.moveToNext()) {
						AlbumInfo apt = new AlbumInfo();
						apt.setLink(cur.getString(0));
						apt.setAuthor(cur.getString(1));
						apt.setCover(cur.getString(2));
						apt.kind = cur.getInt(3);

						if (onlyReturnExist) {
							String url = TextUtils.isEmpty(apt.getAuthor()) ? apt.getCover() : apt.getAuthor();
							if (!TextUtils.isEmpty(url) && new File(url).exists()) {
								lis.add(apt);
							}
						} else {
							lis.add(apt);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					lis = null;
				} finally {
					closeCursor(cur);
				}
			} else {
				closeCursor(cur);
			}
		}

		return lis;
	}
	
	/**
	 * 添加卡片图册
	 * @param picture 图册信息
	 * @return 是否成功
	 */
	public boolean saveCardPicture(AlbumInfo picture) {
		boolean result = false;

		if (isDatabaseReady()) {
			ContentValues values = new ContentValues();
			values.put("fsCardID", picture.getLink());
			values.put("fsfilename1", picture.getAuthor());
			values.put("fsFileName2", picture.getCover());
			values.put("fnsource", picture.kind);

			// replace keys on fsCardID, so there is one picture row per card; -1 from replace is
			// the failure signal.
			if (-1 != database.replace("tblcardpicture", null, values)) {
				result = true;
			}
		}

		return result;
	}
	
	/**
	 * 删除所有的图册
	 * @return 是否成功
	 */
	public boolean deleteAllCardPictures() {
		boolean result = false;

		if (isDatabaseReady()) {
			// Each deleted row passes through triggercardpicdelete, which hands fsfilename1 to
			// _DELETE_FILE.
			String sql = " delete from tblcardpicture ";

			try {
				database.execSQL(sql);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	
	/**
	 * 删除卡片图册
	 * @param strFileName 图册文件名
	 * @return 是否成功
	 */
	public boolean deleteCardPicture(String strFileName) {
		boolean result = false;

		if (isDatabaseReady()) {
			// Matched by fsfilename1, the same column the delete trigger passes on.
			String sql = " DELETE FROM tblcardpicture WHERE "
					+ "fsfilename1" + " = ?";

			try {
				database.execSQL(sql, new Object[] { strFileName });
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	
	// ----------------------------------------------------------------
	// 聊天相关
	// ----------------------------------------------------------------
	/**
	 * 保存单个聊天记录
	 * @param webentry 聊天记录
	 */
	public void saveChatMessage(CardData webentry) {
		if (isDatabaseReady()) {
			// CardData fields map onto tblchatlog: id to fnID, url to fschatid, hash to
			// fsChatFromID (the conversation), version to fsChatFrom101, count to fnChatObj,
			// fileSize to fnLocalTime (the key updateChat matches on), errorCode to fnType, mode
			// to fnMsgType, note to fnMsgParam, flag to fnStatus, name to fsRemark, description to
			// fsAddition. queryChats reads them back the same way.
			ContentValues values = new ContentValues();
			values.put("fnID", webentry.id);
			values.put("fschatid", webentry.url);
			values.put("fsChatFromID", webentry.hash);
			values.put("fsChatFrom101", webentry.version);
			values.put("fdChatDate", webentry.time);

			values.put("fnChatObj", webentry.count);
			values.put("fnLocalTime", webentry.fileSize);

			values.put("fsSenderUserID", webentry.alias);
			values.put("fsSenderCardID", webentry.mark);
			values.put("fsSenderUser101", webentry.bookId);
			values.put("fsSenderUser102", webentry.category);
			values.put("fnSenderType", webentry.dataType);

			values.put("fsContactCardID", webentry.fileName);
			values.put("fsContact101", webentry.groupName);

			values.put("fnType", webentry.errorCode);
			values.put("fnMsgType", webentry.mode);
			values.put("fnMsgParam", webentry.note);

			values.put("fnStatus", webentry.flag);
			values.put("fsRemark", webentry.name);
			values.put("fsAddition", webentry.description);

			// Replace on the (fschatid, fsChatFromID) pair: saving a chat again deletes its old
			// row and inserts a new one with a new _id.
			database.replace("tblchatlog", null, values);

			//保存名片id状态
			Schedule order = new Schedule();
			order.name = webentry.hash;
			saveChatStatus(order, 2);

			if (webentry.getItems() != null && webentry.getItems().size() > 0) {
				// Each attachment is tied to this chat id, and an attachment without its own
				// resource id takes the chat id as fsResID. For fnChatObj 0 or 3, an attachment
				// whose stored status is already 2 is left alone; other chats overwrite it.
				for (AttachmentFile info : webentry.getItems()) {
					info.url = webentry.url;

					if (TextUtils.isEmpty(info.folder)) {
						info.folder = webentry.url;
					}

					if (webentry.count == 0 || webentry.count == 3) {
						saveAttachmentIfPending(info);
					} else {
						replaceAttachment(info);
					}
				}
			}
		}
	}

	/**
	 * 是否聊天记录包含指定
	 * @param webentryId 聊天记录ID
	 * @return 是否包含
	 */
	public boolean hasChatMessage(String webentryId) {
		boolean result = false;

		if (isDatabaseReady()) {
			if(!TextUtils.isEmpty(webentryId)){
				// True when any row carries this chat id, in any conversation. Empty ids give
				// false without a query.
				String sql = " SELECT * "
						+ " FROM tblchatlog WHERE "
						+ "fschatid" + " = " + escapeSql(webentryId);

				Cursor cur = database.rawQuery(sql, null);
				if (cur != null) {
					try {
						if (cur != null && cur.getCount() != 0) {
							result = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						cur.close();
					}
				}
			}
		}

		return result;
	}

	/**
	 * 已有记录的状态不为2时才保存附件记录
	 */
	public void saveAttachmentIfPending(AttachmentFile info) {
		if (isDatabaseReady()) {
			int result = 0;
			String sql = " SELECT fnStatus"
					+ " FROM tblchatattachfiles WHERE "
					+ "fsResID" + " = " + escapeSql(info.folder);
			Cursor cur = database.rawQuery(sql, null);
			if (cur != null) {
				try {
					if (cur.getCount() > 0) {
						cur.moveToFirst();
						result = cur.getInt(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeCursor(cur);
				}
			} else {
				closeCursor(cur);
			}

			// result stays 0 when there is no row, so a new attachment is saved. Only a stored
			// status of 2 blocks the write.
			if (result != 2) {
				replaceAttachment(info);
			}
		}
	}
	
	/**
	 * 保存聊天附件
	 * @param info 聊天附件
	 */
	public void replaceAttachment(AttachmentFile info) {
		if (isDatabaseReady()) {
			// info.folder is the resource id and primary key, url the chat id, and name the
			// thumbnail path fsMiniPath. replace overwrites the row with the same resource id.
			ContentValues values = new ContentValues();
			values.put("fsResID", info.folder);
			values.put("fsChatID", info.url);

			values.put("fsFileName", info.getFileName());
			values.put("fsMiniPath", info.name);
			values.put("fsPath", info.getPath());
			values.put("fnStatus", info.status);
			values.put("fsCheck", info.getChecksum());
			values.put("fnTime", info.getState());
			values.put("fnSize", info.getSize());
			values.put("fsSrcPath", info.sourceUrl);
			values.put("fnSource", info.getKind());

			database.replace("tblchatattachfiles", null, values);
		}
	}
	
	/**
	 * 获取聊天附件
	 * @return 聊天附件
	 */
	public AttachmentFile getAttachment(String id) {
		AttachmentFile af = null;

		if (isDatabaseReady()) {
			if (!TextUtils.isEmpty(id)) {
				// fnStatus is selected twice. The code reads positions 0, 1 and 3 for the
				// constructor, 5 for size, 6 for path and 7 for status; position 4 (fnTime) is not
				// read. Adding a column in front shifts all of these positions.
				String sql = " SELECT "
						+ "fsResID" + ", " + "fsFileName" + ", " + "fnStatus" + ", "
						+ "fsCheck" + ", "
						+ "fnTime" + ", "
						+ "fnSize" + ","
						+ "fsPath" + ", "
						+ "fnStatus" + ", " 
						+ "fsSrcPath"
						+ " FROM tblchatattachfiles WHERE "
						+ "fsResID" + " = " + escapeSql(id);

				Cursor cur = null;
				try {
					cur = database.rawQuery(sql, null);
					if (cur != null && cur.moveToFirst()) {
						af = new AttachmentFile(cur.getString(0),
								cur.getString(1), cur.getString(3));

						af.setSize(cur.getInt(5));
						af.setPath(cur.getString(6));
						af.status = cur.getInt(7);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeCursor(cur);
				}
			}
		}

		return af;
	}
	
	/**
	 * 获取聊天附件的来源
	 */
	public int getAttachmentSource(String lnkAttachId) {
		// 2 is returned when not ready, for an empty id, or when no row exists.
		int source = 2;
		
		if (isDatabaseReady() && !TextUtils.isEmpty(lnkAttachId)) {
			Cursor cur = null;
			try {
				String sql = " SELECT " + "fnSource" + " FROM tblchatattachfiles WHERE " + "fsResID" + " = " + escapeSql(lnkAttachId);
				cur = database.rawQuery(sql, null);
				
				if (cur != null && cur.moveToFirst()) {
					source = cur.getInt(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCursor(cur);
			}
		}
		
		return source;
	}

	/**
	 * 更新聊天记录状态
	 */
	public boolean updateChatStatus(String id, int status, int show) {
		boolean result = false;
		if (!isDatabaseReady()) {
			result = false;
		} else {
			ContentValues values = new ContentValues();

			String sql = "";
			values.put("fnStatus", status);

			// Only rows with fnChatObj 1 are touched. show 1060 limits the change to types outside
			// 1045 to 1049, 1061 to those five types, and any other value, such as -1, covers all
			// of the conversation's rows. Returns true when at least one row changed.
			switch (show) {
			case 1060:
				sql = "fsChatFromID = " + escapeSql(id)
						+ " AND fnChatObj = 1 "
						+ " AND fnType NOT IN ( 1045, 1046, 1047, 1048, 1049 )";
				break;
			case 1061:
				sql = "fsChatFromID = " + escapeSql(id)
						+ " AND fnChatObj = 1 "
						+ " AND fnType IN ( 1045, 1046, 1047, 1048, 1049 )";
				break;
			default:
				sql = "fsChatFromID = " + escapeSql(id)
						+ " AND fnChatObj = 1 ";
				break;
			}

			int test = database.update("tblchatlog", values, sql, null);

			result = (0 < test) ? true : false;
		}

		return result;
	}
	
	/**
	 * Renames a chat from oldId to the new chat id and updates fnID, date and status; the numbers
	 * are written straight into the SQL. Returns 0 on success, -1 when not ready or on an SQL
	 * error.
	 */
	public int updateChatMessage(String oldId, CardData webentry) {
		int ret = -1;

		if (isDatabaseReady()) {
			String sql = "update tblchatlog" 
					+ " set " 
					+ "fschatid" + " = " + escapeSql(webentry.url) + " , "
					+ "fnID" + " = " + webentry.id + " , "
					+ "fdChatDate" + " = " + webentry.time + " , "
					+ "fnStatus" + " = " + webentry.flag
					+ " where " 
					+ "fschatid" + " = " + escapeSql(oldId);

			try {
				database.execSQL(sql);

				ret = 0;
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Rows with fnStatus 1 and fnChatObj 0 are set to -1. Returns 0 on success.
	 */
	public int resetPendingChatStatus() {
		int ret = -1;
		if (isDatabaseReady()) {
			try {
				database.execSQL("update tblchatlog set fnStatus = -1 where fnStatus = 1 and fnChatObj = 0");
				
				ret = 0;
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
		return ret;
	}


	String chatKey;
	String pinyinColumns;
	/**
	 * 数据库操作对象
	 */

	public int updateChat(CardData chat){
		if(!isDatabaseReady()){
			return -1;
		}
		

		StringBuffer sql = new StringBuffer();
		//更新附件
		String tblattchfiles = "update tblchatattachfiles set fsChatID = " + escapeSql(chat.url)
				+ " where fsChatID = ( select fschatid from tblchatlog where fnLocalTime = " + chat.fileSize + ")" ;
		try {
			// This must run before the tblchatlog update below. Its subquery finds the chat's
			// current fschatid by fnLocalTime, and the second statement overwrites that fschatid
			// with chat.url. Run the other way round, the subquery would return the new id and no
			// attachment rows would move. A reply without a chat id (a failed send) leaves the ids.
			if (!TextUtils.isEmpty(chat.url)) database.execSQL(tblattchfiles);
		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		}
		
		String fschatfromid = "";
		if(!TextUtils.isEmpty(chat.hash) && !TextUtils.isEmpty(chat.alias)){
			fschatfromid = "fsChatFromID = " + escapeSql(chat.hash) + " , fsSenderUserID = " + escapeSql(chat.alias) + " , ";
		}
		String where = "";
		if(!TextUtils.isEmpty(chat.kind)){
			where = " and fsChatFromID = " + escapeSql(chat.kind);
		}

		sql.append("update tblchatlog set ").append(fschatfromid)
				.append(TextUtils.isEmpty(chat.bookId) ? "" : "fsChatFrom101 = " + escapeSql(chat.bookId) + " , fsSenderUser101 = " + escapeSql(chat.bookId) + " , ")
				.append(TextUtils.isEmpty(chat.url) ? "" : "fschatid = " + escapeSql(chat.url) + " , ")
				.append("fdChatDate = ").append(chat.time)
				.append(" , fnStatus = ").append(chat.flag)
				.append(" where fnLocalTime = ").append(chat.fileSize).append(where);

		try {
			database.execSQL(sql.toString());
		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		}

		return 0;
	}
	/**
	 * 聊天列表摘要
	 * @param page 页号
	 * @param size 页面大小
	 * @param filterType 1061 只保留类型 1045-1049 的通知，1060 只保留其余通知
	 * @return
	 */
	public ArrayList<ChatSummary> getChatListPage(int page, int size,int filterType){
		ArrayList<ChatSummary> chatlist = new ArrayList<ChatSummary>();
		if(!isDatabaseReady()){
			return chatlist;
		}

		// page counts from 1 here: LIMIT (page-1)*size, size, so page 2 of 20 reads rows 20 to 39
		// of the system conversation, newest first. The left join adds the contact card's side-1
		// type 101 value. filterType is applied after the LIMIT, so a page can hold fewer than
		// size entries, and a filterType other than 1060 or 1061 returns none.
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT fnID, fschatid, fdChatDate, fsRemark, fsItemValue, fsContactCardID, fnType, fsChatFrom101, fsAddition ")
		   .append("FROM tblchatlog l left join tblcarditems i on l.fsContactCardID = i.fsCardID and i.fnItemType = ").append(101)
		   .append(" and i.fnSide = 1 ")
		   .append(" WHERE fsChatFromID = ").append(escapeSql("systemid"))
		   .append(" ORDER BY fdChatDate DESC ");
		sql.append(" LIMIT ").append((page - 1) * size).append(", ").append(size);

		Cursor cs = database.rawQuery(sql.toString(), null);
		try {
			if (cs != null) {
				while(cs.moveToNext()){
					ChatSummary chatSummary = new ChatSummary();
					chatSummary.chatId = cs.getString(1);
					chatSummary.chatDate = cs.getLong(2);
					chatSummary.remark = cs.getString(3);
					chatSummary.itemValue = cs.getString(4);
					chatSummary.contactCardId = cs.getString(5);
					chatSummary.addition = cs.getString(8);
					chatSummary.type = cs.getInt(6);
					
					switch(chatSummary.type){
						case 1033:
							// Types 1033 to 1036 get their text from getPushText. For 1035 the
							// contact card id serves as the phone format whose mobiles are looked
							// up for a name.
							chatSummary.remark = getPushText(1033, new Object[]{chatSummary.itemValue});
							break;
						case 1035:
							chatSummary.itemValue = chatSummary.contactCardId;
							chatSummary.remark = getPushText(1035, new Object[]{chatSummary.itemValue});
							chatSummary.sender = chatSummary.contactCardId;
							break;
						case 1036:
							chatSummary.remark = getPushText(1036, new Object[]{chatSummary.contactCardId});
							break;
						case 1045:
						case 1046:
						case 1047:
						case 1048:
						case 1049:
							chatSummary.itemValue = cs.getString(7);
							break;
						default:
							break;
							
					}
					chatSummary.content = chatSummary.remark;
					chatSummary.time = chatSummary.chatDate;
					chatSummary.title = chatSummary.itemValue;
					chatSummary.category = 1;
					if(filterType == 1061){
						if(chatSummary.type == 1045 || chatSummary.type == 1046
								|| chatSummary.type == 1047 || chatSummary.type == 1048
								|| chatSummary.type == 1049){
							chatlist.add(chatSummary);
						}
					}else if(filterType == 1060 && chatSummary.type != 1045 && chatSummary.type != 1046
								&& chatSummary.type != 1047 && chatSummary.type != 1048
								&& chatSummary.type != 1049){
						chatlist.add(chatSummary);
					}
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			closeCursor(cs);
		}

		// Reading the page marks the matching system rows as read (status 0), using the same
		// filter.
		updateChatStatus("systemid", 0,filterType);
		
		return chatlist;
	}
	/**
	 * 通知聊天的文字修改
	 * @param type
	 * @param params
	 * @return
	 */
	public String getPushText(int type, Object... params){
		String pushText = "";
		// 1033 fills its text with the first parameter, or uses the someone form when that is
		// empty. 1035 takes the mobiles stored for the format and keeps the first that
		// ContactsManager resolves to a display name, which may stay empty. For 1036 inviter is
		// empty, so the someone form is used. Other types give "".
		switch(type){
			case 1033:
				String text = QuavovoApplication.getAppContext().getString(R.string.push_svr_others_change);
				pushText = !TextUtils.isEmpty((String)params[0]) ? String.format(text, (String)params[0]) : QuavovoApplication.getAppContext().getString(R.string.push_svr_others_change_someone);
				break;
			case 1035:
				text = QuavovoApplication.getAppContext().getString(R.string.push_svr_friend_contacts);
				ArrayList<String> mobiles = loadMobilesByFormat((String)params[0]);
				String energeticMobiles = "";
				if(mobiles != null && mobiles.size() > 0){
					for(int i = 0; i < mobiles.size(); i ++){
						energeticMobiles = ContactsManager.lookupDisplayName(mobiles.get(i));
						if(!TextUtils.isEmpty(energeticMobiles)){
							break;
						}
					}
				}

				pushText = String.format(text, energeticMobiles);
				break;
			case 1036:
				text = QuavovoApplication.getAppContext().getString(R.string.push_svr_receive_mipian_mode);
				String inviter = "";
				pushText = !TextUtils.isEmpty(inviter) ? String.format(text, inviter) : QuavovoApplication.getAppContext().getString(R.string.push_svr_receive_mipian_mode_someone);
				break;
			default:
				break;
		}

		return pushText;
	}
	/**
	 * 根据discardid 查找名片名称
	 * @param discardid
	 * @return
	 */
	public String getMipianName(String discardid){
		String name = "";
		if(!isDatabaseReady()){
			return null;
		}
		Cursor cursor = null;
		String sql = " select s101 from view_mipian  where fscardid = " + escapeSql(discardid);
		try {
			cursor = database.rawQuery(sql, null);
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				name = cursor.getString(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{
			closeCursor(cursor);
		}
		
		return name;
	}
	/**
	 * 获取最近聊天
	 * @param chatFromId
	 * @param size
	 * @return
	 */
	public ArrayList<CardData> getRecentChats(String chatFromId, int size){
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId)){
			return null;
		}

		// Page 0 of the newest size chats, returned oldest first. A size of 0 or less reads every
		// chat.
		return queryChats(chatFromId, 0, size, false, "");
	}
	/**
	 * 获取未读聊天
	 * @param chatFromId
	 * @return
	 */
	public ArrayList<CardData> getUnreadChats(String chatFromId){
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId)){
			return null;
		}

		// The extra clause keeps incoming (fnChatObj 1), unread (fnStatus 1) rows; size 0 drops
		// the LIMIT. queryChats then marks them read.
		return queryChats(chatFromId, 0, 0, false, " and fnStatus = 1 and fnChatObj = 1");
	}
	/**
	 * 获取聊天(指定时间之前的10条数据)
	 * @param chatFromId
	 * @return
	 */
	public ArrayList<CardData> getChatsBefore(String chatFromId, long lastTime, String url) {
		return getChatsBeforeLimit(chatFromId, lastTime, 10, url);
	}
	/**
	 * Chats older than the one whose chat id is url: a smaller _id and a date no later than
	 * lastTime. lastTime 0 gives the newest limit chats instead. Saving a chat again gives it a
	 * new _id, so the _id test follows save order.
	 */
	public ArrayList<CardData> getChatsBeforeLimit(String chatFromId, long lastTime, int limit, String url) {
		String urlsql = "select _id from tblchatlog where fschatid = " + escapeSql(url);
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId)){
			return null;
		}
		if (lastTime == 0) {
			return queryChats(chatFromId, 0, limit, false, "");
		}
		return queryChats(chatFromId, 0, limit, false, " AND _id < (" + urlsql + ") AND fdChatDate <= " + lastTime);
	}
	/**
	 * 分页获取聊天(升序)
	 * @param chatFromId
	 * @return
	 */
	public ArrayList<CardData> getChatsAsc(String chatFromId, int page, int size){
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId)){
			return null;
		}

		// page counts from 0 here (offset page*size), unlike getChatListPage.
		return queryChats(chatFromId, page, size, true, "");
	}
	
	public ArrayList<CardData> getChatsBySender(String chatFromId, String senderCardId, int page, int size){
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId) || TextUtils.isEmpty(senderCardId)){
			return null;
		}

		return queryChats(chatFromId, page, size, true, " AND fsSenderCardID = " + escapeSql(senderCardId));
	}
	
	public ArrayList<CardData> getChatsByContact(String chatFromId, String contactCardId, int page, int size){
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId) || TextUtils.isEmpty(contactCardId)){
			return null;
		}

		return queryChats(chatFromId, page, size, true, " AND fsContactCardID = " + escapeSql(contactCardId));
	}

	/**
	 * 查询指定chatfromid的聊天
	 * @param chatFromId
	 * @return
	 */
	private ArrayList<CardData> queryChats(String chatFromId, int page, int size, boolean asc, String ext){
		String order = " DESC ";
		if(asc){
			order = " ASC ";
		}

		ArrayList<CardData> chats = new ArrayList<CardData>();
		
		if(!isDatabaseReady()){
			return chats;
		}

		// A size of 0 or less removes the LIMIT.
		String limit = " LIMIT " + page*size + ", " + size;
		if(size <= 0){
			limit = "";
		}
		// The inner select picks the page in the requested direction, and the outer select
		// re-sorts it by date ascending. A descending page 0 of 10 therefore yields the 10 newest
		// chats, oldest of them first. ext is pasted into the WHERE as it is, so callers quote
		// values with escapeSql.
		String sql = " SELECT * FROM (SELECT fnID, fschatid, fnStatus, fnChatObj, fdChatDate, fsRemark, fsSenderUser101, fsSenderUserID, fsSenderCardID, " +
				"_id, fsContactCardID, fsContact101, fnSenderType, fnLocalTime, fnType, fnMsgType, fnMsgParam, fsAddition FROM tblchatlog WHERE fsChatFromID = " 
				+ escapeSql(chatFromId) + ext + " ORDER BY fdChatDate" + order + limit + " )  ORDER BY fdChatDate ASC ";
		Cursor rawQuery = database.rawQuery(sql, null);

		try {
			if (rawQuery != null) {
				while(rawQuery.moveToNext()){
					CardData chat = new CardData();
					chat.id = rawQuery.getLong(0);
					chat.url = rawQuery.getString(1);

					chat.setFlag(rawQuery.getInt(2));
					chat.count = rawQuery.getInt(3);
					chat.setTime(rawQuery.getLong(4));

					chat.setName(rawQuery.getString(5));
					chat.bookId = rawQuery.getString(6);
					
					chat.alias = rawQuery.getString(7);
					chat.mark = rawQuery.getString(8);
					chat.hash = chatFromId;
					
					chat.fileName = rawQuery.getString(10);
					chat.groupName = rawQuery.getString(11);
					chat.dataType = rawQuery.getInt(12);
					chat.fileSize = rawQuery.getLong(13);
					chat.errorCode = rawQuery.getInt(14);
					chat.mode = rawQuery.getInt(15);
					chat.note = rawQuery.getString(16);
					chat.description = rawQuery.getString(17);
					
					chats.add(chat);
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			closeCursor(rawQuery);
		}

		// Attachments of all loaded chats come from one query, grouped by chat id. Each chat gets
		// its list, with the list's size stored in revision.
		HashMap<String, ArrayList<AttachmentFile>> atts = getAttachmentsByChat(chats);
		//设置Items
		if(atts != null && !atts.isEmpty()){
			Set<String> keys = atts.keySet();
			Iterator<String> iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				for(CardData chat : chats){
					if(key.equals(chat.url)){
						chat.setItems(atts.get(key));
						chat.revision = atts.get(key).size();
						break;
					}
				}
			}
		}

		// Loading marks every incoming row of the conversation as read (status 0), not only the
		// page loaded.
		updateChatStatus(chatFromId, 0,-1);

		return chats;
	}
	
	/**
	 * 查询指定chatfromid的聊天 并且不查询大字段内容
	 */
	public ArrayList<CardData> queryChatsLite(String chatFromId, int pagecount, int pagesize, boolean asc, String ext){
		String order = " DESC ";
		if(asc){
			order = " ASC ";
		}

		ArrayList<CardData> chats = new ArrayList<CardData>();
		
		if(!isDatabaseReady()){
			return chats;
		}

		// Same paging as queryChats, but without fnLocalTime, fnType and fsAddition and without
		// marking chats read. The LIMIT is always present, so pagesize 0 returns no rows, while
		// queryChats treats 0 as no limit.
		String sql = " SELECT * FROM (SELECT fnID, fschatid, fnStatus, fnChatObj, fdChatDate, fsRemark, fsSenderUser101, fsSenderUserID, fsSenderCardID, " +
				"_id, fsContactCardID, fsContact101, fnSenderType, fnMsgType, fnMsgParam FROM tblchatlog WHERE fsChatFromID = " 
				+ escapeSql(chatFromId) + ext + " ORDER BY fdChatDate" + order + " LIMIT " + pagecount*pagesize + ", " + pagesize + " )  ORDER BY fdChatDate ASC ";
		Cursor rawQuery = database.rawQuery(sql, null);

		try {
			if (rawQuery != null) {
				while(rawQuery.moveToNext()){
					CardData chat = new CardData();
					chat.id = rawQuery.getLong(0);
					chat.url = rawQuery.getString(1);

					chat.setFlag(rawQuery.getInt(2));
					chat.count = rawQuery.getInt(3);
					chat.setTime(rawQuery.getLong(4));

					chat.setName(rawQuery.getString(5));
					chat.bookId = rawQuery.getString(6);
					
					chat.alias = rawQuery.getString(7);
					chat.mark = rawQuery.getString(8);
					chat.hash = chatFromId;
					
					chat.fileName = rawQuery.getString(10);
					chat.groupName = rawQuery.getString(11);
					chat.dataType = rawQuery.getInt(12);
					chat.mode = rawQuery.getInt(13);
					chat.note = rawQuery.getString(14);
					
					chats.add(chat);
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			closeCursor(rawQuery);
		}

		HashMap<String, ArrayList<AttachmentFile>> atts = getAttachmentsByChat(chats);
		//设置Items
		if(atts != null && !atts.isEmpty()){
			Set<String> keys = atts.keySet();
			Iterator<String> iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				for(CardData chat : chats){
					if(key.equals(chat.url)){
						chat.setItems(atts.get(key));
						chat.revision = atts.get(key).size();
						break;
					}
				}
			}
		}

		return chats;
	}
	/**
	 * 获取最后一条聊天记录
	 * @param chatFromId
	 * @return
	 */
	public CardData getLastChat(String chatFromId){
		if(!isDatabaseReady()){
			return null;
		}

		CardData cardData = null;

		// Rows come newest first, and the loop stops at the first row with a non-empty fsAddition.
		// If no row has one, the values of the oldest row, the last read, are returned. Null when
		// the conversation has no rows, when not ready or on error.
		String sql = " SELECT fnType, fsAddition FROM tblchatlog WHERE fsChatFromID = " + escapeSql(chatFromId) + " ORDER BY fdChatDate desc ";
		Cursor cs = database.rawQuery(sql, null);
		try {
			if(cs != null){
				int count = cs.getCount();
				if(count > 0){
					cardData = null;
					while(cs.moveToNext()){
						cardData = new CardData();
						cardData.errorCode = cs.getInt(0);
						cardData.description = cs.getString(1);
						if(!TextUtils.isEmpty(cardData.description)){ //不为空的时候才返回,没有的话继续查询
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			cardData = null;
		} finally{
			closeCursor(cs);
		}

		return cardData;
	}

	/**
	 * 获取聊天记录数量
	 * @param chatFromId
	 * @return
	 */
	public int countChats(String chatFromId){
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId)){
			return 0;
		}

		String sql = " SELECT count(*) FROM tblchatlog  WHERE fsChatFromID = " + escapeSql(chatFromId);

		return queryCount(sql);
	}
	/**
	 * 获取聊天记录数量
	 * @return
	 */
	public int countAllChats(){
		if(!isDatabaseReady()){
			return 0;
		}

		String sql = " SELECT count(*) FROM tblchatlog";

		return queryCount(sql);
	}
	/**
	 * 根据发送者计算聊天记录数量
	 * @return
	 */
	public int countChatsBySender(String chatFromId, String senderCardId){
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId)){
			return 0;
		}

		String sql = " SELECT count(*) " +
					 "   FROM tblchatlog " +
					 " WHERE fsChatFromID = " + escapeSql(chatFromId) +
					 "    AND fsSenderCardID = " + escapeSql(senderCardId);

		return queryCount(sql);
	}
	/**
	 * 根据联系人计算聊天记录数量
	 * @return
	 */
	public int countChatsByContact(String chatFromId, String contactCardId){
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId)){
			return 0;
		}

		String sql = " SELECT count(*) " +
					 "   FROM tblchatlog " +
					 " WHERE fsChatFromID = " + escapeSql(chatFromId) +
					 "    AND fsContactCardID = " + escapeSql(contactCardId);

		return queryCount(sql);
	}
	
	/**
	 * Reads the first column of the first row. Returns 0 when there is no row or on error.
	 */
	private int queryCount(String sql){
		int ret = 0;
		if(!isDatabaseReady()){
			return ret;
		}
		Cursor cursor = database.rawQuery(sql, null);
		try {
			if (cursor != null) {
				if (cursor.moveToNext()) {    
					ret  = cursor.getInt(0); 
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		
		return ret;
	}
	
	
	/**
	 * 获取聊天所携带的附件
	 * @param chats
	 * @return
	 */
	public HashMap<String, ArrayList<AttachmentFile>> getAttachmentsByChat(ArrayList<CardData> chats){
		if(!isDatabaseReady() || chats == null || chats.isEmpty()){
			return null;
		}

		HashMap<String, ArrayList<AttachmentFile>> attachs = new HashMap<String, ArrayList<AttachmentFile>>();
		StringBuffer strIds = new StringBuffer();
		//获取SQL‘IN’ 关键的字符串
		for(CardData chat : chats){
			strIds.append(escapeSql(chat.url)).append(",");
		}
		// Drops the comma after the last quoted id. The input was checked above to be non-empty,
		// so at least one id is present.
		strIds.deleteCharAt(strIds.length() - 1);
		String sql = " SELECT fsChatID, fsResID, fsFileName, fnStatus, fsCheck, fnTime, fnSize,fsPath, fsSrcPath FROM tblchatattachfiles WHERE fsChatID IN (" + strIds.toString() + ")";
		Cursor cs = database.rawQuery(sql, null);
		try {
			if(cs != null){
				while (cs.moveToNext()) {
					// Attachments are grouped into lists keyed by fsChatID, in cursor order.
					AttachmentFile attachmentFile = new AttachmentFile(cs.getString(1), cs.getString(2), cs.getString(4), cs.getString(7));
					attachmentFile.url = cs.getString(0);
					attachmentFile.status = cs.getInt(3);
					attachmentFile.setState(cs.getInt(5));
					attachmentFile.setSize(cs.getInt(6));
					attachmentFile.sourceUrl = cs.getString(8);
					
					if(attachs.containsKey(attachmentFile.url)){
						attachs.get(attachmentFile.url).add(attachmentFile);
					}else{
						ArrayList<AttachmentFile> files = new ArrayList<AttachmentFile>();
						files.add(attachmentFile);
						attachs.put(attachmentFile.url, files);
					}
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			closeCursor(cs);
		}

		return attachs;
	}
	/**
	 * 更新聊天附件状态
	 * @param resId
	 * @param status
	 * @return
	 */
	public int updateAttachmentStatus(String resId, int status) {
		if(!isDatabaseReady()){
			return 0;
		}

		int row = 0;
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("fnStatus", status);
		String whereclause = "fsResID = " + escapeSql(resId);
		try {
			row = database.update("tblchatattachfiles", contentvalues, whereclause, null);
		} catch (Exception e) {
			e.printStackTrace();
			row = -1;
		}

		return row;
	}
	/**
	 * 更新聊天附件内容
	 * @param resId
	 * @return
	 */
	public int updateAttachment(String resId, AttachmentFile attachmentFile) {
		if(!isDatabaseReady()){
			return -1;
		}

		int row = -1;
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("fsChatID", attachmentFile.url);
		contentvalues.put("fnStatus", attachmentFile.status);
		contentvalues.put("fsPath", attachmentFile.getPath());
		contentvalues.put("fsResID", attachmentFile.folder);
		contentvalues.put("fsCheck", attachmentFile.getChecksum());
		if(!TextUtils.isEmpty(attachmentFile.fileName)){
			contentvalues.put("fsFileName", attachmentFile.fileName);
		}

		String whereclause = "fsResID = " + escapeSql(resId);
		try {
			row = database.update("tblchatattachfiles", contentvalues, whereclause, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return row;
	}
	/**
	 * Renames the resource id only, returning the rows changed or -1.
	 */
	public int updateAttachmentResId(String oldResId,String resId){
		if(!isDatabaseReady()){
			return -1;
		}

		int row = -1;
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("fsResID", resId);

		String whereclause = "fsResID = " + escapeSql(oldResId);
		try {
			row = database.update("tblchatattachfiles", contentvalues, whereclause, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return row;
	}
	public int updateAttachmentResIdAndPath(String oldResId,String resId, String path){
		if(!isDatabaseReady()){
			return -1;
		}

		int row = -1;
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("fsResID", resId);
		contentvalues.put("fsPath", path);
		String whereclause = "fsResID = " + escapeSql(oldResId);
		try {
			row = database.update("tblchatattachfiles", contentvalues, whereclause, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return row;
	}
	/**
	 * 根据聊天ID删除聊天
	 * @param chatId
	 * @return
	 */
	public boolean deleteChat(String chatId) {
		if(!isDatabaseReady() || TextUtils.isEmpty(chatId)){
			return false;
		}

		// deleteWhere removes the chat's attachments first, then its rows in every conversation.
		return deleteWhere("fschatid = " + escapeSql(chatId));
	}
	/**
	 * 删除该名片相关的聊天
	 * @param cardId
	 * @return
	 */
	public boolean deleteChatsByContactCard(String cardId) {
		if(!isDatabaseReady() || TextUtils.isEmpty(cardId)){
			return false;
		}

		return deleteWhere("fsContactCardID = " + escapeSql(cardId));
	}
	/**
	 * 删除用户的聊天记录
	 * @param chatFromId
	 */
	public boolean deleteChatsFrom(String chatFromId){
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId)){
			return false;
		}

		return deleteWhere("fsChatFromID = " + escapeSql(chatFromId));
	}
	/**
	 * 删除好友一对一的聊天记录
	 * @param chatFromId
	 * @return
	 */
	public boolean deleteChatsWithContact(String chatFromId, String contactCardId){
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId)){
			return false;
		}

		return deleteWhere("fsChatFromID = " + escapeSql(chatFromId) + " AND fsContactCardID = " + escapeSql(contactCardId));
	}
	/**
	 * 根据sender删除聊天
	 */
	public boolean deleteChatsBySender(String chatFromId, String senderCardId){
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId) || TextUtils.isEmpty(senderCardId)){
			return false;
		}

		return deleteWhere("fsChatFromID = " + escapeSql(chatFromId) + " AND fsSenderCardID = " + escapeSql(senderCardId));
	}
	
	/**
	 * Order matters: the attachment delete selects its chat ids from tblchatlog with the same
	 * WHERE, so it has to run while those chat rows still exist. Returns false when no chat row
	 * was deleted.
	 */
	private boolean deleteWhere(String where){
		boolean result = true;
		if(!isDatabaseReady() || TextUtils.isEmpty(where)){
			result = false;
		}else{
			//先删除chat的附件
			deleteAttachmentsWhere(where);
			//后删除聊天
			int row = database.delete("tblchatlog", where, null);
			if(row < 1){
				result = false;
			}
		}

		return result;
	}
	/**
	 * 删除聊天的附件
	 */
	private void deleteAttachmentsWhere(String where) {
		if(!isDatabaseReady() || TextUtils.isEmpty(where)){
			return;
		}

		// tblchatlog's column is fschatid; SQLite matches column names regardless of case, so
		// fsChatID names it. An attachment whose chat id appears on more than one chat row, such
		// as the same chat under two conversations, is kept. For deleted rows under
		// StoragePaths.quavovoDir, triggerchatattach passes the thumbnail and file paths to
		// _DELETE_FILE.
		String sql = " DELETE FROM tblchatattachfiles WHERE fsChatID IN (SELECT fsChatID FROM tblchatlog WHERE " + where + ")" +
					 "  and fsChatID not in (select fsChatID from tblchatlog group by fsChatID having count(fsChatID)>1)";
		database.execSQL(sql);
	}
	/**
	 * 聊天是否唯一
	 * @return
	 */
	public boolean isChatUnique(String chatId){
		boolean isUnique = false;
		if(!isDatabaseReady()){
			isUnique = false;
		}else{
			int count = 0;
			Cursor cs = null;
			String sql = "select count(*) from tblchatlog where fsChatID=" + escapeSql(chatId);
			try {
				cs = database.rawQuery(sql, null);
				if(cs != null){
					if(cs.moveToNext()){
						count = cs.getInt(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				count = 0;
			} finally {
				closeCursor(cs);
			}
			
			if(count <= 1){
				isUnique = true;
			}
		}
		
		return isUnique;
	}
	/**
	 * 统计所有未读消息
	 * @return
	 */
	public int countUnreadMessages(){
		int result = 0;
		if(!isDatabaseReady()){
			return result;
		}
		
		Cursor cursor = null;
		// Counts system rows with status 1, plus incoming (fnChatObj 1) rows of other
		// conversations with status 1.
		String sql = " select count(*) as msgcount  from tblchatlog " +
				" where ((fsChatFromID = " + escapeSql("systemid") + // =系统消息
				")  or " + 
				" (fsChatFromID <> " + escapeSql("systemid") + " and fnChatObj = 1))" +
				"  and fnStatus = 1 ";
		
		try {  
			cursor = database.rawQuery(sql, null);
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				result = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			closeCursor(cursor);
		}
		
		return result;
	}



    /**
     * Sets the display name copied into every row of the conversation.
     */
    public void setChatFromName(String chatFromId, String name) {
        if (isDatabaseReady()) {
            String updateSql = "UPDATE tblchatlog set " + "fsChatFrom101" + " = ?" + " where " + "fsChatFromID" + " = ?";
            try {
                database.execSQL(updateSql, new Object[] { name, chatFromId });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取消息的会话列表
     * 
     * @return 消息列表
     */
    public ArrayList<ChatMessage> getChatList() {
		// The first half is the system conversation, with a fixed sort of 10000. The second half
		// joins user conversations to their tblchatstatus row and adds a group image. With a
		// single MAX() aggregate, SQLite takes fnType, fsAddition and fsRemark from the row
		// holding the newest date, so each conversation shows its last message. Positions 0 to 8
		// are id, name, date, type, addition, unread count, remark, sort and image.
		final String selectSql = "SELECT fsChatFromID, fsChatFrom101, MAX(fdChatDate), fnType, fsAddition, "
				+ "COUNT( CASE WHEN fnChatObj = 1 and fnStatus = 1 THEN 1 ELSE NULL END ) as newMsgCount, fsRemark, "
				+ "10000 AS fnSort, '' as fbImage " // 10000是系统会话的排序值
				+ "  FROM tblchatlog "
				+ " WHERE fsChatFromID =  "+escapeSql("systemid")
				+ "   AND fsChatFromID is not null "
				+ " GROUP BY fsChatFromID "
				+ " UNION ALL SELECT chat.*, g.fbImage as fbImage FROM ("// 用户会话
				+ "SELECT l.fsChatFromID, " + "       l.fsChatFrom101, "
				+ "       MAX(l.fdChatDate) AS ChatDate, " + "       l.fnType, "
				+ "       l.fsAddition, "
				+ "       COUNT( CASE WHEN l.fnChatObj = 1 and l.fnStatus = 1 THEN 1 ELSE NULL END ) as newMsgCount, "
				+ "       fsRemark, " + "       s.fnSort as sort " + " FROM tblchatlog l, tblchatstatus s"
				+ " WHERE l.fsChatFromID <> "+escapeSql("systemid")
				+ "   AND l.fsChatFromID is not null " 
				+ "   AND l.fsChatFromID = s.fsChatFromID "
				+ " GROUP BY l.fsChatFromID "
				+ " ORDER BY s.fnSort DESC, ChatDate DESC" + ") chat "
				+ " LEFT JOIN tblgroup g ON chat.fsChatFromID = g.fsGroupID";
		final ArrayList<ChatMessage> list = new ArrayList<ChatMessage>();
		if (isDatabaseReady()) {
			final Cursor cursor = database.rawQuery(selectSql, null);
			if (null != cursor) {
				try {
					while (cursor.moveToNext()) {
						final ChatMessage msg = new ChatMessage();
						msg.itemType = 2;
						msg.fromId = cursor.getString(0);
						msg.name = cursor.getString(1);
						msg.sendTime = cursor.getLong(2);
						// direction: types 11 and up, except 201 and 202, give 200. Other types,
						// except 8, 9, 201 and 202, keep their own value. Types 8, 9, 201 and 202
						// give 100 and take the group's viewCount. Example: type 1030 gives 200,
						// type 5 gives 5, type 9 gives 100.
						final int msgtype = cursor.getInt(3);
						switch (msgtype) {
						// 这些类型的消息不在会话列表中显示
						case 1058:
						case 1045:
						case 1046:
						case 1047:
						case 1049:
						case 1048:
							continue;
						default:
							if (msgtype >= 11 && msgtype != 201 && msgtype != 202) {
								msg.direction = 200;
							} else if (msgtype != 8 && msgtype != 9 && msgtype != 201 && msgtype != 202) {
								msg.direction = msgtype;
							} else {
								msg.direction = 100;
								CardInfo card = getGroup(cursor.getString(0));
								if (null != card) {
									msg.retryState = card.viewCount;
								}
							}
							msg.extra = cursor.getString(4);
							msg.readState = cursor.getInt(5);
							msg.content = cursor.getString(6);
							// Column 7 is the sort value and column 8 the group image, stored in
							// sendStatus and chatId.
							msg.sendStatus = cursor.getInt(7);
							msg.chatId = cursor.getString(8);
							list.add(msg);
						}
					}
					return list;
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					closeCursor(cursor);
				}
			}
		}

        return list;
    }

    /**
     * 获取某个chat的状态详情
     * 
     * @param readId
     *            消息对方的用户id
     * @return 状态对象(sort,priority,chatid)
     */
    public Schedule getChatStatus(String readId) {
        if (isDatabaseReady() && !TextUtils.isEmpty(readId)) {
            Schedule status = new Schedule();
            status.name = readId;
            // Column mapping shared with saveChatStatus: fnStartID to startTime, fnEndID to
            // endTime, fnMaxID to duration, fnSort to mode, fnSound to priority. With no row, the
            // Schedule carries only the name. Null when not ready, for an empty id, or when the
            // cursor is null.
            final String querychatstatusSql = " SELECT fnStartID, fnEndID, fnMaxID, fnSort, fnSound " + "   FROM tblchatstatus " + "  WHERE fsChatFromID = " + escapeSql(readId);
            final Cursor cursor = database.rawQuery(querychatstatusSql, null);
            if (null != cursor) {
                try {
                    if (cursor.moveToNext()) {
                        status.name = readId;
                        status.startTime = cursor.getLong(0);
                        status.endTime = cursor.getLong(1);
                        status.duration = cursor.getLong(2);
                        status.mode = cursor.getInt(3);
                        status.priority = cursor.getInt(4);
                    }
                    return status;
                } catch (final Exception e) {
                    e.printStackTrace();
                } finally {
                    closeCursor(cursor);
                }
            }
           
        }
        return null;
    }

    /***
     * 往数据库里保存chatstatus消息的状态
     * 
     * @param status
     * @param replaceAbout
     *            冲突时的处理方式 //1-替换 2-忽略
     * @return 返回记录的优先级。没有查到记录返回0。 返回-1说明失败
     * 
     */
    public int saveChatStatus(final Schedule status, final int replaceAbout) {
        if (isDatabaseReady() && status != null && !TextUtils.isEmpty(status.name)) {
            String insertActor = " INSERT OR REPLACE INTO ";
            switch (replaceAbout) {
            case 1:
                insertActor = " INSERT OR REPLACE INTO ";
                break;
            case 2:
                insertActor = " INSERT OR IGNORE INTO ";
                break;
            }
            // replaceAbout 2 leaves an existing row untouched; 1 or any other value replaces it
            // with this Schedule's values. The name is quoted and the numbers pasted in. The
            // fnSort read afterwards is the stored one, so with 2 it can differ from status.mode.
            final String insertSql = insertActor + "tblchatstatus" + " ( " + "fsChatFromID" + ", " + "fnStartID" + ", " + "fnEndID" + ", " + "fnMaxID" + ", " + "fnSort" + ", " + "fnSound" + " ) " + " VALUES " + " ( " + escapeSql(status.name) + ", " + status.startTime + ", "
                    + status.endTime + ", " + status.duration + ", " + status.mode + ", " + status.priority + ")";
            try {
                database.execSQL(insertSql);
                // 获取优先级
            	String[] columns = new String[] { "fnSort" };
            	String selection =  "fsChatFromID" + " = " + escapeSql(status.name);
            	final Cursor cursor = database.query("tblchatstatus", columns, selection, null, null, null, null);
            	if (null != cursor) {
            		try {
	            		if(cursor.moveToNext())
	            			return cursor.getInt(0);
	            		return 0;
		            } catch (final Exception e) {
		                e.printStackTrace();
		            } finally {
		                closeCursor(cursor);
		            }
            		return -1;
            	}           
                return 0;
            } catch (final Exception e) {
                return -1;
            }
        }
        return -1;
    }

	/***
     * 重新设置chat会话的置顶次序
     * 
     * @param chatid
     * @return  置顶时返回其设置的sort，没有查到记录返回0；取消置顶返回1。 返回-1说明失败
     */
	public int updateChatSort(String chatid, boolean totop)  {
		try{
			if (!isDatabaseReady() || TextUtils.isEmpty(chatid)) {
				return -1;
			}
			
			// Pinning sets the sort to one above the largest in the table: with sorts 1, 3 and 4,
			// the pinned conversation gets 5 and heads getChatList, which orders by fnSort
			// descending. Unpinning sets 1.
			String updateSql = " UPDATE tblchatstatus " + (totop?" SET fnSort = (SELECT MAX(fnSort) + 1 FROM TBLCHATSTATUS) ": " SET fnSort = 1 ")+ "  WHERE fsChatFromID = " + escapeSql(chatid);
			database.execSQL(updateSql);
			
			//获取更新后的sort
			if (totop) {
				String[] columns = new String[] { "fnSort" };
				String selection = "fsChatFromID" + " = " + escapeSql(chatid);
				final Cursor cursor = database.query("tblchatstatus", columns,
						selection, null, null, null, null);
				if (null != cursor) {
					try {
						if (cursor.moveToNext())
							return cursor.getInt(0);
						return 0;
					} catch (final Exception e) {
						e.printStackTrace();
					} finally {
						closeCursor(cursor);
					}
					return -1;
				}
				return 0;
			}
			return 1;
		} catch (final Exception e) {
			return -1;
		}
	}

	/**
	 * 设置用户的声音属性
	 * 
	 * @param userid
	 *            用户id
	 * @param sound
	 *            属性
	 */
	public void setChatSound(String userid, int sound) {
		if (isDatabaseReady() && !TextUtils.isEmpty(userid)) {
			// The update changes an existing row; when no row exists the insert branch runs.
			ContentValues cv = new ContentValues();
			// The fallback INSERT OR REPLACE names only the id and the sound, so the other columns
			// take their defaults of 0.
			cv.put("fnSound", sound);
			if (0 < database.update("tblchatstatus", cv, "fsChatFromID=?",
					new String[] { userid })) {
				// update语句：id存在，直接update
			} else {
				// insert 语句
				String insertSql = " INSERT OR REPLACE INTO tblchatstatus"
						+ "(fsChatFromID, fnSound)  VALUES (" + escapeSql(userid)
						+ ", " + sound + "); ";
				database.execSQL(insertSql);
			}
		}
	}

    /**
     * 获取用户声音
     * 
     * @param userid
     * @return
     */
    public int getChatSound(String userid) {
		String[] columns = new String[] { "fnSound" };
		String selection = "fsChatFromID" + " = " + escapeSql(userid);
		Cursor cursor = null;
		try {
			cursor = database.query("tblchatstatus", columns, selection,
					null, null, null, null);
			if (null != cursor) {
				// Returns 1 when the conversation has no row or on error.
				return cursor.moveToFirst() ? cursor.getInt(0) : 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		return 1;
    }

	/***
	 * 根据软件的全局声音设置和单个会话的声音设置，得到当前应使用的声音设置。
	 * 全局设置为0时直接返回0。
	 * 
	 * @param fromId
	 * @return 声音设置
	 */
	public int getEffectiveSound(String fromId) {
		int sound = 1;
		// Returns 1 when not ready or when the id is empty, before the app setting is read.
		if (isDatabaseReady() && !TextUtils.isEmpty(fromId)) {
			sound = QuavovoApplication.getDataHelper().getConfig().getSoundMode();
			if (sound != 0) {
				sound = getChatSound(fromId);
			}
		}
		return sound;
	}

    /**
     * Maps CardInfo onto tblgroup: cardId is the group id, name the parent, company the number,
     * title the name, phone the owner, bgColor my card, fax the creator, updateTime the date,
     * syncState fnAttr, mobile the remark, isDefault the member level, logoPath the image,
     * viewCount the group type and gender the status. getGroup reads rows back the same way.
     * Replace by group id; -1 when not ready or group is null.
     */
    public long insertGroup(CardInfo group) {
        if (isDatabaseReady() && group != null) {
            ContentValues cv = new ContentValues();
            cv.put("fsGroupID", group.cardId);
            cv.put("fsPGroupID", group.name);
            cv.put("fsGroupNo", group.company);
            cv.put("fsName", group.title);
            cv.put("fsUserID", group.phone);
            cv.put("fsMyCardID", group.bgColor);
            cv.put("fsCreatorUserID", group.fax);
            cv.put("fdCreateDate", group.updateTime);
            cv.put("fnAttr", group.syncState);
            cv.put("fsRemark", group.mobile);
            cv.put("fnMemLevel", group.isDefault);

            cv.put("fbImage", group.logoPath);
            cv.put("fnGroupType", group.viewCount);
            cv.put("fnStatus", group.gender);

            return database.replace("tblgroup", null, cv);
        }
        return -1;

    }

    /**
     * 插入群记录
     * 
     * @param groups
     * @return
     */
    public long insertGroups(ArrayList<CardInfo> groups, String cardid) {
        if (isDatabaseReady() && groups != null) {
            // All groups are replaced inside one transaction, and fsMyCardID is the given card id
            // rather than each group's bgColor. Returns 0 after the commit, -1 when not ready or
            // groups is null.
            database.beginTransaction();
            for (CardInfo group : groups) {
                ContentValues cv = new ContentValues();
                cv.put("fsGroupID", group.cardId);
                cv.put("fsPGroupID", group.name);
                cv.put("fsGroupNo", group.company);
                cv.put("fsName", group.title);
                cv.put("fsUserID", group.phone);
                cv.put("fsMyCardID", cardid);
                cv.put("fsCreatorUserID", group.fax);
                cv.put("fdCreateDate", group.updateTime);
                cv.put("fnAttr", group.syncState);
                cv.put("fsRemark", group.mobile);
                cv.put("fnMemLevel", group.isDefault);

                cv.put("fbImage", group.logoPath);
                cv.put("fnGroupType", group.viewCount);
                cv.put("fnStatus", group.gender);
                // 插入或替换数据
                database.replace("tblgroup", null, cv);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            return 0;
        }
        return -1;
    }

    /**
     * 插入单个群记录，fsMyCardID 使用 cardid
     * 
     * @param group
     * @param cardid
     * @return
     */
    public long insertGroupForCard(CardInfo group, String cardid) {
        ArrayList<CardInfo> groups = new ArrayList<CardInfo>();
        groups.add(group);
        // The result of insertGroups is not passed on; 0 is returned either way.
        insertGroups(groups, cardid);
        return 0;
    }

    /**
     * Updates the member level, number, type and owner of an existing group, plus its name and my
     * card when those are non-empty. When no row matched, it inserts the full group. Returns 1 for
     * an update, the new row id for an insert, -1 when not ready.
     */
    public long upsertGroup(CardInfo group) {
        long rst = -1;
        if (isDatabaseReady() && group != null) {
            ContentValues cv = new ContentValues();
            cv.put("fnMemLevel", group.isDefault);
            cv.put("fsGroupNo", group.company);
            cv.put("fnGroupType", group.viewCount);
            cv.put("fsUserID", group.phone);
            if (!TextUtils.isEmpty(group.title))
                cv.put("fsName", group.title);
            if (!TextUtils.isEmpty(group.bgColor))
                cv.put("fsMyCardID", group.bgColor);
            rst = database.update("tblgroup", cv, "fsGroupID = ?", new String[] { group.cardId });
            if (rst == 0) {
                rst = insertGroup(group);
            }
        }
        return rst;
    }

    /**
     * 更新此用户类型在100到170之间的群对应的名片id
     * 
     * @param fsUserid
     * @param fsMyCardID
     * @return
     */
    public int updateGroupCard(String fsUserid, String fsMyCardID) {
        int rst = 0;
        if (isDatabaseReady()) {
            ContentValues cv = new ContentValues();
            cv.put("fsMyCardID", fsMyCardID);
            // Both bounds, 100 and 170, are included.
            rst = database.update("tblgroup", cv, "fsUserID = ? and fnGroupType between 100 and 170", new String[] { fsUserid });
        }

        return rst;
    }

    /**
     * 把此用户其他同类型(112或113)的群的类型恢复为111
     * 
     * @param group
     * @param fsUserid
     * @return
     */
    public int resetGroupType(CardInfo group, String fsUserid) {
        int rst = 0;
        if (isDatabaseReady() && group != null && (group.viewCount == 113 || group.viewCount == 112)) {
            ContentValues cv = new ContentValues();
            cv.put("fnGroupType", 111);
            StringBuffer buf = new StringBuffer();
            // Example: for group g1 of type 113 and user u, every other 113 group of u is set to
            // 111, so only g1 keeps 113.
            buf.append("fnGroupType").append(" = ? and ").append("fsUserID").append(" = ? and ").append("fsGroupID").append(" <> ?");
            rst = database.update("tblgroup", cv, buf.toString(), new String[] { Integer.toString(group.viewCount), fsUserid, group.cardId });
        }

        return rst;
    }

    /**
     * Returns the rows deleted, 0 when not ready, -1 on error.
     */
    public long deleteGroup(String fsId) {
        if (!isDatabaseReady())
            return 0;
        String[] values = new String[1];
        values[0] = fsId;
        try {
            return database.delete("tblgroup", "fsGroupID = ? ", values);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Null when not ready, when no row exists or on error.
     */
    public CardInfo getGroup(String fsGroupID) {
		if (isDatabaseReady()) {
			String[] selectionArgs = new String[1];
			selectionArgs[0] = fsGroupID;
			final String sql = "select * from tblgroup where fsGroupID = ? ";
			Cursor cursor = null;
			try {
				cursor = database.rawQuery(sql, selectionArgs);
				CardInfo card = null;
				if (null != cursor) {
					if (cursor.getCount() > 0) {
						card = new CardInfo();
						cursor.moveToFirst();
						card.cardId = cursor.getString(cursor
								.getColumnIndex("fsGroupID"));
						card.name = cursor.getString(cursor
								.getColumnIndex("fsPGroupID"));
						card.company = cursor.getString(cursor
								.getColumnIndex("fsGroupNo"));
						card.title = cursor.getString(cursor
								.getColumnIndex("fsName"));
						card.phone = cursor.getString(cursor
								.getColumnIndex("fsUserID"));
						card.bgColor = cursor.getString(cursor
								.getColumnIndex("fsMyCardID"));
						card.mobile = cursor.getString(cursor
								.getColumnIndex("fsRemark"));
						card.fax = cursor.getString(cursor
								.getColumnIndex("fsCreatorUserID"));
						card.updateTime = cursor.getLong(cursor
								.getColumnIndex("fdCreateDate"));
						card.isDefault = cursor.getInt(cursor
								.getColumnIndex("fnMemLevel"));
						card.logoPath = cursor.getString(cursor
								.getColumnIndex("fbImage"));
						card.viewCount = cursor.getInt(cursor
								.getColumnIndex("fnGroupType"));
						card.syncState = cursor.getInt(cursor
								.getColumnIndex("fnAttr"));
						card.gender = cursor.getInt(cursor
								.getColumnIndex("fnStatus"));
					}
				}
				return card;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCursor(cursor);
			}
		}
		return null;
    }

    /********************** company *************************/
    /**
     * 插入公司数据
     * 
     * @param page
     * @return
     */
    public long insertCompany(PageData page) {
        long rst = -1;
        if (isDatabaseReady()) {
            ContentValues cv = new ContentValues();
            // PageData id is the company id, name its name, title the card id, subject the
            // contacts and remark the phone. Replace by company id.
            cv.put("fsCompanyID", page.id);
            cv.put("fsCompanyName", page.name);
            cv.put("fsCardID", page.title);
            cv.put("fsContacts", page.subject);
            cv.put("fsTel", page.remark);
            try {
                rst = database.replace("tblcompany", "fsCompanyID", cv);
            } catch (Exception e) {

            }
        }
        return rst;
    }

    /**
     * 搜索后，返回符合搜索条件的联系人列表
     * 
     */
    public ArrayList<CardDetail> searchContacts(String condition) {
        // The search reads the temp item table (tbl_mipian_item), rebuilt from the current items.
        dropItemTempTable();
        createItemTempTable();
        // Example for the flag below: if toPinyin changes the input and ignorePinyin does not,
        // flag is 1, and the pinyin form and the unchanged form are searched.
        String sqlPinyin = StringUtils.toPinyin(condition);
        String sqlIgnorePY = StringUtils.ignorePinyin(condition);
        int flag = 0;// 0-两种转换都与输入相同 1-只有一种不同 2-两种都不同
        if (sqlPinyin.equals(condition) && sqlIgnorePY.equals(condition)) {
            flag = 0;
        } else if (sqlPinyin.equals(condition) || sqlIgnorePY.equals(condition)) {
            flag = 1;
        } else {
            flag = 2;
        }
        CustomBase.log("flag = " + flag);
        // All generated conditions are wrapped as one subquery, joined by unionAllSql, and passed
        // to queryCardRecords.
        StringBuffer sb = new StringBuffer("select * from (");
        switch (flag) {
        case 0:
            sb.append(buildSearchCondition(condition));
            break;
        case 1:
            sb.append(buildSearchCondition(sqlPinyin));
            sb.append(unionAllSql);
            sb.append(buildSearchCondition(sqlIgnorePY));
            break;
        case 2:
            sb.append(buildSearchCondition(condition));
            sb.append(unionAllSql);
            sb.append(buildSearchCondition(sqlPinyin));
            sb.append(unionAllSql);
            sb.append(buildSearchCondition(sqlIgnorePY));
            break;
        }
        sb.append(")");
        CustomBase.log(sb.toString());
        // queryCardRecords keeps the first row for each card id, so the order of the union decides
        // which row fills a card.
        return queryCardRecords(sb.toString());
    }

    /**
     * Builds the union of LIKE tests against tbl_mipian_item for one form of the input, split on
     * single spaces. For "li ming": sqlAny is 'liming%', a prefix without spaces; sqlAll is
     * 'li%ming%', the words in order from the start; sqlIn is '%li%ming%', the words in order
     * anywhere. Single-word input skips the first-pinyin prefix clause and the per-word s101102
     * clauses.
     */
    private String buildSearchCondition(String condition) {
        // 组合一个可能符合的where语句，以提取数据
        // sql 可以有两种形式: 模糊查询(condition) || a and b and c
        // 单引号转义，避免破坏sql
        condition = condition.replace("'", "''");
        // The quotes were doubled first, so the pieces can be pasted between single quotes. A % or
        // _ typed by the user still acts as a LIKE wildcard.
        final String[] names = condition.split(" ");
        // 去掉空格后的前缀匹配
        final String sqlAny = "'" + condition.replaceAll(" ", "") + "%' ";
        // a and b and c形式
        String sqlAll = "'";
        String sqlIn = "'%";
        String s101102PPart = "";// s101102_pyhz 条件
        String s101102Part = "";

        for (int i = 0; i < names.length; i++) {
            sqlAll += names[i] + "%";
            sqlIn += names[i] + "%";
            if (i == 0) {
                s101102Part = " and (" + s101102Part + " s101102 LIKE '%" + names[i] + "%'";
                s101102PPart = " and (" + s101102PPart + " s101102_pyhz LIKE '%" + names[i] + "%'";
            } else {
                s101102Part += " AND " + " s101102 LIKE '%" + names[i] + "%'";
                s101102PPart += " AND " + " s101102_pyhz LIKE '%" + names[i] + "%'";
            }
        }
        sqlAll += "'";
        sqlIn += "'";
        s101102Part += ")";
        s101102PPart += ")";

        StringBuffer sbGroupBasic = new StringBuffer();// 基本信息

        // The spaceless prefix is tried on first pinyin only when there are several words.
        if (names.length > 1) {
            sbGroupBasic.append(mipianItemSelectSql).append(" s101_fpy like ").append(sqlAny);
            sbGroupBasic.append(unionAllSql);
        }

        sbGroupBasic.append(mipianItemSelectSql).append(" s101_allpy like ").append(sqlAll);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" s101_fpy like ").append(sqlAll);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" s101 like ").append(sqlAll);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" s101_all like ").append(sqlIn);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" s102_all like ").append(sqlAll);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" s102_all like ").append(sqlIn);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" s101_pyhz_all like ").append(sqlAll);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" s101_pyhz_all like ").append(sqlIn);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" s102_pyhz_all like ").append(sqlAll);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" s102_pyhz_all like ").append(sqlIn);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" s101102_pyhz like ").append(sqlIn);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" fsTel like ").append(sqlAll);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" fsTel like ").append(sqlIn);
        sbGroupBasic.append(unionAllSql);

        sbGroupBasic.append(mipianItemSelectSql).append(" fsMobile like ").append(sqlAll);
        sbGroupBasic.append(unionAllSql);

        // No unionAllSql follows the last fixed clause: unionAllSql only goes between clauses, so
        // the result starts with mipianItemSelectSql and has no trailing separator.
        sbGroupBasic.append(mipianItemSelectSql).append(" fsMobile like ").append(sqlIn);

        // 多个关键词时，要求每个关键词都出现在 s101102 或 s101102_pyhz 中
        if (names.length > 1) {
            sbGroupBasic.append(unionAllSql);
            sbGroupBasic.append(mipianItemSelectSql).append(s101102Part);
            sbGroupBasic.append(unionAllSql);
            sbGroupBasic.append(mipianItemSelectSql).append(s101102PPart);
        }

        return sbGroupBasic.toString();
    }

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
	
	//通过sql查询Db中的名片记录
	private ArrayList<CardDetail> queryCardRecords(String name){
		Cursor cursor = null;
		ArrayList<CardDetail> recordCards = new ArrayList<CardDetail>();
		if(!isDatabaseReady()){
			return recordCards;
		}
		try {
			cursor = database.rawQuery(name.toString(), null);
			if (cursor != null ) {
				Set hashSet = new HashSet();
				while(cursor.moveToNext()){
					String cardId = cursor.getString(0);
					//同一名片只取第一条
					if(!hashSet.contains(cardId)){
						hashSet.add(cardId);
						CardDetail tmpCard = new CardDetail();
						tmpCard.sendFlag = 4;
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
	 * Splits the comma list. Each number for which AccountQuery.toPinyin returns something is
	 * kept, and that result is added to tags at the same index. An empty input sets both lists to
	 * null.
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
	 * Comma parts with text are stored through setFaxes, or null when none remain.
	 * queryCardsByFolder sends the tels column here.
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
	 * Unlike setFoldersFromText, empty parts are kept: "a,,b" gives [a, "", b]. Both methods store
	 * through setFaxes.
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
		// range 1 keeps other users' cards, range 2 own cards, and range 3 skips the filter. A
		// folder of fnType 10 selects cards with no folder. The range test is added only alongside
		// a folder clause or when no folder is given, so a folder with an empty name adds neither
		// clause. Example: folder f3 with range 2 gives WHERE fsFoldID = 'f3' AND range = 2.
		String querySql = " SELECT fsCardID, fnSource, fnType, time, fsFoldID, s101, s102, S101_pyhz, fsUserID, fsExID, mobile_count, mobile, tels ,s104 FROM view_mipian";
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
		try {
			cursor = database.rawQuery(querySql, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					CardDetail tmpCard = new CardDetail();
					tmpCard.sendFlag = 4;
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
					// A missing pinyin becomes "#" here, " " in queryCardsByFolderWithLimit and ""
					// in getCardPreview.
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
		// Only a positive limit adds ordering by time, newest first; otherwise no ORDER BY is
		// added.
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
		// A TEMP table lives only on this connection and disappears when it closes. IF NOT EXISTS
		// keeps an older snapshot if one is still there, which is why searchContacts drops it
		// first. Errors are swallowed; the search then fails on the absent table and returns an
		// empty list.
		StringBuffer sqlBuffer = new StringBuffer(" CREATE TEMP TABLE IF NOT EXISTS tbl_mipian_item AS");
		sqlBuffer.append(" SELECT fsCardID, fsUserID, ");
		sqlBuffer.append(" group_concat((CASE WHEN (fnItemType = 101 and fnside = 1) THEN fsItemValue ELSE (CASE WHEN (fnItemType = 101 and fnside = 2) THEN " +
				"fsItemValue ELSE ' ' END) END)) AS s101, ");
		sqlBuffer.append(" group_concat((CASE WHEN (fnItemType = 102 and fnside = 1) THEN fsItemValue ELSE NULL END)) AS s102, ");
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsNoSpaceValue ELSE NULL END) AS s101_all, ");
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 102) THEN fsNoSpaceValue ELSE NULL END) AS s102_all, ");
		// In SQLite, || with a NULL side gives NULL. A card with no type 102 item therefore gets a
		// NULL s101102 and s101102_pyhz and cannot be found through those columns.
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsNoSpaceValue ELSE NULL END)" +
		                " || group_concat(CASE WHEN (fnItemType = 102) THEN fsNoSpaceValue ELSE NULL END) AS s101102, ");
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 101) THEN fsFirstPY ELSE NULL END) AS s101_fpy, ");
		sqlBuffer.append(" group_concat(CASE WHEN (fnItemType = 102) THEN fsFirstPY ELSE NULL END) AS s102_fpy, ");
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
		// Takes the db handed to onUpgrade, since the database field is still unassigned while the
		// constructor's getWritableDatabase runs the upgrade.
		if(database == null || !database.isOpen()){
			return;
		}
		try {
			// Step one copies every value as it is. Step two rewrites only the rows where
			// PhoneValidator.stripSpaces returns a different value, so all other rows keep the
			// plain copy.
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
	 * Quotes a value for pasting into SQL: single quotes are doubled and the result wrapped, so
	 * O'Neil becomes 'O''Neil'. null and "" both become the empty literal ''.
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

					if (existsCard(wave.getCardId())) {
						updateWaveFlag(wave.getCardId(), 2);
					} else if (!existsCard(wave.getCardId())
							&& wave.getSortRank() == 2) {
						updateWaveFlag(wave.getCardId(), -1);
					}
				}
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
		// 86,400,000 ms is 24 hours. At now = 1,700,000,000,000 the cutoff is 1,699,913,600,000,
		// and rows with an older fddate go. fddate has numeric affinity, so the string argument is
		// compared as a number.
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
		// Expired rows are pruned before reading, so only the last 24 hours come back, newest
		// first. Null on error.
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
		// Example: newTime -1, as updatePhoneState passes, marks a row whose time is 1000 and
		// leaves a row already at -1. A second call therefore changes nothing and skips the cache
		// clearing.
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
				// Columns by table position: 1 is fsPhoto and 2 is fdLastOpTime. When no row
				// exists, the NamedValue comes back as constructed.
				namedValue.setValue(cur.getString(1));
				namedValue.setId(cur.getLong(2));
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cur);
		}
		
		return namedValue;
	}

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

	/**
	 * 获取所有电话格式, 包括用户格式和电话格式
	 */
	public Map<String, PhoneTypeInfo> loadFormatStatuses() {
		if (!isDatabaseReady()) {
			return null;
		}
		// Every stored mobile with its format and a status. The status comes from the
		// tblusermobile row whose mobile equals the format, or is 2 when none does. The map is
		// keyed by the mobile; null when not ready or on error.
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
		sql.append(" is null then 2 else user.fnStatus end ) as fnStatus");
		sql.append(" , ");
		sql.append("format");
		sql.append(".");
		sql.append("fsMobile");
		sql.append(" from (");
		sql.append("SELECT fsMobile , fsFormat FROM tblformatmobile");
		sql.append(") format");
		sql.append(" left join (");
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
					datas.put(info.code, info);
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
	 * 保存默认的国家信息
	 * @param country
	 * @param type 类型, 为0时先清空已有记录
	 */
	public void saveDefCode(CountryInfo country, int type) {
		if (!isDatabaseReady()) {
			return;
		}
		// fnType is the key, so each type holds one country; type 0 also wipes every other type
		// first.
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

	/**
	 * Null when no row of the type exists.
	 */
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
	 * Reads the eight view columns by position. Mobiles are kept when PhoneNumberParser accepts
	 * their normalized form, without repeats. Mails are kept when PhoneValidator.isValid accepts
	 * them, and non-empty tels parts are stored through setFaxes. Each list is set only when its
	 * column has text.
	 */
	private CardDetail readCard(Cursor c) {
		CardDetail card = new CardDetail();
		card.setJob(c.getString(0));
		card.setStarLevel(c.getInt(1));
		card.setSortKey(c.getString(2));
		card.setPrimaryName(c.getString(3));
		card.setDepartment(c.getString(4));
		String joined = c.getString(5);
		if (!TextUtils.isEmpty(joined)) {
			String[] parts = joined.split(",");
			ArrayList<String> mobiles = new ArrayList<String>();
			for (String s : parts) {
				if (PhoneNumberParser.isValid(PhoneNumberParser.normalize(s))) {
					if (!mobiles.contains(s))
						mobiles.add(s);
				}
			}
			card.setMobiles(mobiles);
		}
		joined = c.getString(6);
		if (!TextUtils.isEmpty(joined)) {
			String[] parts = joined.split(",");
			ArrayList<String> mails = new ArrayList<String>();
			for (String s : parts) {
				if (PhoneValidator.isValid(s)) {
					mails.add(s);
				}
			}
			card.setEmails(mails);
		}
		joined = c.getString(7);
		if (!TextUtils.isEmpty(joined)) {
			String[] parts = joined.split(",");
			ArrayList<String> faxes = new ArrayList<String>();
			for (String s : parts) {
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
		// Sources 113 and 213 are left out. A folder of fnType 10 selects cards with no folder;
		// any other folder selects its own cards.
		selection.append("SELECT fsCardID, fnSource, s101, s102, fsUserID, mobile, mail, tels FROM view_mipian  where fnSource not in(113,213) ");

		if (params != null) {
			String key = params.getName();
			if (!TextUtils.isEmpty(key)) {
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
		// Non-photo sources (at most 100) with a non-empty mobile list; getCards wraps this.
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
		// kind is -1 when the mobile is unknown, so any status is written then. A changed format
		// first removes every row with the old format, for all mobiles; the status test below then
		// decides whether the new row is written.
		if (!format.equals(oldFormat))
			deleteFormat(oldFormat);

		if (status >= kind)
			replaceFormatMobile(mobile, format, status);
	}

	/**
	 * One row per mobile, replaced on each call.
	 */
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
						// An empty format is stored with status 0, any other with status 1. An
						// exception skips setTransactionSuccessful, so the whole map is rolled
						// back.
						int status = TextUtils.isEmpty(entry.getValue()) ? 0
								: 1;
						replaceFormatMobile(entry.getKey(), entry.getValue(),
								status);
					}
				}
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
		// Returns null for an empty mobile or when no row exists.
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
		// Null for an empty format or on error; an empty list when no mobile has the format.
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
		// Only rows with status 1 or 3 stay; flushCache runs this.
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
	public void saveUserMobiles(ArrayList<UploadedContactInfo> datas) {
		if (!isDatabaseReady()) {
			return;
		}
		if (datas == null || datas.size() <= 0) {
			return;
		}
		if (null != database) {
			// saveUserMobile does not catch, so one failed insert rolls back the whole batch.
			try {
				database.beginTransaction();
				for (int i = 0; i < datas.size(); i++) {
					UploadedContactInfo info = datas.get(i);
					saveUserMobile(info.getUserId(), info.getMobile(),
							info.getStatus());
				}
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
		if (mobiles.isEmpty()) {
			return datas;
		}
		StringBuffer mobileBuffer = new StringBuffer();
		mobileBuffer.append("(");
		for (String mobile : mobiles) {
			// 转义单引号, 避免拼接的SQL被破坏
			mobileBuffer.append("'").append(String.valueOf(mobile).replace("'", "''")).append("',");
		}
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
		Cursor cursor = database.rawQuery(sb.toString(), null);
		if (null != cursor) {
			try {
				while (cursor.moveToNext()) {
					PhoneTypeInfo info = new PhoneTypeInfo();
					info.pattern = cursor.getString(0);
					info.code = cursor.getString(1);
					info.errorCode = cursor.getInt(2);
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
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					TaskRecord record = new TaskRecord();
					record.title = cursor
							.getString(cursor
									.getColumnIndex("fsFromUserId"));
					record.message = cursor
							.getString(cursor
									.getColumnIndex("fsMsgContent"));
					record.progress = cursor
							.getInt(cursor
									.getColumnIndex("fnUuid"));
					record.kind = (byte) cursor
							.getInt(cursor
									.getColumnIndex("fnMsgType"));
					datas.add(record);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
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
		cvs.put("fnUuid", Integer.valueOf(record.progress));
		cvs.put("fnMsgType", Byte.valueOf(record.kind));
		cvs.put("fsFromUserId", record.title);
		cvs.put("fsMsgContent", record.message);
		database.insert("tbltcpmsg",
				"fnUuid", cvs);
	}

	public void deleteTcpMessage(int uuid) {
		if (!isDatabaseReady()) {
			return;
		}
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
	public void closeCursor(Cursor cursor){
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
	}


    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }



    public void addMessage(String msg)
    {
        if (isDatabaseReady())
        {
            CardData data = new CardData();

            // Reuse the id of an existing entry of this type and drop its old messages.
            ChatMessage exist = findChatLogByType(1058);
            if (exist != null)
            {
                data.hash = exist.fromId;

                deleteChatsFrom(exist.fromId);
            }
            else
            {
                data.hash = UUID.randomUUID().toString();
            }
            data.url = data.hash;

            if(!TextUtils.isEmpty(msg))
            {
                data.fileName = msg;
            }
            data.time = System.currentTimeMillis();

            data.count = 1;
            data.flag = 1;
            data.errorCode = 1058;

            insertChatLog(data);
        }
    }

    public boolean hasMessageOfType(int type)
    {
        boolean hasMessage = false;

        if (isDatabaseReady())
        {
            String selection = null;

            if (type > 0)
            {
                selection = "fnType" + " = ?";
                // True when at least one row of this type exists. A type of zero or less
                // returns false without touching the table.
                hasMessage = DatabaseUtils.queryNumEntries(database, "tblchatlog", selection,
                        new String[] { String.valueOf(type) }) > 0;
            }
        }

        return hasMessage;
    }

    public ChatMessage findChatLogByType(int type)
    {
        ChatMessage msg = null;

        Cursor cursor = null;

        if (isDatabaseReady())
        {
            String[] columns = {"fsChatFromID"};
            String selection;
            // Type 1061 matches any of the types 1045 to 1049 with status 1.
            if (type == 1061)
            {
                selection = "( " + "fnType" + " = ? OR " + "fnType" + " = ? OR " + "fnType" + " = ? OR " + "fnType" + " = ? OR " + "fnType" + " = ? " + ")  AND " + "fnStatus" + " = ? ";
                String[] selectionArgs = { String.valueOf(1045), String.valueOf(1046), String.valueOf(1047), String.valueOf(1048),  String.valueOf(1049),  String.valueOf(1)};
                try
                {
                    cursor = database.query("tblchatlog", columns, selection, selectionArgs, null, null, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                selection = "fnType" + " = ? ";
                String[] selectionArgs = {String.valueOf(type)};
                try
                {
                    cursor = database.query("tblchatlog", columns, selection, selectionArgs, null, null, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            try
            {

                if (cursor != null && cursor.moveToFirst())
                {
                    msg = new ChatMessage();
                    msg.fromId = cursor.getString(0);

                    msg.readState = 1;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                msg = null;
            }
            finally
            {
                closeCursor(cursor);
            }
        }

        return msg;
    }

    public ArrayList<MessageItem> getSupplyDemandPage(int page)
    {
        ArrayList<MessageItem> messageItems = querySupplyDemandPage(page, 20);

        return messageItems;
    }

    public ArrayList<MessageItem> querySupplyDemandPage(int page, int pageSize)
    {
        ArrayList<MessageItem> messageItems = null;
        if (isDatabaseReady())
        {
            StringBuilder sql = new StringBuilder();
            sql.append(" select ")
            .append("fsCardID").append(", ")
            .append("fdCreateDate").append(", ")
            .append("fnPublishType").append(", ")
            .append("fsProductName").append(", ")
            .append("fsThumbUrls").append(", ")
            .append("fsOriginalUrls").append(", ")
            .append("fsProductId").append(", ")
            .append("fsUserID")
            .append(" from ").append("tblSupplyAndDemand")
            .append( " order by ").append("fdCreateDate").append( " desc ")
            .append( " limit ").append(pageSize * page).append(", ").append(pageSize);

            Cursor cursor = null;
            try
            {
                cursor = database.rawQuery(sql.toString(), null);

                if (cursor != null)
                {
                    messageItems = new ArrayList<MessageItem>();

                    while (cursor.moveToNext())
                    {
                        MessageItem item = new MessageItem();

                        String cardId = cursor.getString(0);
                        String cardId2 = cursor.getString(7);

                        item.tag = cardId2;

                        if(!isCardInLib(cardId))
                        {
                            cardId = getLatestCardId(cardId2);
                        }

                        if (!TextUtils.isEmpty(cardId))
                        {
                            item.imageUrl = getMipianName(cardId);

                            item.content = cardId;
                            item.sendTime = cursor.getLong(1);
                            item.state = cursor.getInt(2);
                            item.summary = cursor.getString(3);
                            item.readers = PhoneValidator.split(cursor.getString(4));
                            item.receivers = PhoneValidator.split(cursor.getString(5));
                            item.title = cursor.getString(6);

                            messageItems.add(item);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                messageItems = null;
            }
            finally
            {
                closeCursor(cursor);
            }
        }

        return messageItems;
    }

    public void saveSupplyDemands(ArrayList<MessageItem> items)
    {
        if ((!isDatabaseReady()) || (items == null) || (items.size() <= 0))
        {
            return;
        }

        database.beginTransaction();

        int count = items.size();
        for (int i = 0; i < count; i++)
        {
            saveSupplyDemand(items.get(i));
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void saveSupplyDemand(MessageItem item)
    {
        ContentValues values = new ContentValues();
        fillSupplyDemandValues(values, item);
        database.replace("tblSupplyAndDemand", null, values);
    }

    /**
     * The columns come from the product fields parseProductDetail fills; querySupplyDemandPage
     * reads them back into the list's fields (title is the product id, tag the user id, content
     * the card id).
     */
    public void fillSupplyDemandValues(ContentValues values, MessageItem item)
    {
        values.put("fsProductId", item.productId);
        values.put("fsUserID", item.userId);
        values.put("fsProductName", item.productName);

        values.put("fsCardID", item.cardId);
        values.put("fdCreateDate", item.createTime);
        values.put("fnPublishType", item.publishType);
        values.put("fnPublisherType", item.publisherType);
        values.put("fnEntityType", item.entityType);

        values.put("fsThumbUrls", PhoneValidator.join(",", item.thumbnailUrls));
        values.put("fsOriginalUrls", PhoneValidator.join(",", item.receivers));

        values.put("fsPrice", item.price);
    }

    public void saveApprover(Attribute entity)
    {
        if (isDatabaseReady())
        {
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("fsCompanyID", entity.name);
            values.put("fsCardID", entity.value);
            values.put("fsName", entity.type);
            values.put("fsTitle", entity.extra);

            database.replace("tblcompanyapprover", null, values);


            database.setTransactionSuccessful();
            database.endTransaction();
        }

    }

    public boolean deleteApproverByCardId(String cardId)
    {
        boolean success = false;

        if (isDatabaseReady())
        {
            String where = "fsCardID = ? ";
            String[] whereArgs = {cardId};

            int result = 0;
            result = database.delete("tblcompanyapprover", where, whereArgs);

            if (result >= 1)
            {
                success = true;
            }
        }

        return success;
    }

    public List<Attribute> getApprovers(String companyId)
    {
        List<Attribute> entities = new ArrayList<Attribute>();

        if (isDatabaseReady())
        {
            String selection = "fsCompanyID = ? ";
            String[] selectionArgs = {companyId};

            Cursor cursor = null;
            try
            {
                cursor = database.query("tblcompanyapprover", null, selection, selectionArgs, null, null, null);
                if (cursor != null && cursor.getCount() > 0)
                {
                    while (cursor.moveToNext())
                    {
                        Attribute entity = new Attribute();

                        entity.name = companyId;
                        entity.value = cursor.getString(cursor.getColumnIndex("fsCardID"));
                        entity.type = cursor.getString(cursor.getColumnIndex("fsName"));
                        entity.extra = cursor.getString(cursor.getColumnIndex("fsTitle"));

                        entities.add(0, entity);
                    }
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                closeCursor(cursor);
            }
        }

        return entities;
    }

    public long saveTempNewCard(String cardId)
    {
        long id = -1;

        if (isDatabaseReady())
        {
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("fsCardID", cardId);

            try
            {
                id = database.replace("tblTempNewAddCard", "fsid", values);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }

        return id;
    }

    public List<String> getTempNewCardIds()
    {
        List<String> cardIds = new ArrayList<String>();

        if (isDatabaseReady())
        {
            Cursor cursor = null;
            try
            {
                cursor = database.query("tblTempNewAddCard", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0)
                {
                    while (cursor.moveToNext())
                    {
                        cardIds.add(0, cursor.getString(cursor.getColumnIndex("fsCardID")));
                    }
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                closeCursor(cursor);
            }
        }

        return cardIds;
    }

    public boolean deleteTempNewCard(String cardId)
    {
        boolean success = false;

        if (isDatabaseReady())
        {
            String where = "fsCardID = ? ";
            String[] whereArgs = {cardId};

            int result = 0;
            result = database.delete("tblTempNewAddCard", where, whereArgs);

            if (result >= 1)
            {
                success = true;
            }
        }

        return success;
    }


    /**
     * Reads back the rows saveCard writes besides the card row: the items into emails, the big
     * data rows into websites and the image rows into addresses.
     */
    private void loadCardDetails2(CardDetail cardDetail) {
        String[] args = { cardDetail.getJob() };
        ArrayList<CardItem> items = new ArrayList<CardItem>();
        ArrayList<WebsiteEntry> websites = new ArrayList<WebsiteEntry>();
        ArrayList<AddressEntry> addresses = new ArrayList<AddressEntry>();
        Cursor cursor = null;
        try {
            cursor = database.query("tblcarditems", null, "fsCardID = ? ", args, null, null, "fnside, fnOrder");
            while (cursor != null && cursor.moveToNext()) {
                CardItem item = new CardItem(cardDetail);
                item.itemId = cursor.getString(cursor.getColumnIndex("fsItemID"));
                item.itemType = cursor.getInt(cursor.getColumnIndex("fnItemType"));
                item.itemValue = cursor.getString(cursor.getColumnIndex("fsItemValue"));
                item.noSpaceValue = cursor.getString(cursor.getColumnIndex("fsNoSpaceValue"));
                item.allPy = cursor.getString(cursor.getColumnIndex("fsAllPY"));
                item.firstPy = cursor.getString(cursor.getColumnIndex("fsFirstPY"));
                item.allPinHz = cursor.getString(cursor.getColumnIndex("fsAllPinHZ"));
                item.parentItemId = cursor.getString(cursor.getColumnIndex("fsParentItemID"));
                item.side = cursor.getInt(cursor.getColumnIndex("fnside"));
                item.attri = cursor.getString(cursor.getColumnIndex("fsattri"));
                item.displayType = cursor.getInt(cursor.getColumnIndex("fnDisplayType"));
                items.add(item);
            }
            closeCursor(cursor);
            cursor = database.query("tblbigdata", null, "fsCardID = ? ", args, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                WebsiteEntry entry = new WebsiteEntry(cardDetail);
                entry.url = cursor.getString(cursor.getColumnIndex("fsBigDataID"));
                entry.title = cursor.getString(cursor.getColumnIndex("fbData"));
                entry.note = cursor.getString(cursor.getColumnIndex("fsattr"));
                entry.type = cursor.getInt(cursor.getColumnIndex("fnType"));
                websites.add(entry);
            }
            closeCursor(cursor);
            cursor = database.query("tblcardimagedata", null, "fsCardID = ? ", args, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                AddressEntry entry = new AddressEntry(cardDetail);
                entry.street = cursor.getString(cursor.getColumnIndex("fsBigDataID"));
                entry.type = cursor.getInt(cursor.getColumnIndex("fnside"));
                entry.value = cursor.getString(cursor.getColumnIndex("fbData"));
                addresses.add(entry);
            }
        } finally {
            closeCursor(cursor);
        }
        cardDetail.emails = items;
        cardDetail.setWebsites(websites);
        cardDetail.setAddresses(addresses);
    }

    /** The user's cards (queryCards(RequestOptions) takes a filter instead). */
    public List<CardDetail> queryCards(String userId) {
        return getUserCards(userId);
    }

    /** Reopens the connection after close(). */
    public synchronized void open() {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
    }

    /**
     * Creates the tables that are made on demand (wave cards, supply and demand, new cards).
     */
    public void initialize() {
        if (isDatabaseReady()) {
            database.execSQL(waveTableSql);
            database.execSQL(supplyAndDemandTableSql);
            database.execSQL(tempNewAddCardTableSql);
        }
    }

    /** Stored phone formats depend on the country code; they are dropped when it changes. */
    public void refresh() {
        clearFormats();
    }

    public void flushCache() {
        deleteInvalidFormats();
    }

    public void resetAll() {
        clearFormats();
    }

    /** Ends the sync's batch transaction keeping its saves (its one caller stores synced cards). */
    public void endTransaction() {
        commitTransaction();
    }

    // ---- key/value store (tblkeyvalue) ----

    private String readKeyValue(String key, int type) {
        String value = null;
        if (!isDatabaseReady()) {
            return value;
        }
        Cursor cursor = null;
        try {
            cursor = database.query("tblkeyvalue", new String[] { "fsValue" }, "fsKey = ? and fnType = ? ",
                    new String[] { key, String.valueOf(type) }, null, null, "rowid desc");
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return value;
    }

    private long writeKeyValue(String key, int type, String value) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        try {
            database.delete("tblkeyvalue", "fsKey = ? and fnType = ? ", new String[] { key, String.valueOf(type) });
            ContentValues values = new ContentValues();
            values.put("fsKey", key);
            values.put("fnType", type);
            values.put("fsValue", value);
            result = database.insert("tblkeyvalue", "fsValue", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private long readKeyLong(String key) {
        String value = readKeyValue(key, 0);
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String readString(String key) {
        return readKeyValue(key, 0);
    }

    public String readText(String key) {
        return readKeyValue(key, 0);
    }

    public String readValue(String key) {
        return readKeyValue(key, 0);
    }

    public String readStoredText(String key) {
        return readKeyValue(key, 0);
    }

    public String readStoredString(String key) {
        return readKeyValue(key, 0);
    }

    /** The cards matching a search keyword (KeyFetchTask, the search screen's local step). */
    public ArrayList<CardDetail> findByKey(String key) {
        return searchContacts(key);
    }

    public long readLong(String key) {
        return readKeyLong(key);
    }

    public long readLongValue(String key) {
        return readKeyLong(key);
    }

    public long readSyncTime(String key) {
        return readKeyLong(key);
    }

    public void putValue(String key, String value) {
        writeKeyValue(key, 0, value);
    }

    public void putStringValue(String key, String value) {
        writeKeyValue(key, 0, value);
    }

    public void putIntValue(String key, int value) {
        writeKeyValue(key, 0, String.valueOf(value));
    }

    public void setLongValue(String key, long value) {
        writeKeyValue(key, 0, String.valueOf(value));
    }

    /** Returns the new row id, or -1. */
    public long insertEntry(String key, String value) {
        return writeKeyValue(key, 0, value);
    }

    /** Row id of the key's value, -1 when there is none. */
    public long lookupRowId(String key) {
        long rowId = -1;
        if (!isDatabaseReady()) {
            return rowId;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select rowid from tblkeyvalue where fsKey = ? order by rowid desc", new String[] { key });
            if (cursor != null && cursor.moveToFirst()) {
                rowId = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return rowId;
    }

    public long getLastRowIdFor(String key) {
        return lookupRowId(key);
    }

    public void writeMap(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            writeKeyValue(entry.getKey(), 0, entry.getValue());
        }
    }

    /** Adds the value to the key's values of this type, once. */
    public void saveTypedValue(String key, String value, int type) {
        if (isDatabaseReady() && countKeyValue(key, value, type) == 0) {
            ContentValues values = new ContentValues();
            values.put("fsKey", key);
            values.put("fnType", type);
            values.put("fsValue", value);
            try {
                database.insert("tblkeyvalue", "fsValue", values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void removeTypedValue(String key, String value, int type) {
        if (isDatabaseReady()) {
            try {
                database.delete("tblkeyvalue", "fsKey = ? and fsValue = ? and fnType = ? ",
                        new String[] { key, value, String.valueOf(type) });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int countKeyValue(String key, String value, int type) {
        int count = 0;
        if (!isDatabaseReady()) {
            return count;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select count(*) from tblkeyvalue where fsKey = ? and fsValue = ? and fnType = ?",
                    new String[] { key, value, String.valueOf(type) });
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return count;
    }

    public boolean hasKeyValue(String key, String value) {
        return countKeyValue(key, value, 0) > 0;
    }

    /** How often the id was recorded as a system message id. */
    public int hasSystemId(String id) {
        return countKeyValue("systemid", id, 0);
    }

    public void recordNotice(String id) {
        saveTypedValue("systemid", id, 0);
    }

    public void removeValues(String key) {
        if (isDatabaseReady()) {
            try {
                database.delete("tblkeyvalue", "fsKey = ? ", new String[] { key });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateValue(String key, String value) {
        if (isDatabaseReady()) {
            ContentValues values = new ContentValues();
            values.put("fsValue", value);
            try {
                database.update("tblkeyvalue", values, "fsKey = ? ", new String[] { key });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Stores "1" or "0" for the key; returns 1 when written. */
    public int updateEnabled(String key, boolean enabled) {
        return writeKeyValue(key, 0, enabled ? "1" : "0") == -1 ? 0 : 1;
    }

    public boolean isPendingSync(String id) {
        return countKeyValue("pendingsync", id, 0) > 0;
    }

    public boolean isPendingDelete(String id) {
        return countKeyValue("pendingdelete", id, 0) > 0;
    }

    public void setSelfCardId(String cardId) {
        writeKeyValue("selfcardid", 0, cardId);
    }

    public void setSelfCardLink(String link) {
        writeKeyValue("selfcardlink", 0, link);
    }

    // ---- settings and sync times ----

    public Category getCategory(int type) {
        return getUserConfig(type);
    }

    public Category loadCategory(int type) {
        return getUserConfig(type);
    }

    public Category getConfigItem(int type) {
        return getUserConfig(type);
    }

    public int saveCategory(Category category) {
        return saveUserConfig(category);
    }

    public long getSyncStamp(String userId, int type) {
        return getLastUpdate(userId, type);
    }

    public long getLastTime(String userId, int type) {
        return getLastUpdate(userId, type);
    }

    public long updateCountFor(String userId, int type) {
        return getLastUpdate(userId, type);
    }

    public long saveOperation(OperationResult result) {
        return saveUpdateInfo(result);
    }

    public long saveSyncResult(OperationResult result) {
        return saveUpdateInfo(result);
    }

    /** Marks the refresh class as synced (tblupdatestatus). */
    public void setSyncFlag(int type) {
        if (isDatabaseReady()) {
            try {
                database.execSQL("insert or replace into tblupdatestatus(fnFreshclass, fnfreshstatus) values(?, ?)",
                        new Object[] { type, 1 });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ---- cards ----

    public CardDetail getCard(String cardId) {
        return getCardInfo(cardId);
    }

    public boolean hasCard(String cardId) {
        return existsCard(cardId);
    }

    public boolean hasCardId(String cardId) {
        return existsCard(cardId);
    }

    public boolean isCardDeleted(String cardId) {
        return !existsCard(cardId);
    }

    public int getCardCount() {
        return countUserCards(DataHelper.getCurrentUserId());
    }

    public int countCards(String userId) {
        return countUserCards(userId);
    }

    /**
     * Stores the order of the user's cards as the sort screen hands it (their ids, kept under
     * "cardorder" and the user id) when every card of it is a stored one; returns how many are not.
     */
    public int countCardList(List<CardDetail> cards) {
        int count = 0;
        StringBuilder order = new StringBuilder(",");
        for (CardDetail card : cards) {
            if (!existsCard(card.getJob())) {
                count++;
            }
            order.append(card.getJob()).append(',');
        }
        if (count == 0) {
            putValue("cardorder" + DataHelper.getCurrentUserId(), order.toString());
        }
        return count;
    }

    /** Every card with a mobile number, with its mobiles, mails and other numbers (the address-book copy). */
    public ArrayList<CardDetail> getCards() {
        return new ArrayList<CardDetail>(loadMobileCards());
    }

    public List<String> getCardIdList() {
        List<String> ids = new ArrayList<String>();
        for (CardDetail card : getUserCards(DataHelper.getCurrentUserId())) {
            ids.add(card.getJob());
        }
        return ids;
    }

    public CardDetail getMyCard() {
        return getCurrentCard();
    }

    public CardDetail createMyCard(CardStyle account) {
        return findCardByRef(account);
    }

    public long insertCard(CardDetail card) {
        return saveCard(card);
    }

    public long saveCardDetail(CardDetail card) {
        return saveCard(card);
    }

    public long saveCardData(CardData card) {
        return saveCard(card);
    }

    public long updateCard(CardDetail card) {
        return updateCardSource(card);
    }

    public long deleteContact(String cardId) {
        return deleteCard(cardId);
    }

    public long deleteReceivedCard(String cardId) {
        return deleteCard(cardId);
    }

    public void deleteCardsByType(int type) {
        if (isDatabaseReady()) {
            try {
                database.delete("tblcardlib", "fnType = ? ", new String[] { String.valueOf(type) });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean removeCardId(String cardId) {
        return deleteTempNewCard(cardId);
    }

    /** The card source (fnsource). */
    public int getStarLevel(String cardId) {
        return getSource(cardId);
    }

    /** The card's revision (fnDetail). */
    public int getItemRevision(String cardId) {
        return getDetail(cardId);
    }

    /** The card's local status (fnLocalStatus), -1 when it is not held. */
    public int getSyncStatus(String cardId) {
        int status = -1;
        if (!isDatabaseReady()) {
            return status;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select fnLocalStatus from tblcardlib where fsCardID = ?", new String[] { cardId });
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return status;
    }

    /** Marks the exchange of the card for sending again (fnLocalStatus 1) after the delay. */
    public void resendCard(String cardId, long delay) {
        if (isDatabaseReady()) {
            ContentValues values = new ContentValues();
            values.put("fnLocalStatus", 1);
            values.put("fdLastOpTime", System.currentTimeMillis() + delay);
            try {
                database.update("tblcard", values, "fsCardID = ? ", new String[] { cardId });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getOrgId(String cardId) {
        return getExIdByCardId(cardId);
    }

    /** The fax numbers (items of type 182) of the card. */
    public ArrayList<String> getFaxes(String cardId) {
        return queryDistinctItemValues(cardId, 182);
    }

    public CardItem findItem(String cardId, int type, int side) {
        return findCardItem(cardId, type, side);
    }

    public WebsiteEntry findWebsite(String id) {
        return loadBigData(id);
    }

    /** First letter of the name's pinyin as the card items hold it, else of the name. */
    public String getFirstLetter(String name) {
        String letter = "";
        if (TextUtils.isEmpty(name)) {
            return letter;
        }
        Cursor cursor = null;
        try {
            if (isDatabaseReady()) {
                cursor = database.rawQuery("select fsFirstPY from tblcarditems where fsItemValue = ? and fsFirstPY is not null",
                        new String[] { name });
                if (cursor != null && cursor.moveToFirst()) {
                    letter = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        if (TextUtils.isEmpty(letter)) {
            letter = name;
        }
        return letter.substring(0, 1).toUpperCase();
    }

    public List<CardDetail> queryCardsByType(int type) {
        return getCardsByFolder(type);
    }

    public List<CardDetail> queryCardsFiltered(String condition, int range, int type) {
        if (TextUtils.isEmpty(condition)) {
            return getCardsByFolder(type);
        }
        return searchContacts(condition);
    }

    public List<CardDetail> queryCardsInFolder(String userId, RequestOptions folder, int range) {
        return queryCardsByFolder(folder, range);
    }

    public List<CardDetail> queryFolderCards(RequestOptions folder) {
        return queryCardsByFolder(folder, 3);
    }

    /** The user's cards in the order last stored by countCardList (cards it doesn't name first). */
    public List<CardDetail> queryCardsOfAccount(String userId) {
        List<CardDetail> cards = getUserCards(userId);
        final String order = readValue("cardorder" + userId);
        if (!TextUtils.isEmpty(order)) {
            java.util.Collections.sort(cards, new java.util.Comparator<CardDetail>() {
                @Override
                public int compare(CardDetail first, CardDetail second) {
                    return order.indexOf("," + first.getJob() + ",") - order.indexOf("," + second.getJob() + ",");
                }
            });
        }
        return cards;
    }

    public FieldGroup getFieldGroup(String cardId) {
        return getCardDetail(cardId);
    }

    public FieldGroup queryCardFields(String cardId) {
        return getCardDetail(cardId);
    }

    public List<LoginInfo> queryLoginInfos(ArrayList<String> cardIds) {
        return getCardSummaries(cardIds);
    }

    public List<FieldData> loadFieldData(int side) {
        return loadTempCards(side);
    }

    public void saveFieldData(List<FieldData> list, int side) {
        saveTempCards(list, side);
    }

    public void deleteFieldData(int side) {
        clearTempSide(side);
    }

    // ---- folders ----

    /** The user's folders as the folder screens take them (RequestOptions, as loadFolder gives). */
    public List<RequestOptions> queryFolders(String userId, int viewMode) {
        List<RequestOptions> result = new ArrayList<RequestOptions>();
        for (FolderInfo folder : loadFolders(userId, viewMode)) {
            RequestOptions options = new RequestOptions();
            options.setName(folder.getFoldId());
            options.setHeader(folder.getParentId());
            options.setBody(folder.getUserId());
            options.setUrl(folder.getName());
            options.setIndex(folder.getStatus());
            options.setPriority(folder.getType());
            options.setTimeout(folder.getSort());
            options.setStatus(folder.getCardCount());
            options.setStartTime(folder.getCreateDate());
            options.setEndTime(folder.getLastOpTime());
            options.setOffset(folder.getLocalStatus());
            result.add(options);
        }
        return result;
    }

    public long insertFolder(RequestOptions folder) {
        return saveFolder(folder);
    }

    /**
     * The folder's local removal once the server has deleted it (DataHelper.getFolderId's only
     * caller is that success path): the same as deleteFolder, by folder id.
     */
    public long lookupFolderId(String folderId) {
        return deleteFolder(folderId);
    }

    public long saveTag(LabeledValue folderCard) {
        return saveFolderCard(folderCard);
    }

    public long saveFileTask(FileTask exchange) {
        return saveExchangeInfo(exchange);
    }

    // ---- remarks ----

    public long saveRemark(SyncRecord record) {
        return saveCardTrace(record);
    }

    public long deleteRemark(String generalId) {
        return deleteCardTraceByGeneralId(generalId);
    }

    public List<SyncRecord> querySyncRecords(String generalId) {
        return loadCardTraces(generalId);
    }

    public List<SyncRecord> querySyncRecordsByType(String generalId, int count) {
        return loadRecentCardTraces(generalId, count);
    }

    // ---- groups and companies ----

    public long saveGroup(CardInfo group) {
        return upsertGroup(group);
    }

    /** A synced folder (tblfoldname), as saveFolder stores it. */
    public long saveGroup(RequestOptions folder) {
        return saveFolder(folder);
    }

    public long saveCardInfo(CardInfo group) {
        return upsertGroup(group);
    }

    public long saveOrgRelation(OrgRelation group) {
        return upsertGroup(group);
    }

    public long saveCompany(PageData company) {
        return insertCompany(company);
    }

    public long saveDepartment(Department department) {
        return saveCompanyUser(department);
    }

    // ---- photos ----

    public long saveNamedValue(NamedValue photo) {
        return saveUserPhoto(photo);
    }

    public long insert(NamedValue photo) {
        return saveUserPhoto(photo);
    }

    public String getLogo(String userId) {
        return loadUserPhoto(userId).getValue();
    }

    public String getPhotoPath(String userId) {
        return loadUserPhoto(userId).getValue();
    }

    public long updateLogo(String userId, String logo) {
        NamedValue photo = new NamedValue();
        photo.setName(userId);
        photo.setValue(logo);
        photo.setId(System.currentTimeMillis());
        return saveUserPhoto(photo);
    }

    /** Marks the user's stored photo as out of date. */
    /**
     * Drops a card from the local store (its items, traces and exchange row): DataHelper.markCardChanged
     * calls it once the server has deleted the card (own 1040, held 1032, batch 1060).
     */
    public long refreshUserInfo(String cardId) {
        return deleteExchangeByPeer(cardId);
    }

    // ---- countries and phone formats ----

    public CountryInfo getCountryByIndex(int index) {
        return loadDefCode(index);
    }

    public void saveCountryInfo(CountryInfo country, int type) {
        saveDefCode(country, type);
    }

    public Map<String, PhoneTypeInfo> getPhoneTypes() {
        return loadFormatStatuses();
    }

    public PhoneTypeInfo findPhoneType(String mobile) {
        return loadFormatByMobile(mobile);
    }

    /** The user id registered for the mobile number, null when none is known. */
    /** The card that holds this mobile or phone number (the incoming-call card). */
    public String getLoginNameByPhone(String mobile) {
        return findCardIdByItemValue(mobile);
    }

    // ---- wave (shake) cards ----

    public ArrayList<SavedCard> loadSavedCards() {
        return loadWaveCards();
    }

    public void saveSavedCards(ArrayList<SavedCard> cards) {
        saveWaveCards(cards);
    }

    public long updateSavedCards(ArrayList<SavedCard> cards) {
        return updateWaveFlags(cards);
    }

    public long updateCount(String cardId, int flag) {
        return updateWaveFlag(cardId, flag);
    }

    // ---- card pictures waiting for upload ----

    public ArrayList<AlbumInfo> getNeedUploadCard() {
        return getCardPictures();
    }

    public boolean insertNeedUploadCard(AlbumInfo picture) {
        return saveCardPicture(picture);
    }

    public boolean addAlbumInfo(AlbumInfo picture) {
        return saveCardPicture(picture);
    }

    public boolean removeNeedUploadCard(String fileName) {
        return deleteCardPicture(fileName);
    }

    public boolean clearNeedUploadCard() {
        return deleteAllCardPictures();
    }

    // ---- chat messages ----

    public void insertMessage(CardData message) {
        saveChatMessage(message);
    }

    public void saveMessage(CardData message) {
        saveChatMessage(message);
    }

    public void insertChatLog(CardData message) {
        saveChatMessage(message);
    }

    public void saveContactInfo(CardData message) {
        saveChatMessage(message);
    }

    public int updateMessage(CardData message) {
        return updateChat(message);
    }

    public int updateMessage(String oldId, CardData message) {
        return updateChatMessage(oldId, message);
    }

    public int updateMessageId(String oldId, CardData message) {
        return updateChatMessage(oldId, message);
    }

    /** Points the chat at the contact card (fsContactCardID); returns the rows changed. */
    public int linkContact(String cardId, CardData message) {
        int rows = 0;
        if (isDatabaseReady()) {
            ContentValues values = new ContentValues();
            values.put("fsContactCardID", cardId);
            try {
                rows = database.update("tblchatlog", values, "fschatid = ? ", new String[] { message.url });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rows;
    }

    public CardData loadContactInfo(String chatFromId) {
        return getLastChat(chatFromId);
    }

    /** The text (fsRemark) of the chat, null when there is none. */
    public String getMessage(String chatId) {
        String text = null;
        if (!isDatabaseReady()) {
            return text;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select fsRemark from tblchatlog where fschatid = ?", new String[] { chatId });
            if (cursor != null && cursor.moveToFirst()) {
                text = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return text;
    }

    public ArrayList<CardData> queryMessages(String chatFromId, int size) {
        return getRecentChats(chatFromId, size);
    }

    public ArrayList<CardData> getGroupMessages(String chatFromId, int size) {
        return getRecentChats(chatFromId, size);
    }

    public ArrayList<CardData> getNewGroupMessages(String chatFromId) {
        return getUnreadChats(chatFromId);
    }

    public ArrayList<CardData> queryUnreadMessages(String chatFromId) {
        return getUnreadChats(chatFromId);
    }

    public ArrayList<CardData> queryRecords(String chatFromId, int page, int size) {
        return getChatsAsc(chatFromId, page, size);
    }

    public ArrayList<CardData> querySenderRecords(String chatFromId, String senderCardId, int page, int size) {
        return getChatsBySender(chatFromId, senderCardId, page, size);
    }

    public ArrayList<CardData> findRecords(String chatFromId, long lastTime, String url) {
        return getChatsBefore(chatFromId, lastTime, url);
    }

    public int countRecords(String chatFromId) {
        return countChats(chatFromId);
    }

    public int countSenderRecords(String chatFromId, String senderCardId) {
        return countChatsBySender(chatFromId, senderCardId);
    }

    public int countCardRecords(String chatFromId, String contactCardId) {
        return countChatsByContact(chatFromId, contactCardId);
    }

    public boolean deleteRecords(String chatFromId) {
        return deleteChatsFrom(chatFromId);
    }

    public boolean deleteSenderRecords(String chatFromId, String senderCardId) {
        return deleteChatsBySender(chatFromId, senderCardId);
    }

    public boolean deleteCardRecords(String chatFromId, String contactCardId) {
        return deleteChatsWithContact(chatFromId, contactCardId);
    }

    public boolean deleteSysMessages(String chatFromId) {
        return deleteChatsFrom(chatFromId);
    }

    public ArrayList<ChatSummary> getSysMessages(int page, int size, int filterType) {
        return getChatListPage(page, size, filterType);
    }

    public int getUnreadMessageCount() {
        return countUnreadMessages();
    }

    public ChatMessage getMessageByType(int type) {
        return findChatLogByType(type);
    }

    public ArrayList<ChatMessage> loadSettingsList() {
        return getChatList();
    }

    public Schedule loadSchedule(String chatFromId) {
        return getChatStatus(chatFromId);
    }

    public int saveSchedule(Schedule status, int replaceAbout) {
        return saveChatStatus(status, replaceAbout);
    }

    public int getSoundState(String chatFromId) {
        return getChatSound(chatFromId);
    }

    public int getSoundType(String chatFromId) {
        return getChatSound(chatFromId);
    }

    public void setGroupOpen(String chatFromId, int sound) {
        setChatSound(chatFromId, sound);
    }

    public void saveAttachment(AttachmentFile file) {
        saveAttachmentIfPending(file);
    }

    public void saveAttachment(String chatId, AttachmentFile file) {
        replaceAttachment(file);
    }

    public AttachmentFile findAttachment(String id) {
        return getAttachment(id);
    }

    /** Where the attachment is stored, null when it is unknown. */
    public String resolvePath(String id) {
        AttachmentFile file = getAttachment(id);
        return file == null ? null : file.getPath();
    }

    public ArrayList<MessageItem> getSupplies(int page) {
        return getSupplyDemandPage(page);
    }

    public void saveItems(ArrayList<MessageItem> items) {
        saveSupplyDemands(items);
    }

    public String getCurrentUserId() {
        return DataHelper.getCurrentUserId();
    }

    /** Run after the own cards are saved (SelfContactSyncTask): keeps the id of the user's own card, the default first, under the user id, where DataHelper.getUserCode reads it. */
    public String getCurrentUserCode() {
        List<String> ids = getCardIdList();
        String code = ids.isEmpty() ? null : ids.get(0);
        writeKeyValue(getCurrentUserId(), 0, code);
        return code;
    }

    public boolean deleteApprover(String cardId) {
        return deleteApproverByCardId(cardId);
    }

    public boolean deleteMessages(String chatFromId) {
        return deleteChatsFrom(chatFromId);
    }

    public boolean hasMessage(String chatId) {
        return hasChatMessage(chatId);
    }

    public CardInfo getGroupProfile(String groupId) {
        return getGroup(groupId);
    }

    public Department getDepartmentById(String departId) {
        return loadCompanyUser(departId);
    }

    /** The card picture is uploaded: it leaves the upload list. */
    public boolean markUploaded(String fileName) {
        return deleteCardPicture(fileName);
    }

    /** Id of the user's newest card, "" when there is none. */
    public String queryCardData(String userId) {
        return getLatestCardId(userId);
    }

    public String getImageUrl(String cardId) {
        return getCardImageData(cardId);
    }

    public ArrayList<CardData> queryChatRecords(String chatFromId, int page, int size, boolean asc, String where) {
        return queryChatsLite(chatFromId, page, size, asc, where);
    }

    public ArrayList<CardData> queryCardRecords(String chatFromId, String contactCardId, int page, int size) {
        return getChatsByContact(chatFromId, contactCardId, page, size);
    }

    public ArrayList<ChatSummary> queryMessages(int page, int size, int filterType) {
        return getChatListPage(page, size, filterType);
    }

    public void saveAlias(String alias, long groupId) {
        setLongValue(alias, groupId);
    }

    public long saveList(ArrayList<CardInfo> groups, String cardId) {
        return insertGroups(groups, cardId);
    }

    public long insertGroup(CardInfo group, String cardId) {
        return insertGroupForCard(group, cardId);
    }

    public long saveRemarkTime(String cardId, long time) {
        return updateRemarkLastUpdate(cardId, time);
    }

    public void setSoundState(String chatFromId, int sound) {
        setChatSound(chatFromId, sound);
    }

    public void updateApplyState(String chatFromId, int sound) {
        setChatSound(chatFromId, sound);
    }

    public void updateConsultState(String id) {
        recordNotice(id);
    }

    public long updatePhoneState(String userId) {
        return updateUserPhotoTime(userId, -1L);
    }

    public void updateSyncTime(String cardId, int delay) {
        resendCard(cardId, delay);
    }

    public int updateAttachment(String chatId, String resId, String path) {
        int rows = 0;
        if (isDatabaseReady()) {
            ContentValues values = new ContentValues();
            values.put("fsPath", path);
            try {
                rows = database.update("tblchatattachfiles", values, "fsChatID = ? and fsResID = ? ",
                        new String[] { chatId, resId });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rows;
    }

    public int removeAttachment(String chatId, String resId) {
        int rows = 0;
        if (isDatabaseReady()) {
            try {
                rows = database.delete("tblchatattachfiles", "fsChatID = ? and fsResID = ? ",
                        new String[] { chatId, resId });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rows;
    }

    /** Puts the group under the company (fsPGroupID); returns the rows changed. */
    public int addGroupToCompany(OrgRelation group, String companyId) {
        int rows = 0;
        if (isDatabaseReady()) {
            ContentValues values = new ContentValues();
            values.put("fsPGroupID", companyId);
            try {
                rows = database.update("tblgroup", values, "fsGroupID = ? ", new String[] { group.cardId });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rows;
    }

    public int updateCompanyName(String companyId, String name) {
        int rows = 0;
        if (isDatabaseReady()) {
            ContentValues values = new ContentValues();
            values.put("fsCompanyName", name);
            try {
                rows = database.update("tblcompany", values, "fsCompanyID = ? ", new String[] { companyId });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rows;
    }

    /**
     * Records the current user's own new card (source 11) with its input and last change time;
     * a card already held keeps its other values.
     */
    public long saveCard(String cardId, long inputTime, long lastOpTime) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        ContentValues values = new ContentValues();
        values.put("fdinputdate", inputTime);
        values.put("fdLastOpTime", lastOpTime);
        try {
            result = database.update("tblcardlib", values, "fsCardID = ? ", new String[] { cardId });
            if (result == 0) {
                values.put("fsCardID", cardId);
                values.put("fsUserID", DataHelper.getCurrentUserId());
                values.put("fnsource", 11);
                result = database.insert("tblcardlib", "fsalias", values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // ---- push tasks ----

    public List<TaskRecord> queryPushTasks() {
        return loadTcpMessages();
    }

    public void clearPendingTasks() {
        if (isDatabaseReady()) {
            try {
                database.delete("tbltcpmsg", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
