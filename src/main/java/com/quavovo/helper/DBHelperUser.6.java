package com.quavovo.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import com.quavovo.entity.Attach;
import com.quavovo.entity.Chat;
import com.quavovo.entity.ChatMessage;
import com.quavovo.entity.ChatSyncFlg;
import com.quavovo.entity.Group;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelperUser extends SQLiteOpenHelper {

	private SQLiteDatabase db;

	// Chat log of a group, limited to the messages about one contact card.
	public ArrayList<Chat> getGroupContactChatList( String chatFromID,
			String contactCardID, int pageno, int limitCount ) {

		// Empty ids return null, not an empty list.
		if ( TextUtils.isEmpty(chatFromID) || TextUtils.isEmpty(contactCardID) ) {
			return null;
		}

		String andWhere = " AND " + "fsContactCardID" + " = "
				+ quote(contactCardID);

		// isAsc true counts pages from the oldest message, so page 0 holds the first limitCount
		// chats logged for this contact.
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
		String sort = " DESC ";
		if ( isAsc ) {
			sort = " ASC ";
		}
		ArrayList<Chat> chatList = new ArrayList<Chat>();

		// The inner query takes one page in the requested order, and the outer query puts that
		// page back in ascending _id order. For pageno 2 and limitCount 20 the offset is 40, so
		// rows 41 to 60 are taken. With DESC these are the 41st to 60th newest rows, still
		// returned oldest first.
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
					// Columns are read by position and must follow the select list; column 9 (_id)
					// is selected but not read.
					chat.id = cursor.getLong(0);
					chat.chatid = cursor.getString(1);
					chat.setiStatus(cursor.getInt(2));
					chat.setiChatobj(cursor.getInt(3));
					chat.setlChatdate(cursor.getLong(4));
					chat.setsRemark(cursor.getString(5));
					chat.sender101 = cursor.getString(6);
					chat.senderuserid = cursor.getString(7);
					chat.senderid = cursor.getString(8);
					// Taken from the argument rather than the row, since every row matches it.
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
		if ( attachKV != null && !attachKV.isEmpty() ) {
			for ( String chatID : attachKV.keySet() ) {
				// Only the first chat with a given chat ID receives the attachment list; later
				// duplicates get none.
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
		// The returned chats still hold the fnStatus they had before the read marking above.
		return chatList;
	}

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

	public int getGroupChatCount( String chatFromID, String senduserid ) {
		int count = 0;
		if ( TextUtils.isEmpty(chatFromID) ) {
			return count;
		}

		// Only chatFromID is checked for emptiness, not senduserid.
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
	 * Returns 0 when the query yields no row or fails.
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
		// A null or empty list gives null. Chats without attachments are absent from the map,
		// which may then be empty.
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
		// Drops the trailing comma; the list is non-empty here, so at least one ID precedes it.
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
		// Returns the number of rows updated, or -1 when the update throws.
		String where = "fsResID" + " = " + quote(resID);
		try {
			return db.update("tblchatattachfiles", values, where,
					null);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return -1;
	}

	public int updateAttach( String resID, Attach attach ) {
		ContentValues values = new ContentValues();
		values.put("fsChatID", attach.sChatId);
		values.put("fnStatus", attach.status);
		values.put("fsPath", attach.getFilePath());
		values.put("fsResID", attach.sResId);
		values.put("fsCheck", attach.getCheckstr());
		// Matches on the resID argument while fsResID is set from attach.sResId, so this call can
		// change the row's resource ID.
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
		if ( chatidList == null || chatidList.size() == 0 ) {
			return false;
		}

		StringBuffer sb = new StringBuffer();
		// Builds a fragment of the form fschatid IN (id1,id2), with each ID quoted.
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

	public boolean deleteChatByChatID( String chatID ) {
		if ( TextUtils.isEmpty(chatID) ) {
			return false;
		}

		String where = "fschatid" + " = " + quote(chatID);
		return this.deleteChat(where);
	}

	public boolean deleteChatByUserID( String userID ) {
		if ( TextUtils.isEmpty(userID) ) {
			return false;
		}

		String where = "fsChatFromID" + " = " + quote(userID);
		return this.deleteChat(where);
	}

	public boolean deleteChatBySendUserID( String userID, String sendUserID ) {
		if ( TextUtils.isEmpty(userID) ) {
			return false;
		}

		String where = "fsChatFromID" + " = " + quote(userID)
				+ " AND " + "fsSenderUserID" + " = "
				+ quote(sendUserID);
		return this.deleteChat(where);
	}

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
		// True only when at least one chat row is deleted; the attachment delete is not counted.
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

	private void deleteChatAttach( String where ) {
		if ( !TextUtils.isEmpty(where) ) {
			// SQLite names are case-insensitive, so fsChatID here is the same column as fschatid
			// in the chat-ID filters.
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
		// Counts unread rows (fnStatus 1) that either come from 'systemid' or have fnType 0 or 8
		// and fnChatObj 1. The parentheses make fnStatus = 1 apply to both alternatives.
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
			// Any failure yields 0, the same as no unread messages.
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
		// The first branch covers each conversation with fnType 11 or higher, with a fixed sort of
		// 10000 and no image. The second covers conversations below 11, joined to tblchatstatus so
		// that only those with a status row appear, and takes the group image where one exists.
		// Both branches must keep the seven columns in the order read below. The ORDER BY sits
		// inside the subquery; the union itself has none.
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
					// Collapses the type to 11, 8 or 0. In the second branch this is the largest
					// fnType of the conversation.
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

	public ChatSyncFlg getChatSyncFlg( String chatFromID ) {
		ChatSyncFlg chatSyncFlg = new ChatSyncFlg();

		// An empty id yields null. An id with no status row yields an object holding only
		// chatfromid and default fields.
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
		int sort = -1;

		if ( chatSyncFlg == null
				|| TextUtils.isEmpty(chatSyncFlg.chatfromid) ) {
			return sort;
		}
		sort = 0;

		// Any operateType other than 2 replaces.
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
			// Reads fnSort back because with INSERT OR IGNORE an existing row keeps its own value,
			// which may differ from chatSyncFlg.sort. Returns -1 on invalid input or failure, and
			// 0 when no row can be read.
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

	public int updateChatSort( String chatFromID, boolean isUp ) {
		int sort = -1;
		if ( TextUtils.isEmpty(chatFromID) ) {
			return sort;
		}
		try {
			sort = 0;
			// fnSort 1 places the conversation below those with a higher fnSort, since the person
			// list orders by fnSort descending. isUp sets it one above the current maximum, so 7
			// becomes 8. TBLCHATSTATUS is the same table.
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
				// Returned without reading back, so 1 comes back even when no row matched.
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

		// A replaced row loses its other columns, which take their defaults instead of keeping the
		// old values.
		String sql = " INSERT OR REPLACE INTO " + "tblchatstatus"
				+ "(" + "fsChatFromID" + ", " + "fnSound" + ")" + "  VALUES ("
				+ quote(chatFromID) + ", " + sound + "); ";
		db.execSQL(sql);
	}

	public int getChatSound( String chatFromID ) {
		// 0 when the id is empty or has no status row.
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
		// Returns 0 on success, and -1 for a null group or a failed statement.
		try {
			db.execSQL(sql);
			result = 0;
		} catch ( Exception e ) {
		}
		return result;
	}

	public int delGroup( String groupId ) {
		String where = "fsGroupID" + " = ? ";
		String[] whereValue = {groupId};
		int result = -1;
		try {
			// Returns the number of deleted rows, or -1 when the delete throws.
			result = db.delete("tblgroup", where, whereValue);
		} catch ( Exception e ) {
		}
		return result;
	}
}
