package com.quavovo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.card.element.FieldData;
import com.quavovo.model.AddressEntry;
import com.quavovo.model.CardDetail;
import com.quavovo.model.RequestOptions;
import com.quavovo.model.WebsiteEntry;
import com.quavovo.util.CrashHandler;
import java.util.ArrayList;
import java.util.List;

public class CardDatabase extends SQLiteOpenHelper {

    private String currentCardId;
    String tableQR;
    String tableCardLib;
    String tableBigData;
    String tableCardStatus;
    String columnSearchKey;
    String tableCardItems;
    String tableCardBack;
    String tableCardTrace;
    String tableCardImageData;
    String tableFoldCard;
    String tableFoldName;
    String tableCardStatus2;
    String tableGroup;
    String tableExchange;
    String tableUpdate;
    String columnSide;
    String tableCardLib2;
    String tableChatAttachFiles;
    String tableCardView;
    String columnGroupDetail;
    String columnGroupCardID;
    String tableCompany;
    String tableCardWithCheck;
    String triggerCardOnDelete;
    String triggerChatAttachOnDelete;
    String upgradeVersion6Sql;
    String viewMiPianQR;
    String columnGroupFold;
    String columnGroupTitleEtag;
    String dropTableQR;
    String columnVersionCode;
    String dropTableBigData;
    String dropTableCardLib;
    String dropTableCardImageData;
    String columnFromId;
    String dropTableCardItems;
    String dropTableCardTrace;
    String dropTableCardLib2;
    String dropTableFoldCard;
    String dropTableFoldName;
    String dropTableUpdate;
    String dropTableCardStatus2;
    String dropTableCard2Pic;
    String dropTableChatAttachFiles;
    String dropTableChatStatus;
    String dropTableGroup;
    String columnDisplay;
    String columnCardCheckCode;
    String dropTableCompanyApprovers;
    String dropTableCompany;
    String dropTriggerCard2Pic;
    String dropTriggerChatAttach;
    String dropViewMiPian;
    String dropTriggerChat;
    private SQLiteDatabase database;


    @Override
    public synchronized void close() {
        // super.close() runs only while a database handle is held. Setting the field to null
        // afterwards makes isDatabaseReady() return false, so every later call here becomes a
        // no-op.
        if (database != null) {
            database.close();
            database = null;
            super.close();
        }
    }


