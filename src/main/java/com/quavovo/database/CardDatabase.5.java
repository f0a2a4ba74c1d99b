package com.quavovo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import com.quavovo.model2.Element;
import com.quavovo.model2.TextItem;
import com.quavovo.model2.TextStyle;
import com.quavovo.model.AlbumInfo;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardBundle;
import com.quavovo.model.CardData;
import com.quavovo.model.Category;
import com.quavovo.model.Schedule;
import com.quavovo.model.WebsiteEntry;
import com.quavovo.data.index.LoginInfo;
import com.quavovo.util.CrashHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store for card items, card images, user configuration, picture albums, chat
 * messages and chat attachments. Every public method first checks isDatabaseReady and returns its
 * default (empty, false, -1, 0 or null) when that check fails.
 */
public class CardDatabase extends SQLiteOpenHelper
{
	private final String databaseName;
	private String currentCardId;
	String cardTable;
	String cardItemTable2;
	String cardImageTable;
	String cardId;
	String dropNearCardTableSql;
	public final String cardLibTable;
	public final String userConfigTable;
	public final String chatLogTable;
	public final String chatAttachTable;
	String cardIdColumn;
	String dropBigDataTableSql;
	String allPinyinColumn;

	private SQLiteDatabase database;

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

			// Only item types 101 to 200 inclusive whose attribute holds a non-null <f> element
			// are read. Text comes from fsItemValue and value from fsattri.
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
				// Any failure discards rows already read, so callers get an empty list rather than
				// a partial one.
				list = new ArrayList<TextItem>();
			} finally {
				closeCursor(cur);
			}
		}

		return list;
	}
	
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
						// Columns map onto TextItem fields: item id to title, parent id to
						// description, type to index, FNORDER to startIndex, FSATTRI to value and
						// FNSIDE to endIndex.
						item.setTitle(cur.getString(0));
						item.setDescription(cur.getString(1));
						int type = cur.getInt(2);
						item.setIndex(type);
						
						String cont = cur.getString(3);
						// For types 202 to 204 the stored value is a key passed to loadBigData.
						// The item text becomes that entry's title rather than the raw value.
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
				
				// As with the batch query, a failure returns an empty list and never partial rows.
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
				String sql = "select fscardid from tblcarditems where fnItemType in (179,181) and fsitemvalue like ?";

				// Only a leading wildcard is added, so this is a suffix match: a stored value
				// ending with itemValue is found. Only the first matching card id is returned. ""
				// means no match, no database or an error.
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

					// select * returns every column, so the needed ones are looked up by name.
					// fnside becomes the element type and fbData its label.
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

	public String getCardImageData(String cardId) {
		String data = "";
		if (isDatabaseReady()) {
			Cursor cur = null;
			try {
				// Only side 1 image data is read. Returns "" when there is none.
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
	
	public long updateCardImageData(String cardId, String data) {
		long ret = -1;
		if (isDatabaseReady()) {
			try {
				String[] arrayOfString = new String[1];
				arrayOfString[0] = (cardId);

				ContentValues values = new ContentValues();
				values.put("fbData", data);
				
				// Only the side 1 row is updated, and nothing is inserted when it is missing. 0
				// means no such row; -1 means no database or an error.
				ret = database.update("tblcardimagedata", values, "fsCardID = ? and fnside= 1", arrayOfString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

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
				// The presence of a row is enough; the selected time is never read. Also false on
				// error.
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

				// flag turns -1 only when an exception escapes, such as one from getProfile().
				// saveUserConfig reports SQL failures through its return value, which this method
				// does not read.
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

			// Values are bound by position, so their order must match the table's column order:
			// type, value, description, count. getUserConfig reads them back as fnType, fsValue,
			// fsConfigParam3 and fnConfigParam1.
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

	public Category getUserConfig(int listType) {
		// A missing row yields an empty Category whose id is unset. The result is never null.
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
	
	public void clearUserConfigs() {
		if (isDatabaseReady()) {
			// Removes exactly the two entries that saveUserConfigSet writes.
			deleteUserConfig(103);
			deleteUserConfig(104);
		}
	}

	public List<LoginInfo> getCardSummaries(ArrayList<String> cardIds) {
		List<LoginInfo> lis = new ArrayList<LoginInfo>();

		if (isDatabaseReady()) {
			List<TextItem> items = loadItemsByCardIds(cardIds);

			if (items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					LoginInfo li = new LoginInfo();
					
					TextItem item = items.get(i);
					// The fsattri markup supplies the login count (bold) and the token (font
					// name). The item text becomes the user name.
					TextStyle ts = parseXmlElement(item.getValue());
					li.setLoginCount(ts.getBold());
					li.setToken(ts.getFontName());
					li.setUserName(item.getText());

					lis.add(li);
				}
			}

			// Callers see two empty results: null when the database is ready but no item matched,
			// and an empty list when the database is not ready.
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
			Cursor cur = database.rawQuery("SELECT * FROM tblcardpicture order by fnsource", null);
			if (cur != null) {
				try {
					while (cur.moveToNext()) {
						AlbumInfo apt = new AlbumInfo();
						// Columns are read by position, so the table's order must stay fsCardID,
						// fsfilename1, fsFileName2, fnsource, as saveCardPicture writes them.
						apt.setLink(cur.getString(0));
						apt.setAuthor(cur.getString(1));
						apt.setCover(cur.getString(2));
						apt.kind = cur.getInt(3);

						if (onlyReturnExist) {
							// The fsfilename1 path is checked first, and fsFileName2 is used only
							// when it is empty. Rows whose file does not exist on disk are
							// skipped.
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
					// A read error returns null, while an unavailable database returns an empty
					// list.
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

			// replace inserts the row or overwrites one that clashes on a unique key. -1 means the
			// write failed.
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
			String sql = " DELETE FROM tblcardpicture WHERE "
					+ "fsfilename1" + " = ?";

			try {
				// Returns true whenever the statement runs, even if no row had that file name.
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

			database.replace("tblchatlog", null, values);

			//保存名片id状态
			Schedule order = new Schedule();
			order.name = webentry.hash;
			// After the message is saved, the sender's chat status is stored with value 2.
			saveChatStatus(order, 2);

			if (webentry.getItems() != null && webentry.getItems().size() > 0) {
				for (AttachmentFile info : webentry.getItems()) {
					// Each attachment is tied to the message's chat id. An empty folder also falls
					// back to that id, and the folder then becomes the fsResID key in
					// replaceAttachment.
					info.url = webentry.url;

					if (TextUtils.isEmpty(info.folder)) {
						info.folder = webentry.url;
					}

					// Attachments of messages whose fnChatObj value is 0 or 3 go through
					// saveAttachmentIfPending, so an existing row with status 2 keeps its data.
					// Attachments of other messages overwrite the row unconditionally.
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
			// An empty id returns false without querying.
			if(!TextUtils.isEmpty(webentryId)){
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

			// A missing row leaves result at 0, so new attachments are always written. Only a
			// stored status of exactly 2 blocks the write.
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
						// Columns are read by position: 0 fsResID, 1 fsFileName, 3 fsCheck, 5
						// fnSize, 6 fsPath and 7 the repeated fnStatus. Returns null for an empty
						// id or when no row matches.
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
		// 2 is returned when the id is empty, no row exists or the query fails.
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

			// 1060 excludes message types 1045 to 1049, 1061 selects only those types, and any
			// other value updates every match. All three cases are limited to this sender's rows
			// with fnChatObj = 1.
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

			// True only when at least one row changed.
			result = (0 < test) ? true : false;
		}

		return result;
	}
	
	public int updateChatMessage(String oldId, CardData webentry) {
		int ret = -1;

		if (isDatabaseReady()) {
			// Moves the record from oldId to the new chat id, together with its id, date and
			// status. Returns 0 whenever the statement runs, even if no row had oldId.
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

	public int resetPendingChatStatus() {
		int ret = -1;
		if (isDatabaseReady()) {
			try {
				// Only rows with fnStatus 1 and fnChatObj 0 change, to -1. Every other status is
				// left as is.
				database.execSQL("update tblchatlog set fnStatus = -1 where fnStatus = 1 and fnChatObj = 0");
				
				ret = 0;
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
		return ret;
	}
}
