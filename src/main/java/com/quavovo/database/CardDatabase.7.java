package com.quavovo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardInfo;
import com.quavovo.model.ChatMessage;
import com.quavovo.model.PageData;
import com.quavovo.model.Schedule;
import com.quavovo.util.CustomBase;
import com.quavovo.util.StringUtils;
import java.util.ArrayList;

/**
 * SQLite helper for chat logs, per-chat status, groups, companies and contact search. Every method
 * checks isDatabaseReady before using the connection, except getChatSound.
 */
public class CardDatabase extends SQLiteOpenHelper {

    String dropUpdateTableSql;
    String dropUpdateStatusTableSql;
    String dropCardPictureTableSql;
    String dropChatAttachFilesTableSql;
    String dropChatStatusTableSql;
    String dropGroupTableSql;
    String cardId;
    String cardUserColumn;
    String cardTable;
    String cardLibTable2;
    String cardImageTable;
    String checkCode;
    String approverName;
    String entityName;
    private SQLiteDatabase database;// 获取数据连接对象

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
		// The system chat and user chats are joined with UNION ALL, so both halves must keep the
		// same nine columns in the same order. User chats need a tblchatstatus row to appear.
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
						msg.fromId = cursor.getString(0);
						msg.name = cursor.getString(1);
						msg.sendTime = cursor.getLong(2);
						final int msgtype = cursor.getInt(3);
						// In Java, continue inside a switch goes to the next cursor row, so these
						// types never reach list.add.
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
							// Types 11 and up map to 200, types below 11 keep their own value, and
							// 8, 9, 201 and 202 map to 100 and take retryState from the group's
							// fnGroupType.
							if (msgtype >= 11 && msgtype != 201 && msgtype != 202) {
								msg.direction = 200;
							} else if (msgtype != 8 && msgtype != 9 && msgtype != 201 && msgtype != 202) {
								msg.direction = msgtype;
							} else {
								msg.direction = 100;
								// getGroup runs its own query while this cursor stays open on the
								// same connection.
								CardInfo card = getGroup(cursor.getString(0));
								if (null != card) {
									msg.retryState = card.viewCount;
								}
							}
							// Columns follow the SELECT list: 5 is the count of rows with
							// fnChatObj = 1 and fnStatus = 1, 7 is the chat sort (10000 for the
							// system chat), 8 is the group image.
							msg.extra = cursor.getString(4);
							msg.readState = cursor.getInt(5);
							msg.content = cursor.getString(6);
							msg.sendStatus = cursor.getInt(7);
							msg.chatId = cursor.getString(8);
							list.add(msg);
						}
					}
					// On an exception the rows read so far are still returned by the last line.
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
            final String querychatstatusSql = " SELECT fnStartID, fnEndID, fnMaxID, fnSort, fnSound " + "   FROM tblchatstatus " + "  WHERE fsChatFromID = " + escapeSql(readId);
            final Cursor cursor = database.rawQuery(querychatstatusSql, null);
            if (null != cursor) {
                try {
                    // With no stored row the object is still returned, holding only the name; null
                    // comes back only when the database is not ready, the id is empty or the query
                    // fails.
                    if (cursor.moveToNext()) {
                        status.name = readId;
                        status.startTime = cursor.getInt(0);
                        status.endTime = cursor.getInt(1);
                        status.duration = cursor.getInt(2);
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
            // Any value other than 1 or 2 keeps INSERT OR REPLACE.
            switch (replaceAbout) {
            case 1:
                insertActor = " INSERT OR REPLACE INTO ";
                break;
            case 2:
                insertActor = " INSERT OR IGNORE INTO ";
                break;
            }
            // Fields are stored as name→fsChatFromID, startTime→fnStartID, endTime→fnEndID,
            // duration→fnMaxID, mode→fnSort, priority→fnSound.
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
			
			// Pinning gives the highest fnSort in the table plus one; with a current maximum of 5
			// this chat gets 6. Unpinning resets it to 1.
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
						// A missing row is left unchanged by the UPDATE and gives 0 here.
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
			// Unpinning always reports 1, the value just written.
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
			// Since getChatStatus returns an object even when no row exists, the insert branch is
			// reached only when that query fails.
			if (null != getChatStatus(userid)) {
				// update语句：id存在，直接update
				ContentValues cv = new ContentValues();
				cv.put("fnSound", sound);
				database.update("tblchatstatus", cv, "fsChatFromID=?",
						new String[] { userid });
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
				// 1 is the default when no row exists or the query fails.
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
		// 1 is returned when the database is not ready or the id is empty; a global setting of 0
		// overrides every per-chat setting.
		int sound = 1;
		if (isDatabaseReady() && !TextUtils.isEmpty(fromId)) {
			sound = QuavovoApplication.getDataHelper().getConfig().getSoundMode();
			if (sound != 0) {
				sound = getChatSound(fromId);
			}
		}
		return sound;
	}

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

            // replace rewrites the whole row, so columns not put here fall back to their defaults.
            // fsMyCardID comes from bgColor here but from the cardid argument in insertGroups.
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
            // All rows are written in one transaction; the result is 0 whatever the number of
            // rows.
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
        // The result of insertGroups is ignored, so this always returns 0.
        insertGroups(groups, cardid);
        return 0;
    }

    public long upsertGroup(CardInfo group) {
        long rst = -1;
        if (isDatabaseReady() && group != null) {
            ContentValues cv = new ContentValues();
            cv.put("fnMemLevel", group.isDefault);
            cv.put("fsGroupNo", group.company);
            cv.put("fnGroupType", group.viewCount);
            cv.put("fsUserID", group.phone);
            // Empty title or bgColor is not written, so a partial record keeps the stored name and
            // card id.
            if (!TextUtils.isEmpty(group.title))
                cv.put("fsName", group.title);
            if (!TextUtils.isEmpty(group.bgColor))
                cv.put("fsMyCardID", group.bgColor);
            rst = database.update("tblgroup", cv, "fsGroupID = ?", new String[] { group.cardId });
            // 0 rows updated means no such group; the full record is then written with replace,
            // returning its row id or -1.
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
            // BETWEEN is inclusive, so types 100 and 170 are both updated.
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
        // Other groups of the same user with the same type (112 or 113) revert to 111, while this
        // group keeps its type. Returns the number of rows changed.
        if (isDatabaseReady() && group != null && (group.viewCount == 113 || group.viewCount == 112)) {
            ContentValues cv = new ContentValues();
            cv.put("fnGroupType", 111);
            StringBuffer buf = new StringBuffer();
            buf.append("fnGroupType").append(" = ? and ").append("fsUserID").append(" = ? and ").append("fsGroupID").append(" <> ?");
            rst = (int) database.update("tblgroup", cv, buf.toString(), new String[] { Integer.toString(group.viewCount), fsUserid, group.cardId });
        }

        return rst;
    }

    public long deleteGroup(String fsId) {
        // Returns 0 when the database is not ready, -1 on failure, otherwise the number of rows
        // deleted.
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
						// Columns are read by name, so the column order of select * does not
						// matter. Returns null when no row matches or the query fails.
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
            cv.put("fsCompanyID", page.id);
            cv.put("fsCompanyName", page.name);
            cv.put("fsCardID", page.title);
            cv.put("fsContacts", page.subject);
            cv.put("fsTel", page.remark);
            try {
                // Exceptions are swallowed, so -1 means either not ready or a failed write.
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
        String sqlPinyin = StringUtils.toPinyin(condition);
        String sqlIgnorePY = StringUtils.ignorePinyin(condition);
        int flag = 0;// 0-两种转换都与输入相同 1-只有一种不同 2-两种都不同
        // The flag says how many distinct spellings to search. With flag 1 one conversion equals
        // the input, so searching both conversions still covers the original text.
        if (sqlPinyin.equals(condition) && sqlIgnorePY.equals(condition)) {
            flag = 0;
        } else if (sqlPinyin.equals(condition) || sqlIgnorePY.equals(condition)) {
            flag = 1;
        } else {
            flag = 2;
        }
        CustomBase.log("flag = " + flag);
        // All generated conditions are wrapped as one subquery, joined by entityName, and passed
        // to queryCardRecords.
        StringBuffer sb = new StringBuffer("select * from (");
        switch (flag) {
        case 0:
            sb.append(buildSearchCondition(condition));
            break;
        case 1:
            sb.append(buildSearchCondition(sqlPinyin));
            sb.append(entityName);
            sb.append(buildSearchCondition(sqlIgnorePY));
            break;
        case 2:
            sb.append(buildSearchCondition(condition));
            sb.append(entityName);
            sb.append(buildSearchCondition(sqlPinyin));
            sb.append(entityName);
            sb.append(buildSearchCondition(sqlIgnorePY));
            break;
        }
        sb.append(")");
        CustomBase.log(sb.toString());
        ArrayList<CardDetail> contactlist = queryCardRecords(sb.toString());
        return contactlist;
    }

    private String buildSearchCondition(String condition) {
        // 组合一个可能符合的where语句，以提取数据
        // sql 可以有两种形式: 模糊查询(condition) || a and b and c
        // 单引号转义，避免破坏sql
        condition = condition.replace("'", "''");
        final String[] names = condition.split(" ");
        // 去掉空格后的前缀匹配
        final String sqlAny = "'" + condition.replaceAll(" ", "") + "%' ";
        // a and b and c形式
        String sqlAll = "'";
        String sqlIn = "'%";
        String s101102PPart = "";// s101102_pyhz 条件
        String s101102Part = "";

        // For "ab cd": sqlAny = 'abcd%', sqlAll = 'ab%cd%' (prefix, words in order), sqlIn =
        // '%ab%cd%' (anywhere, words in order). Splitting on a single space means two spaces in a
        // row yield an empty word and a doubled %.
        for (int i = 0; i < names.length; i++) {
            sqlAll += names[i] + "%";
            sqlIn += names[i] + "%";
            if (i == 0) {
                // The s101102 parts need each word somewhere in the column, in any order: " and (
                // s101102 LIKE '%ab%' AND  s101102 LIKE '%cd%')".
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

        // With one word sqlAny equals sqlAll, which the next clause already tests on s101_fpy, so
        // the extra clause is only added for several words.
        if (names.length > 1) {
            sbGroupBasic.append(approverName).append(" s101_fpy like ").append(sqlAny);
            sbGroupBasic.append(entityName);
        }

        sbGroupBasic.append(approverName).append(" s101_allpy like ").append(sqlAll);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" s101_fpy like ").append(sqlAll);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" s101 like ").append(sqlAll);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" s101_all like ").append(sqlIn);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" s102_all like ").append(sqlAll);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" s102_all like ").append(sqlIn);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" s101_pyhz_all like ").append(sqlAll);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" s101_pyhz_all like ").append(sqlIn);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" s102_pyhz_all like ").append(sqlAll);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" s102_pyhz_all like ").append(sqlIn);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" s101102_pyhz like ").append(sqlIn);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" fsTel like ").append(sqlAll);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" fsTel like ").append(sqlIn);
        sbGroupBasic.append(entityName);

        sbGroupBasic.append(approverName).append(" fsMobile like ").append(sqlAll);
        sbGroupBasic.append(entityName);

        // No entityName follows the last fixed clause: entityName only goes between clauses, so
        // the result starts with approverName and has no trailing separator.
        sbGroupBasic.append(approverName).append(" fsMobile like ").append(sqlIn);

        // 多个关键词时，要求每个关键词都出现在 s101102 或 s101102_pyhz 中
        if (names.length > 1) {
            sbGroupBasic.append(entityName);
            sbGroupBasic.append(approverName).append(s101102Part);
            sbGroupBasic.append(entityName);
            sbGroupBasic.append(approverName).append(s101102PPart);
        }

        return sbGroupBasic.toString();
    }
}
