package com.quavovo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import com.quavovo.model.Attribute;
import com.quavovo.model.CardData;
import com.quavovo.model.ChatMessage;
import com.quavovo.model.MessageItem;
import com.melmerix.util.PhoneValidator;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CardDatabase extends SQLiteOpenHelper
{
    public final String chatAttachTable;

    /**
     * Rethrows any Throwable without declaring it: the cast to T is unchecked and erased, so
     * checked exceptions pass through. The RuntimeException return type lets callers write "throw
     * sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
    private SQLiteDatabase database;

    String dropChatAttachDeleteTriggerSql;
    String dropChatFrom101TriggerSql;

    String cardId;
    String entityName;
    String approverName;
    String cardId2;
    String cardImageTable;
    String dropCardTableSql;
    String companyTableSql;
    String dropFoldCardTableSql;
    String dropFoldNameTableSql;
    String dropMiPianViewSql;
    String cardFoldTable;
    String cardItemTable2;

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

                // Old messages from the reused id are removed before the insert.
                deleteChatsFrom(exist.fromId);
            }
            else
            {
                data.hash = UUID.randomUUID().toString();
            }
            // url carries the same value as hash.
            data.url = data.hash;

            // With an empty msg, fileName keeps its default value.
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
                selection = "fnType" + " = " + type;
                // Returns whatever deleteWhere reports for this type. A type of zero or less
                // returns false without touching the table.
                hasMessage = deleteWhere(selection);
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

                // Only the first matching row is used; no match or an error returns null.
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
        // Fixed page size of 20 rows.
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
            // The column indexes read below follow the order of the select list above, so both
            // must change together.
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

                        // When the stored card is not in the library, fall back to the latest card
                        // of the same user id (column 7).
                        if(!isCardInLib(cardId))
                        {
                            cardId = getLatestCardId(cardId2);
                        }

                        // Rows with no usable card id are skipped, so a page can hold fewer than
                        // pageSize items.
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
                // Any failure returns null rather than a partial list; a not-ready database also
                // returns null, while no rows gives an empty list.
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

        // All items are written in one transaction, so a large batch is committed once.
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
        // replace inserts the row, or overwrites an existing row that conflicts on a unique key.
        database.replace("tblSupplyAndDemand", null, values);
    }

    /**
     * MessageItem fields are reused for these columns: title is the product id, tag the user id,
     * content the card id and url the price. querySupplyDemandPage reads them back the same way.
     */
    public void fillSupplyDemandValues(ContentValues values, MessageItem item)
    {
        values.put("fsProductId", item.title);
        values.put("fsUserID", item.tag);
        values.put("fsProductName", item.summary);

        values.put("fsCardID", item.content);
        values.put("fdCreateDate", item.sendTime);
        values.put("fnPublishType", item.state);
        values.put("fnPublisherType", item.kind);
        values.put("fnEntityType", item.priority);

        // URL lists are stored comma-joined and split again on read.
        values.put("fsThumbUrls", PhoneValidator.join(",", item.readers));
        values.put("fsOriginalUrls", PhoneValidator.join(",", item.receivers));

        values.put("fsPrice", item.url);
    }

    public void saveApprover(Attribute entity)
    {
        if (isDatabaseReady())
        {
            database.beginTransaction();

            ContentValues values = new ContentValues();
            // Attribute fields map as name to company id, value to card id, type to name and extra
            // to title; getApprovers reads them back in this mapping.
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

            // True only when at least one row was removed.
            if (result >= 1)
            {
                success = true;
            }
        }

        return success;
    }

    public List<Attribute> getApprovers(String companyId)
    {
        // Never returns null: a not-ready database or a failed query gives an empty list.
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

                        // Inserting at index 0 reverses the cursor order.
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
                // Returns the row id of the replaced row, or -1 if the database is not ready or
                // replace throws.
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
                        // Inserting at index 0 reverses the cursor order; an error leaves the ids
                        // gathered so far.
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

}
