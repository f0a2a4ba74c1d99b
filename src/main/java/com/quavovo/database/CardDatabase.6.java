package com.quavovo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.ChatSummary;
import com.quavovo.util.ContactsManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class CardDatabase extends SQLiteOpenHelper {

	String cardId;
	String checkCode;
	String chatFromId;
	String chatKey;
	String pinyinColumns;
	String dropCardTableSql;
	String dropCardImageDataTableSql;
	String dropCardItemsTableSql;
	String dropFoldCardTableSql;
	String dropFoldNameTableSql;
	String dropCardTraceTableSql;
	String cardTable;
	String cardFoldTable;
	String cardItemTable;
	String cardItemTable2;
	String bigDataTableSql;
	private final String dbName;
	/**
	 * 数据库操作对象
	 */
	private SQLiteDatabase database;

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
			// attachment rows would move.
			database.execSQL(tblattchfiles);
		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		}
		
		String fschatfromid = "";
		// The sender columns are rewritten only when both hash and alias are non-empty. If either
		// is empty, both keep their stored values.
		if(!TextUtils.isEmpty(chat.hash) && !TextUtils.isEmpty(chat.alias)){
			fschatfromid = "fsChatFromID = " + escapeSql(chat.hash) + " , fsSenderUserID = " + escapeSql(chat.alias) + " , ";
		}
		String where = "";
		// A non-empty kind limits the update to the row stored under that fsChatFromID. Otherwise
		// every row with this fnLocalTime is updated.
		if(!TextUtils.isEmpty(chat.kind)){
			where = " and fsChatFromID = " + escapeSql(chat.kind);
		}

		sql.append("update tblchatlog set ").append(fschatfromid)
				.append(TextUtils.isEmpty(chat.bookId) ? "" : "fsChatFrom101 = " + escapeSql(chat.bookId) + " , fsSenderUser101 = " + escapeSql(chat.bookId) + " , ")
				.append("fschatid = ").append(escapeSql(chat.url))
				.append(" , fdChatDate = ").append(chat.time)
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

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT fnID, fschatid, fdChatDate, fsRemark, fsItemValue, fsContactCardID, fnType, fsChatFrom101, fsAddition ")
		   .append("FROM tblchatlog l left join tblcarditems i on l.fsContactCardID = i.fsCardID and i.fnItemType = ").append(101)
		   .append(" and i.fnSide = 1 ")
		   .append(" WHERE fsChatFromID = ").append(escapeSql("systemid"))
		   .append(" ORDER BY fdChatDate DESC ");
		// The page is 1-based here. For example, page 2 with size 20 gives LIMIT 20, 20, and page
		// 0 would give a negative offset.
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
							chatSummary.remark = getPushText(1033, new Object[]{chatSummary.itemValue});
							break;
						case 1035:
							chatSummary.itemValue = chatSummary.contactCardId;
							chatSummary.remark = getPushText(1035, new Object[]{chatSummary.itemValue});
							break;
						case 1036:
							chatSummary.remark = getPushText(1036, new Object[]{chatSummary.contactCardId});
							break;
						case 1045:
						case 1046:
						case 1047:
						case 1048:
						case 1049:
							// For these types, itemValue comes from fsChatFrom101 (column 7)
							// instead of the joined item value.
							chatSummary.itemValue = cs.getString(7);
							break;
						default:
							break;
							
					}
					chatSummary.category = 1;
					// Filtering happens after LIMIT, so a page can hold fewer than size entries,
					// even none. Any filterType other than 1061 or 1060 yields an empty list.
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

		// This runs after the cursor is closed, and also when the page is empty.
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
		switch(type){
			case 1033:
				String text = QuavovoApplication.getAppContext().getString(R.string.push_svr_others_change);
				// If the name is empty, the generic "someone" text is used and the format string
				// is not applied.
				pushText = !TextUtils.isEmpty((String)params[0]) ? String.format(text, (String)params[0]) : QuavovoApplication.getAppContext().getString(R.string.push_svr_others_change_someone);
				break;
			case 1035:
				text = QuavovoApplication.getAppContext().getString(R.string.push_svr_friend_contacts);
				ArrayList<String> mobiles = loadMobilesByFormat((String)params[0]);
				String energeticMobiles = "";
				if(mobiles != null && mobiles.size() > 0){
					// The first mobile that resolves to a non-empty display name wins. If none
					// resolves, the text is formatted with an empty name.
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
			// Returns null when the database is not ready, but "" when no row matches.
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

		// Size 0 turns off LIMIT in queryChats, so every unread row is returned.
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
	public ArrayList<CardData> getChatsBeforeLimit(String chatFromId, long lastTime, int limit, String url) {
		String urlsql = "select _id from tblchatlog where fschatid = " + escapeSql(url);
		if(!isDatabaseReady() || TextUtils.isEmpty(chatFromId)){
			return null;
		}
		// A lastTime of 0 means "no anchor" and returns the newest limit chats.
		if (lastTime == 0) {
			return queryChats(chatFromId, 0, limit, false, "");
		}
		// This keeps rows older than the anchor chat by _id and not later than lastTime. If url
		// matches no row, the subquery is NULL and the comparison matches nothing, so the list is
		// empty.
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

		// The page is 0-based here, unlike getChatListPage. For example, page 1 with size 10 gives
		// LIMIT 10, 10. A size of 0 or less drops the limit entirely.
		String limit = " LIMIT " + page*size + ", " + size;
		if(size <= 0){
			limit = "";
		}
		// The inner query picks the window in the requested order, and the outer query always
		// re-sorts it ascending. With DESC and size 10 you get the latest ten, returned oldest
		// first. ext is pasted in raw and must begin with AND.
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

					chat.setStatus(rawQuery.getInt(2));
					chat.setChatObj(rawQuery.getInt(3));
					chat.setChatDate(rawQuery.getLong(4));

					chat.setRemark(rawQuery.getString(5));
					chat.bookId = rawQuery.getString(6);
					
					chat.alias = rawQuery.getString(7);
					chat.mark = rawQuery.getString(8);
					// hash is set to the queried chatFromId, not read from a column. Column 9
					// (_id) is selected but not read.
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

		HashMap<String, ArrayList<AttachmentFile>> atts = getAttachmentsByChat(chats);
		//设置Items
		if(atts != null && !atts.isEmpty()){
			Set<String> keys = atts.keySet();
			Iterator<String> iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				// Only the first chat whose url matches gets the list. Later chats sharing that
				// url get no attachments.
				for(CardData chat : chats){
					if(key.equals(chat.url)){
						chat.setItems(atts.get(key));
						break;
					}
				}
			}
		}

		// This runs on every call, including for an empty result.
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

		// Unlike queryChats, there is no guard for pagesize <= 0. LIMIT n, 0 returns no rows.
		// Column positions differ from queryChats: 13 is fnMsgType and 14 is fnMsgParam.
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

					chat.setStatus(rawQuery.getInt(2));
					chat.setChatObj(rawQuery.getInt(3));
					chat.setChatDate(rawQuery.getLong(4));

					chat.setRemark(rawQuery.getString(5));
					chat.bookId = rawQuery.getString(6);
					
					chat.alias = rawQuery.getString(7);
					chat.mark = rawQuery.getString(8);
					// fileSize, errorCode and description are never set here, and updateChatStatus
					// is not called.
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

		String sql = " SELECT fnType, fsAddition FROM tblchatlog WHERE fsChatFromID = " + escapeSql(chatFromId) + " ORDER BY fdChatDate desc ";
		Cursor cs = database.rawQuery(sql, null);
		try {
			if(cs != null){
				int count = cs.getCount();
				if(count > 0){
					cardData = null;
					// Rows are walked newest first, and the loop stops at the first row with a
					// non-empty fsAddition. If every row is empty, the oldest row is returned.
					// Null means no rows or a query error.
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
	
	private int queryCount(String sql){
		int ret = 0;
		if(!isDatabaseReady()){
			return ret;
		}
		Cursor cursor = database.rawQuery(sql, null);
		try {
			if (cursor != null) {
				// Returns 0 when the query yields no row or throws.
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
		// This removes the trailing comma. It is safe because chats was checked to be non-empty
		// above.
		strIds.deleteCharAt(strIds.length() - 1);
		String sql = " SELECT fsChatID, fsResID, fsFileName, fnStatus, fsCheck, fnTime, fnSize,fsPath, fsSrcPath FROM tblchatattachfiles WHERE fsChatID IN (" + strIds.toString() + ")";
		Cursor cs = database.rawQuery(sql, null);
		try {
			if(cs != null){
				while (cs.moveToNext()) {
					AttachmentFile attachmentFile = new AttachmentFile(cs.getString(1), cs.getString(2), cs.getString(4), cs.getString(7));
					attachmentFile.url = cs.getString(0);
					attachmentFile.status = cs.getInt(3);
					attachmentFile.setTime(cs.getInt(5));
					attachmentFile.setSize(cs.getInt(6));
					attachmentFile.sourceUrl = cs.getString(8);
					
					// Attachments are grouped by fsChatID, so one chat can carry several files.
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
			// Returns 0 when the database is not ready and -1 on error. The other update methods
			// return -1 for both.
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
		// fsResID is replaced by folder, so later lookups by the old resId no longer match this
		// row.
		contentvalues.put("fsResID", attachmentFile.folder);
		contentvalues.put("fsCheck", attachmentFile.getChecksum());
		// An empty fileName keeps the stored one.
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
	 * Returns the number of rows changed, or -1 when the database is not ready or the update
	 * throws.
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
	/**
	 * Same as updateAttachmentResId but also rewrites fsPath.
	 */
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

		// The where text is a tblchatlog condition and is reused inside the attachment delete
		// subquery.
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

		// contactCardId is not checked for empty. An empty value restricts the delete to rows
		// whose fsContactCardID matches that value.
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
	
	private boolean deleteWhere(String where){
		boolean result = true;
		if(!isDatabaseReady() || TextUtils.isEmpty(where)){
			result = false;
		}else{
			//先删除chat的附件
			deleteAttachmentsWhere(where);
			//后删除聊天
			int row = database.delete("tblchatlog", where, null);
			// Returns false when no chat row matched, even if the statement succeeded.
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

		// Attachments whose fsChatID occurs more than once in tblchatlog are kept, because another
		// chat row still refers to them.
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
			
			// A count of 0 (no such chat) or a failed query also counts as unique. Only a database
			// that is not ready returns false without querying.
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
		// System messages count whenever fnStatus is 1. Other chats count only when fnChatObj is
		// also 1.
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
}
