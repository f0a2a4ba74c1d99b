package com.quavovo.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import com.quavovo.entity.Attach;
import com.quavovo.entity.CardInfo;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Per-user database helper. Every query runs on db, and the unparameterised queries filter by
 * mUserID, the current user.
 */
public class DBHelperUser extends SQLiteOpenHelper {
	// 当前用户
	private String mUserID;

	private SQLiteDatabase db;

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
				// Only sides 1 and 2 are assembled. Items and images whose side is any other
				// number are ignored.
				List<Face> listFaces = new ArrayList<Face>();
				// 获得这张名片下所有的items
				List<Item> listItems = getCardItems(cardID);
				// 获得这张名片下从服务器上下载到的或者编辑过的图片
				List<Face> listCardImages = getCardImageData(cardID);
				// 拼装卡片
				for (int index = 1; index <= 2; index++) {
					Face face = new Face();
					Parameter p = null;
					face.setNO(index);
					List<Item> iList = new ArrayList<Item>();
					if (listItems.size() > 0) {
						for (int j = 0; j < listItems.size(); j++) {
							Item item = listItems.get(j);
							String sXML = item.getsXML();
							// An item belongs to a face only when its side equals the face number.
							if (item.getSIDE() == index) {
								switch (item.getTP()) {
								// 基本资料
								case 1:
									// If several type 1 items share a side, the last one parsed
									// wins. A parse failure leaves P null.
									p = SAXPar(sXML);
									face.setP(p);
									break;
								// 多语言图片
								case 10:
								// Types 10–12 are left out of the item list on purpose because
								// they are shown at the top.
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
							// When several image rows share a side, the last one read wins.
							if (face.getNO() == image.getNO()) {
								face.setsG(image.getsG());
							}
						}
					}
					// A face with neither base parameters nor an image is dropped, so the card may
					// hold zero, one or two faces.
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
		// Reached when the card row does not exist or an exception occurred. A card with no faces
		// still returns non-null.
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
			// Stored attribute XML is a fragment. Wrapping it in <P> gives the parser a single
			// root element. Failure returns null.
			String s = "<P>" + sXML + "</P>";
			XmlSaxUtil mXmlSaxUtil = new XmlSaxUtil();
			Parameter p = mXmlSaxUtil.saxParameter(s);
			return p;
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
			Project pro = mXmlSaxUtil.saxProject(s);
			return pro;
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
				// count() always yields exactly one row, so the value alone decides the result.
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
						// Values of types 202–204 are stored as a key into the big-data table, and
						// the item text comes from there.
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
			// Any failure while reading, including a null result from the big-data lookup,
			// discards rows already read and returns an empty list.
			listItems = new ArrayList<Item>();
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return listItems;
	}

	public List<Item> getCardItems() {
		List<Item> listItems = new ArrayList<Item>();
		StringBuilder sb1 = new StringBuilder();
		sb1.append("select fsCardID from tblcardlib where fsUserID <> ");
		sb1.append("'" + mUserID + "'");
		StringBuilder sb2 = new StringBuilder();
		sb2.append("select fsCardID from tblcardlib where fsUserID = ");
		// Cards of other users are always included. The current user's own cards count only when
		// fnsource is in 11–19, 111–119 or 211–219. The union also removes duplicate card IDs.
		sb2.append("'" + mUserID + "' and (fnsource between 11 and 19 or fnsource between 111 and 119 or fnsource between 211 and 219)");
		StringBuilder sb3 = new StringBuilder();
		sb3.append(sb1);
		sb3.append(" union ");
		sb3.append(sb2);

		StringBuilder sb4 = new StringBuilder();
		// DISTINCT drops repeated type/value pairs per card. Only side 1 items of types 101, 102,
		// 179 and 181 are returned.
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
			// A query error gives null, while no match gives an empty list. Callers must handle
			// both.
			return null;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return listItems;
	}

	public String getCallCardId(String num) {
		String id = "";
		StringBuilder sb = new StringBuilder();
		sb.append("select fscardid from tblcarditems ");
		sb.append("where fnItemType in (179,181)");
		sb.append(" and fsitemvalue like ?");
		String sql = sb.toString();
		// The leading % makes this a suffix match, so "5678" matches any phone value ending in
		// 5678. Only the first matching row is used, and the row order is not specified.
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
		// Returns an empty string, never null, when nothing matches.
		return id;
	}

	/**
	 * 查询名片的类型
	 *
	 * @param cardID
	 * @return 查询不到时返回0
	 */
	public int getCardType(String cardID) {
		// 0 doubles as "not found" and "query failed".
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
		// The column is selected only to test that the row exists.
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

	public int insertUserConfig(SysConfig sysConfig) {
		int result = 0;
		// Values are positional, so their order must match the tbluserconfig column order. An
		// existing row with the same key is replaced.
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
		// A SysConfig is always returned. When no row exists its fields keep their defaults, and
		// iType is not set.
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
				// Only item types 100–199 carry font data.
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
		// An empty result is returned as null, not as an empty list.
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
			// Rows are ordered by side first, then newest expiry date. The first row is therefore
			// side 1 of the card with the latest fdExDate, when one exists.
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
		// null when userID is empty or no row matches.
		return s101;
	}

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
				// A read failure returns null, not a partial list.
				cardlist = null;
			} finally {
				cursor.close();
			}
		}
		return cardlist;
	}

