package com.quavovo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardItem;
import com.quavovo.model.LabeledValue;
import com.quavovo.model.RequestOptions;
import com.quavovo.model.CardStyle;
import com.quavovo.model2.FieldGroup;
import com.quavovo.model2.Element;
import com.quavovo.model2.Placement;
import com.quavovo.model2.TextItem;
import com.quavovo.model2.TextStyle;
import com.quavovo.util.CrashHandler;
import com.quavovo.util.XmlParser;
import java.util.ArrayList;
import java.util.List;

public class CardDatabase extends SQLiteOpenHelper {

	private final String itemTableName;
	private final String cardSourceFilter;
	private final String databaseName;
	private String currentCardId;
	String cardId;
	String detailColumn;
	String allPinyinColumn;
	String cardIdColumn3;
	String cardItemTable;
	String cardViewTable;
	String chatFrom101TriggerSql;
	String cardPictureDeleteTriggerSql;
	String chatAttachDeleteTriggerSql;
	String companyTableSql;
	String lastOpTimeColumn;
	String dropCompanyApproverTableSql;
	String dropWaveTableSql;
	String sideColumn;
	String folderIdColumn;
	String attributeColumn;
	String displayTypeColumn;
	String miPianViewExtendedSql;
	private SQLiteDatabase database;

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
			// Callers get an empty item when nothing matches but null when the query throws; only
			// the first matching row is read.
			itemInfo = null;
		} finally {
			closeCursor(resultQuery);
		}
		return itemInfo;
	}

	/**
	 * Returns 0 when the card is missing, the database is not ready or the query fails.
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
	 * Reads tblcardlib by card ID; getCardLastOpTime reads tblcard by external ID. Both return 0
	 * when nothing matches.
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
	 * Returns "" when the ID is unknown or the query fails; the exception is not logged.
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
			// replace keys on fsid: label goes to fsid, value to fsFoldID, extra to fsCardID.
			// Returns the row ID, or -1 if the write failed or the database is not ready.
			resCode = this.database.replace("tblfoldcard", "fsid", values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resCode;
	}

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
			// Returns the number of rows removed; 0 when nothing matched or the database is not
			// ready.
			resCode = database.delete("tblfoldcard", "fsid = ? ", witheClause);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resCode;
	}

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
			// An unknown folder leaves tblfoldcard unchanged and returns -1.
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
			// Counts only the user's own cards with sources below 10, 101-109 or 201-209; the
			// ordering has no effect on the count.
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

	public CardDetail getCardInfo(String cardId) {
		CardDetail cardInfo = new CardDetail();
		if (!isDatabaseReady()){
			return cardInfo;
		}
		String[] values = new String[1];
		values[0] = cardId;
		Cursor cursor;
		cursor = null;
		// The ID is set before the query, so the result carries it even when no row matches or the
		// query fails.
		cardInfo.setJob(cardId);
		try {
			String sql = "select * from tblcardlib where fsCardID = ? ";
			cursor = database.rawQuery(sql, values);
			if (cursor != null && cursor.moveToFirst()) {
				// Order matters: the row is read first, then photo status and style may adjust the
				// fields it set.
				readCard(cursor, cardInfo);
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

	
	public CardDetail getCardPreview(String cardId) {
		Cursor cursor;
		cursor = null;
		CardDetail cardInfo = new CardDetail();
		
		// defaults is set before the readiness check, so even the fallback result carries 4.
		cardInfo.defaults = 4;
		if (!isDatabaseReady()){
			return cardInfo;
		}
		// The query is built by concatenation, so the ID goes through escapeSql. Column indices
		// below follow this SELECT list, and reordering it shifts every getter.
		String sql = " SELECT fsCardID, fnSource, fnType, time, fsFoldID, s101, s102, S101_pyhz, fsUserID, fsExID FROM view_mipian WHERE fsCardID = "
				+ escapeSql(cardId);
		try {
			cursor = database.rawQuery(sql, null);

			if (cursor != null && cursor.getCount() > 0) {
				// If several rows match, each overwrites the fields, so the last row wins.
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

		} catch (Exception e1) {
			e1.printStackTrace();
			return cardInfo;
		} finally {
			this.closeCursor(cursor);
		}
		return cardInfo;
	}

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

		// Counts the user's own cards with sources 11-19, 111-119 or 211-219 plus every card of
		// other users. UNION drops identical rows, and the two placeholders bind in order, both to
		// userId.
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
			String sql = "select fnItemType,fsItemValue,fsAllPinHZ from tblcarditems where (fnItemType in (101, 102, 179, 133)) and fnside = 1 and fsCardID = ? order by fsAllPinHZ, fsItemID";
			cursor = database.rawQuery(sql, new String[] { String.valueOf(detail.getJob()) });
			if (cursor != null && cursor.getCount() > 0) {
				// Later rows overwrite earlier ones of the same type, so for repeated types the
				// last row in fsAllPinHZ, fsItemID order wins.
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
			// This runs after the loop and may replace the sort key set from type 101 with the
			// front-side 101 value of either side's rows.
			loadCardStyle(detail);
			// The modify time is filled with fdExDate from tblcard, not a modification stamp; it
			// is 0 when tblcard has no row.
			detail.setModifyTime(getCardExpireDate(detail.getJob()));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeCursor(cursor);
		}
	}

	public CardDetail findCardByRef(CardStyle box) {
		// Returns null for an empty watermark or when any query fails.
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
				// With no matching items the whole card row is read instead, and the photo status
				// is applied a second time after getCardInfo.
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

	private void loadCardStyle(CardDetail detail) {
		Cursor cursor = null;
		if (!isDatabaseReady()){
			return;
		}
		try {
			// Rows come ordered by type, then side descending, so side 1 rows are read last and
			// overwrite side 2 values; for type 101 the front value wins.
			String sql = "select fsItemValue,fnItemType from tblcarditems where fnItemType in (101, 10, 11, 12) and fsCardID = ? order by fnItemType ASC, fnside DESC";
			cursor = database.rawQuery(sql, new String[] { String.valueOf(detail.getJob()) });
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					int key = cursor.getInt(1);
					String columnName = cursor.getString(0);
					switch (key) {
					case 10:
						// A non-numeric counter value throws NumberFormatException, which the
						// catch below takes, so the rows after it are never applied.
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
	 * False also covers a database that is not ready and a failed query.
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

	public List<CardDetail> getCardsByFolder(int folderType) {
		return queryCardsByFolder((RequestOptions) null, folderType);
	}

	/**
	 * Returns 0 when tblcard has no row for the card.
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

	public List<CardDetail> getCardsInFolder(String folderName,
			RequestOptions folder, int folderType) {
		return queryCardsByFolder(folder, folderType);
	}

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
			// Without a tblcardlib row for this ID the result stays null, even if items or images
			// exist.
			if (listCur != null && listCur.getCount() > 0) {
				resCard = new FieldGroup();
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
									// Type 1 holds the page layout rather than a displayed item;
									// types 10-12 are counters and are not shown.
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
								// If several images share this side, the last one wins.
								page.setImagePath(image.getImagePath());
							}
							index++;
						}
					}
					// A side is kept only when it has a layout or an image; text items alone do
					// not keep a page. Pages stay in order, front then back.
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

	private Placement parseRichText(String value) {
		Placement nap = null;

		try {
			// Wrapping the value in a single root lets a fragment with several sibling elements
			// parse as one document. Returns null when parsing fails.
			String xmlStr = "<P>" + value + "</P>";
			nap = new XmlParser().parseHeader(xmlStr);
		} catch (Exception ex) {
			ex.printStackTrace();
		} 

		return nap;
	}

	private TextStyle parseXmlElement(String value) {
		TextStyle el = null;
		try {
			String xmlStr = "<P>" + value + "</P>";
			el = new XmlParser().parsePoint(xmlStr);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Style parse failures are also written to the crash log with the xml_error suffix.
			CrashHandler.getInstance().saveCrashLogWithSuffix(ex, "xml_error");
		} 
		return el;
	}
}
