package com.quavovo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AddressEntry;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardItem;
import com.quavovo.model.FileTask;
import com.quavovo.model.FolderInfo;
import com.quavovo.model.OperationResult;
import com.quavovo.model.SyncRecord;
import com.quavovo.model.WebsiteEntry;
import java.util.ArrayList;
import java.util.List;

/**
 * Card, folder, exchange, trace and refresh-time storage on top of SQLiteOpenHelper. Every method
 * checks isDatabaseReady() first and returns a neutral value (-1, 0, "" or an empty list) when it
 * fails. Most methods also catch exceptions and return that same kind of value, so a caller cannot
 * tell "not ready", "failed" and "nothing found" apart.
 */
public class CardDatabase extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    String cardTable;
    String exchangeTable;
    String cardId;
    String cardId2;
    String cardIdColumn2;
    String cardLibTable2;
    String cardItemTable;
    String cardImageTable;
    String companyTableSql;
    String bigDataTableSql;
    String cardItemTable2;
    String cardIdColumn3;
    String cardFoldTable;
    String cardUserColumn;
    String displayTypeColumn;
    String chatAttachDeleteTriggerSql;
    
    /**
     * Returns the user's folders ordered by fnSort, then by creation time. Each folder's card
     * count is filled in by a separate query per folder. Any exception discards the folders read
     * so far and returns an empty list.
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
                    // viewMode is passed through unchanged. Values other than 1, 2 or 3 give a
                    // count of 0.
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
     * Sets folder's card count to the number of rows the query returns. The count is 0 when
     * nothing matches, when viewMode is unknown, or when the query throws.
     */
    private void countFolderCards(String userId, FolderInfo folder, int viewMode) {
        Cursor cursor = null;
        if (!isDatabaseReady()) {
            return;
        }

        try {

            String querySQL;
            String[] queryArgs;
            // For the default folder (type 10), the left join with "tblfoldcard.fsCardID is NULL"
            // counts cards that are in no folder at all.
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
                // Mode 1 counts cards whose fsUserID differs from userId. Mode 2 counts the user's
                // own cards whose fnsource is in 11..19, 111..119 or 211..219. Mode 3 is the union
                // of both.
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
                    querySQL = leftSQL + " union " + leftSQLOfUser;
                    // The union has two placeholders, so userId is bound twice, once for each
                    // half.
                    queryArgs = new String[] { userId, userId };
                    break;
                // With no query, rawQuery either fails or returns nothing, and in both cases the
                // count ends as 0.
                default:
                    querySQL = null;
                    queryArgs = null;
                    break;
                }
            } else {
                // The WHERE test on tblfoldcard.fsFoldID drops the unmatched join rows, so this
                // behaves as an inner join: only cards linked to this folder are counted.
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
                    // Argument order must follow the placeholders: fold id, user, fold id, user.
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
                // getCount() materializes the whole result set, so the count costs as much as
                // reading every matching row.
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
     * Removes the folder and its card links together in one transaction, so neither delete is kept
     * without the other. Returns 0 on commit and -1 on failure or when the database is not ready.
     * The deleted row count is not returned.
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
            // The links in tblfoldcard go first; the folder name row goes after.
            database.delete("tblfoldcard", cardIdWhereClause, whereArgs);
            result = database
                    .delete("tblfoldname", cardIdWhereClause, whereArgs);
            db.setTransactionSuccessful();
            // This overwrites the row count from the delete above. Success is always reported as
            // 0.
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
     * Writes one trace row with replace, so an existing row that conflicts on the table's unique
     * key is removed first. Returns the new row id, or -1 if the write throws.
     */
    public long saveCardTrace(SyncRecord traceInfo) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        ContentValues values = new ContentValues();
        // This field-to-column mapping must stay the same as the reads in loadCardTraces and
        // loadRecentCardTraces.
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
     * Returns the number of rows deleted, 0 on error, and -1 only when the database is not ready.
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
     * All traces for generalId, newest fddate first. Errors give an empty list and are not logged.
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

    public List<SyncRecord> loadRecentCardTraces(String generalId, int count) {
        List<SyncRecord> result = new ArrayList<SyncRecord>();
        String querySQL = "select * from tblcardtrace where fsgeneralid = ? order by fddate desc";
        // A count of 0 means no limit. count is an int, so appending it adds only digits. In
        // SQLite a negative LIMIT also returns every row.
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
     * Records the refresh time for class info.getCount(). Only when that write succeeds are the
     * matching tblupdatestatus rows cleared, so a failed write leaves the pending status in place.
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
     * Returns the stored fdLastUpdate for the user and class, or 0 when there is no row or the
     * query fails. Only the first row is read.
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
     * Returns the number of rows updated, or -1 on error.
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
     * Rewrites a card completely. The old card row and all of its item, big-data and image rows
     * are deleted first. Then the emails, websites and addresses are saved, and the card row is
     * saved last. Nothing here runs in a transaction.
     */
    public long saveCard(CardDetail card) {
        long result = -1;
        if (!isDatabaseReady()) {
            return result;
        }
        
        long resultForItems = 0;
        
        String cardId = card.getJob() ;

        // Deleting first means items dropped from the new version of the card do not survive the
        // rewrite.
        deleteCard(cardId);

        // resultForItems holds the result of the last item written. A card with no items leaves it
        // at 0, and the card row is still saved.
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
     * Id of the user's card with the newest fdLastOpTime, or "" when there is none or the query
     * fails. userId is escaped and inlined instead of bound.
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
     * Same as getLatestCardId, but limited to cards whose fnsource is below 10 or in 101..109.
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
     * Returns 0 when the card does not exist or the query fails.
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
     * Deletes the card row, then its items, big data and images, all by cardId. The result is only
     * the number of tblcardlib rows removed. Returns 0 when the database is not ready.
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
     * Updates fnsource, then saves every email item again. When there are no emails, the update's
     * row count is returned. Otherwise the result of the last item saved is returned, and -1 stops
     * the loop.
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
     * Optionally saves the card, then optionally writes the exchange row. A null exInfo, or one
     * with neither flag set, returns 0. If the card save fails, -1 is returned before the exchange
     * row is touched.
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
                // Reset to -1 so that an exception from replace is reported as failure, not as the
                // card save's result.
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
     * Deletes the exchange row, the card it points to, and the traces keyed by this exchange id.
     * Only the tblcard row count is returned. Returns -1 when the database is not ready.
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

    public long deleteExchangeByPeer(String peerCardId) {
        long result = 0;
        if (!isDatabaseReady()) {
            return -1;
        }
        // The exchange id is resolved before anything is deleted. Traces are keyed by exchange id,
        // not card id.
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
     * Writes one item with fnOrder and fnStatus fixed at -1 and fnEncrypt at 0. Returns the row
     * id, or -1 when replace throws.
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
        values.put("fsAllPY", item.allPY);
        values.put("fsFirstPY", item.firstPY);
        values.put("fsAllPinHZ", item.allPinHZ);
        values.put("fsParentItemID", item.parentItemId);
        values.put("fnside", item.side);
        values.put("fnOrder", -1);
        values.put("fnStatus", -1);
        values.put("fsattri", item.attribute);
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
     * Returns the number of rows deleted, or -1 when the database is not ready or the delete
     * throws.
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
}