	public boolean insertNeedUploadCard(PhotoCard card) {
		ContentValues values = new ContentValues();
		values.put("fsid", card.getsCardid());
		values.put("fsUserID", card.getsUserid());
		values.put("fsfilename1", card.getFrontPath());
		values.put("fsFileName2", card.getBackPath());
		values.put("fnsource", card.getiSource());
		long row = db.insert("tblcardpicture", null, values);
		// insert returns -1 on failure, which maps to false.
		return -1 != row;
	}

	public boolean delNeedUploadCard() {
		boolean result = true;
		// Deletes every pending upload row, whatever the user.
		String sql = " delete from tblcardpicture ";
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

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
		// OR REPLACE overwrites an existing log row that conflicts on a unique key, so
		// re-inserting the same chat updates it.
		String sql = "INSERT OR REPLACE INTO tblchatlog (fnID, "
				+ "fschatid, fsChatFromID, fsChatFrom101, fdChatDate, "
				+ "fnChatObj, fnLocalTime, fsSenderUserID, fsSenderCardID, "
				+ "fsSenderUser101, fsSenderUser102, fnSenderType, "
				+ "fsContactCardID, fsContact101, fnType, fnStatus, fsRemark )  "
				+ "VALUES  (" + chat.id + ", " + quote(chat.chatid) + ", "
				+ quote(chat.chatfromid) + ", " + quote(chat.s101) + ", "
				+ chat.chatdate + ", " + chat.chatobj + ", "
				+ chat.timestamp + ", " + quote(chat.senderid) + ", "
				+ quote(chat.senderid) + ", "
				+ quote(chat.sender101) + ", " + quote(chat.sender102)
				+ ", " + chat.sendertype + ", "
				+ quote(chat.contactcardid) + ", "
				+ quote(chat.contactcard101) + ", " + chat.type + ", "
				+ chat.iStatus + ", " + quote(chat.remark)
				+ " ) ";
		// The log row is written before the sync flag and attachments. A failure here throws, and
		// neither of those runs.
		db.execSQL(sql);
		// 设置同步flg
		ChatSyncFlg chatSyncFlg = new ChatSyncFlg();
		chatSyncFlg.chatfromid = chat.chatfromid;
		insertChatSyncFlg(chatSyncFlg, 2);
		// 更新附件
		if (chat.getAttachfiles() != null && chat.getAttachfiles().size() > 0) {
			for (Attach attach : chat.getAttachfiles()) {
				attach.sChatId = chat.chatid;
				// An attachment without its own resource ID falls back to the chat ID.
				if (TextUtils.isEmpty(attach.sResId)) {
					attach.sResId = chat.chatid;
				}
				insertChatAttach(attach);
			}
		}
	}

	public void insertChatAttach(Attach attach) {
		// OR IGNORE leaves an existing conflicting row untouched, so a repeated attachment insert
		// does not overwrite its status or paths.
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

	public boolean updateChatStatus(String chatFromID, int iStatus) {
		ContentValues values = new ContentValues();
		values.put("fnStatus", iStatus);
		// Only rows with fnChatObj = 1 are updated.
		String where = "fsChatFromID = " + quote(chatFromID)
				+ " AND fnChatObj = 1 ";
		int rows = db.update("tblchatlog", values, where, null);
		// Returns true only when exactly one row changed. Zero or several updated rows both give
		// false.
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
		// Swaps the client-generated chat ID for the server one and sets the status in the same
		// statement. Returns 0 on success and -1 on an SQL error.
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
		// A left join keeps system messages that have no matching card. Their fsItemValue
		// (peer101) is then null. Only side 1 items of type 101 are joined.
		sb.append("left join tblcarditems i on l.fsContactCardID = i.fsCardID ");
		sb.append("and i.fnItemType = 101 and i.fnSide = 1 ");
		sb.append(" WHERE fsChatFromID = 'systemid'");
		// Takes one page counted from the newest message. For pageno 2 and limitCount 20 the
		// offset is (2-1)*20 = 20, so rows 21 to 40 counted from the newest. pageno is expected to
		// start at 1; 0 gives a negative offset.
		sb.append(" ORDER BY fnID DESC " + " LIMIT " + (pageno - 1) * limitCount
				+ ", " + limitCount + " ) ");
		// The outer query flips the page back to ascending fnID, so messages come out oldest first
		// for display.
		sb.append(" ORDER BY fnID ASC ");
		String sql = sb.toString();
		Cursor cursor = db.rawQuery(sql, null);
		// 如果查询有结果, 解析结果
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					SystemMessage msg = new SystemMessage();
					// Column indexes follow the inner select list. Index 0 (fnID) is selected for
					// ordering but not read.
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
		// After reading, the "systemid" conversation's status is set to 0. That update only
		// touches rows with fnChatObj = 1.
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
		// Passes page 0 and false with no extra condition.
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
		// The extra condition limits results to messages older than the smallest fnID already
		// shown.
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
		// The sender filter is appended to the query as an extra condition.
		return getChatList(chatFromID, pageno, limitCount, true,
				" AND fsSenderUserID = " + quote(sendUserID));
	}

}