    public synchronized boolean isDatabaseReady() {
        // While QuavovoApplication.dbSwitching is set, every method treats the database as
        // unavailable and returns its fallback value (-1, null, "" or an empty list) instead of
        // touching it.
        if (database != null && database.isOpen() && !QuavovoApplication.dbSwitching) {
            return true;

        }

        return false;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Versions 1 to 5 upgrade by calling this method, so every statement here must yield the
        // same schema that the fall-through chain in onUpgrade ends with.
        db.execSQL(tableQR);
        db.execSQL(tableCardLib);
        db.execSQL(tableBigData);
        db.execSQL(tableCardStatus);
        db.execSQL(columnSearchKey);
        db.execSQL(tableCardItems);
        db.execSQL(tableCardBack);
        db.execSQL(tableCardTrace);
        db.execSQL(tableCardImageData);
        db.execSQL(tableFoldCard);
        db.execSQL(tableFoldName);
        db.execSQL(tableExchange);
        db.execSQL(tableUpdate);
        db.execSQL(tableCardStatus2);
        db.execSQL(tableCardLib2);
        db.execSQL(tableChatAttachFiles);
        db.execSQL(tableCardView);
        db.execSQL(tableGroup);
        db.execSQL(tableCardWithCheck);
        db.execSQL(triggerCardOnDelete);
        db.execSQL(triggerChatAttachOnDelete);
        db.execSQL(viewMiPianQR);
        db.execSQL(columnSide);
        // This statement is repeated verbatim in onUpgrade case 13; keep both copies identical.
        db.execSQL("CREATE TABLE tbldefcode(fsKey VARCHAR(100) DEFAULT NULL, fsName VARCHAR(100) DEFAULT NULL,fsCode VARCHAR(100) DEFAULT NULL,fnType INTEGER PRIMARY KEY )");
        db.execSQL("CREATE TABLE tblformatmobile(fsMobile VARCHAR(100), fsFormat VARCHAR(100), fnStatus INT, PRIMARY KEY (fsMobile))");
        // Also created in onUpgrade case 27; keep both copies identical.
        db.execSQL("CREATE TABLE tblusermobile(fsUserID VARCHAR(40),fsMobile VARCHAR(100) NOT NULL,fnStatus INT,PRIMARY KEY (fsMobile))");
        db.execSQL(columnGroupDetail);
        db.execSQL(columnGroupCardID);
        db.execSQL(columnGroupFold);
        // Also created in onUpgrade case 28; keep both copies identical.
        db.execSQL("CREATE TABLE tblcompanyapprover(fsCompanyID VARCHAR(40),fsCardID VARCHAR(40),fsName  VARCHAR(100) NOT NULL,fsTitle  VARCHAR(100) NOT NULL,PRIMARY KEY (fsCardID))");
        db.execSQL(tableCompany);
        db.execSQL(columnGroupTitleEtag);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A call with newVersion not greater than oldVersion changes nothing here.
        if (newVersion > oldVersion) {
            // Cases deliberately fall through, so a database at any version from 6 on runs every
            // later step in order up to case 31; only versions 1 to 5 stop early. Adding a new
            // version means adding its case after 31 and moving the final break below it.
            switch (oldVersion) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // Versions 1 to 5 are not migrated step by step: the old objects are dropped
                    // and onCreate rebuilds the current schema, so the break below must stay or
                    // the later steps would run on top of a fresh schema.
                    db.execSQL(dropTableQR);
                    db.execSQL(columnVersionCode);
                    db.execSQL(dropTableBigData);

                    db.execSQL(dropTableCardLib);
                    db.execSQL(dropTableCardImageData);

                    db.execSQL(columnFromId);
                    db.execSQL(dropTableCardItems);
                    db.execSQL(dropTableCardTrace);
                    db.execSQL(dropTableCardLib2);
                    db.execSQL(dropTableFoldCard);
                    db.execSQL(dropTableFoldName);
                    db.execSQL(dropTableUpdate);
                    db.execSQL(dropTableCardStatus2);
                    db.execSQL(dropTableCard2Pic);
                    db.execSQL(dropTableChatAttachFiles);
                    db.execSQL(dropTableChatStatus);
                    db.execSQL(dropTableGroup);
                    db.execSQL(columnDisplay);
                    db.execSQL(dropTriggerCard2Pic);
                    db.execSQL(dropTriggerChatAttach);
                    db.execSQL(dropViewMiPian);

                    onCreate(db);

                    break;
                case 6:
                    db.execSQL(upgradeVersion6Sql);
                case 7:
                    db.execSQL("ALTER TABLE tblchatstatus ADD fnSound INTEGER DEFAULT 0;");
                    normalizeNoSpaceValues(db);
                case 8:
                    db.execSQL("ALTER TABLE tblchatattachfiles ADD fsCheck VARCHAR(200);");
                    db.execSQL(viewMiPianQR);
                case 9:
                    db.execSQL(columnSide);
                case 10:
                    db.execSQL("ALTER TABLE tblchatattachfiles ADD fnTime INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE tblchatattachfiles ADD fnSize INTEGER DEFAULT 0");
                case 11:
                case 12:
                    db.execSQL(dropTriggerChat);
                case 13:
                    // Same text as in onCreate; a change to one copy must be made to the other.
                    db.execSQL("CREATE TABLE tbldefcode(fsKey VARCHAR(100) DEFAULT NULL, fsName VARCHAR(100) DEFAULT NULL,fsCode VARCHAR(100) DEFAULT NULL,fnType INTEGER PRIMARY KEY )");
                    db.execSQL("CREATE TABLE tblformatmobile(fsMobile VARCHAR(100), fsFormat VARCHAR(100), fnStatus INT, PRIMARY KEY (fsMobile))");
                case 14:
                case 15:
                case 16:
                case 17:
                    db.execSQL(columnGroupDetail);
                    db.execSQL(dropTriggerChatAttach);
                    db.execSQL(triggerCardOnDelete);
                case 18:
                    db.execSQL("ALTER TABLE tblchatattachfiles ADD fsSrcPath  VARCHAR(255)");
                    db.execSQL("ALTER TABLE tblchatattachfiles ADD fnSource  INT");
                case 19:
                case 20:
                    db.execSQL(dropViewMiPian);
                    db.execSQL(triggerChatAttachOnDelete);
                case 21:
                case 22:
                case 23:
                    db.execSQL(dropTableCard2Pic);
                    db.execSQL(tableCardStatus2);
                case 24:
                    db.execSQL(dropTableGroup);
                    db.execSQL(tableCardView);
                case 25:
                    db.execSQL(columnGroupCardID);
                case 26:
                    db.execSQL(columnGroupFold);
                case 27:
                    db.execSQL(columnCardCheckCode);
                    db.execSQL("CREATE TABLE tblusermobile(fsUserID VARCHAR(40),fsMobile VARCHAR(100) NOT NULL,fnStatus INT,PRIMARY KEY (fsMobile))");
                case 28:
                    db.execSQL(dropTableCompanyApprovers);
                    db.execSQL("CREATE TABLE tblcompanyapprover(fsCompanyID VARCHAR(40),fsCardID VARCHAR(40),fsName  VARCHAR(100) NOT NULL,fsTitle  VARCHAR(100) NOT NULL,PRIMARY KEY (fsCardID))");
                case 29:
                    db.execSQL(dropTableCompany);
                    db.execSQL(tableCompany);
                case 30:
                    db.execSQL("ALTER TABLE tblchatlog ADD fnMsgType INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE tblchatlog ADD fnMsgParam VARCHAR(255)");
                case 31:
                    db.execSQL(columnGroupTitleEtag);
                    break;
            }
        }
    }


    public void beginTransaction() {
        if (isDatabaseReady()) {
            database.beginTransaction();
        }
    }

    public void commitTransaction() {
        if (isDatabaseReady()) {
            try {
                database.setTransactionSuccessful();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // endTransaction runs in finally, so the transaction is closed even if marking it
                // successful throws; in that case SQLite rolls the work back. If the database
                // stops being ready between begin and commit, this block is skipped and
                // endTransaction is never called.
                database.endTransaction();
            }
        }
    }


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

    public void readCard(Cursor curCard, CardDetail cardDetail) {
        // Order matters below: getExIdByCardId uses the job that was just set, and
        // getCardLastOpTime uses the corporation, so each setter has to run before the lookup that
        // depends on it.
        cardDetail.defaults = 4;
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


    public int replaceNearCards(List<CardDetail> cardDetails) {

        if (!isDatabaseReady()) {
            return -1;
        }

        // Rows are scoped by currentCardId stored in fsUserID; the delete clears the whole
        // previous list before the new one is written.
        String[] nearTempData = new String[]{currentCardId};
        try {
            database //先删除
                    .delete("tblnearcard", "fsUserID= ?", nearTempData);
        } catch (Exception e) {
            // A failed delete is only logged, and the inserts still run, which can leave old rows
            // next to the new ones.
            e.printStackTrace();
        }

        int result = -1;
        try {
            // There is no transaction here. If an insert throws, rows already written stay and the
            // method returns -1. An empty list just clears the old rows and returns 0.
            for (int i = 0; i < cardDetails.size(); i++) {
                CardDetail cardDetail = cardDetails.get(i);
                ContentValues initialValues = new ContentValues();
                initialValues.put("fsCardID", cardDetail.getJob());
                initialValues.put("fsName", cardDetail.getSortKey());
                initialValues.put("fsCompanyName", cardDetail.getPrimaryName());
                initialValues.put("fdExDate", cardDetail.getModifyTimeStamp());
                // The list index is stored as fiSort so loadNearCards can return the rows in the
                // order they were given.
                initialValues.put("fiSort", i);
                initialValues.put("fi10", cardDetail.getFavCount());
                initialValues.put("fi11", cardDetail.getViewCount());
                initialValues.put("fi12", cardDetail.getShareCount());
                initialValues.put("fsUserID", currentCardId);

                database.insert("tblnearcard", "fsCompanyName", initialValues);
            }
            return 0;
        } catch (Exception e) {
        }
        return result;
    }


    public List<CardDetail> loadNearCards(String userId) {

        // At most 20 rows are returned, ordered by fiSort and then newest fdExDate first.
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
                        // fiSort is read back into templateId.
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
                // No rows, a query error or an unready database all give an empty list, never
                // null.
                listcardDetail = new ArrayList<>();

            } finally {
                closeCursor(curDatas);
            }
        }

        return listcardDetail;

    }


    public void loadCardDetails(CardDetail cardDetail) {
        if (isDatabaseReady()) {
            String sql = "select * from tblcardlib where fsCardID = ? ";
            String[] cardId = new String[]{cardDetail.getJob()};
            Cursor curDatas = null;
            try {
                curDatas = database.rawQuery(sql, cardId);
                // If no tblcardlib row matches, cardDetail is returned unchanged.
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


    public List<FieldData> loadTempCards(int side) {

        List<FieldData> cardParts;
        Cursor curDatas;
        // null means the database was unavailable; an empty list means it was available but had no
        // rows for this side, or the query failed.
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
            } catch (Exception localException) {
                localException.printStackTrace();
                cardParts = new ArrayList<>();
            } finally {
                closeCursor(curDatas);
            }
        }

        return cardParts;
    }

    public void saveTempCards(List<FieldData> cardParts, int side) {
        if (isDatabaseReady()) {
            String[] args = {Integer.toString(side), currentCardId};
            try {
                // Saving replaces every row for this side and user. A failed delete is only
                // logged, and the inserts still run.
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
                // Insert failures are not caught in this loop.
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

    private void deleteTempSide(int side) {
        // Takes the odd member of a pair and deletes it together with side - 1. For example, 11
        // gives "fiSide in (10, 11)" and 1 gives "fiSide in (0, 1)".
        String sql = "delete FROM tblcardtemp WHERE fiSide in (" +
                (side - 1) +
                ", " +
                side + ") AND fsUserID = " +
                escapeSql(currentCardId);

        database.execSQL(sql);
    }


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
                // replace() deletes any row that conflicts on a unique key and then inserts, so
                // saving an entry a second time overwrites it instead of failing.
                result = database.replace("tblbigdata", "fsBigDataID", initialValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public WebsiteEntry loadBigData(String cardId) {
        String[] paramsValues = new String[]{cardId};
        CardDetail cardDetail = new CardDetail();
        WebsiteEntry websiteEntry = new WebsiteEntry(cardDetail);
        Cursor curDatas = null;
        if (isDatabaseReady()) {
            try {
                // The lookup uses fsBigDataID, matched against the cardId argument, while
                // deleteBigData matches on fsCardID.
                curDatas = database.query("tblbigdata", null, "fsBigDataID = ? ",
                        paramsValues, null, null, null);

                // If no row is found, an empty WebsiteEntry is returned instead of null, and its
                // url is not set.
                if (curDatas != null && curDatas.getCount() > 0) {
                    curDatas.moveToFirst();
                    websiteEntry.url = cardId;
                    websiteEntry.title = curDatas.getString(curDatas.getColumnIndex("fbData"));
                    websiteEntry.note = curDatas.getString(curDatas.getColumnIndex("fsattr"));
                    websiteEntry.type = curDatas.getInt(curDatas.getColumnIndex("fnType"));
                }
            } catch (Exception e) {
                // On a query error the partly filled entry is discarded and the error is written
                // to a crash log with the "querybig_error" suffix.
                websiteEntry = new WebsiteEntry(cardDetail);
                CrashHandler.getInstance().saveCrashLogWithSuffix(e, "querybig_error");
            } finally {
                closeCursor(curDatas);
            }
        }

        return websiteEntry;
    }


    public long deleteBigData(String cardId) {
        long result;
        // Returns -1 when the database is unavailable, 0 when the delete throws, and otherwise the
        // number of rows deleted.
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


    public long saveCardImage(String cardId, AddressEntry addressEntry) {
        long result = -1;
        if (isDatabaseReady()) {
            ContentValues initialValues = new ContentValues();
            initialValues.put("fsBigDataID", addressEntry.street);
            initialValues.put("fsCardID", cardId);
            initialValues.put("fnside", addressEntry.type);
            initialValues.put("fbData", addressEntry.value);
            // Image data is always stored with fnEncrypt set to 0.
            initialValues.put("fnEncrypt", 0);
            try {
                result = database.replace("tblcardimagedata", "fnStatus", initialValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public long deleteCardImage(String cardId) {
        long result;
        // Returns -1 when the database is unavailable, 0 when the delete throws, and otherwise the
        // number of rows deleted.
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
                // An existing folder with the same key is overwritten instead of causing an error.
                result = database.replace("tblfoldname", "fsFoldID", initialValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public RequestOptions loadFolder(String id) {
        RequestOptions folders = null;
        // Returns null for an empty id, an unavailable database, no matching row or a query error.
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
        String localId = "";
        if (isDatabaseReady()) {
            String nfoldType;
            Cursor cFold = null;

            // The default folder is the row whose fnType is 10. If there are several, the first
            // row returned wins; if there are none, the result is "".
            nfoldType = Integer.toString(10);

            String[] args = {nfoldType};
            try {
                cFold = database.query("tblfoldname",
                        null, "fnType = ? ", args, null, null, null);

                if (cFold != null && cFold.getCount() > 0) {
                    cFold.moveToFirst();
                    localId = cFold.getString(cFold.getColumnIndex("fsFoldID"));
                }
            } catch (Exception localException) {
                localId = "";
            } finally {
                closeCursor(cFold);
            }
        }

        return localId;
    }


    public String getFoldIdForCard(String cardId) {
        String foldId = "";
        if (!isDatabaseReady()) {
            return foldId;
        }
        // A card with no tblfoldcard row falls back to the default folder id.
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
        } catch (Exception localException) {
            // A query error gives "", not the default folder id.
            foldId = "";
        } finally {
            closeCursor(curDatas);
        }

        return foldId;

    }


}
