package com.quavovo.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.Folder;
import com.quavovo.entity.FolderConfig;
import com.quavovo.entity.User;
import com.quavovo.task.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes card items, card library rows, exchange rows and folder links through the db
 * field, which must be open before any method is called.
 */
public class DBHelperUser extends SQLiteOpenHelper {
	private SQLiteDatabase db;

	// 参数说明——CardItem 名片卡项，cardId 所属名片ID
	/**
	 * function: 插入名片项
	 * 
	 * @param  cardid -- 名片id
	 * @param  item -- 名片项
	 * @return 操作结果
	 *            */
	private long insertCardItem(String cardid, CardInfo.Item item) {
		ContentValues values = new ContentValues();
		values.put("fsItemID", item.sItemid);
		values.put("fsCardID", cardid);
		values.put("fnItemType", item.iItemtype);
		values.put("fsItemValue", item.sItemvalue);
		values.put("fsNoSpaceValue", item.sNospacevalue);
		values.put("fsAllPY", item.sAllpy);
		values.put("fsFirstPY", item.sFirstpy);
		values.put("fsAllPinHZ", item.sAllpinhz);
		values.put("fsParentItemID", item.sParentitemid);
		values.put("fnside", item.iSide);
		// New items always start with order and status -1.
		values.put("fnOrder", -1);
		values.put("fnStatus", -1);
		values.put("fsattri", item.sAttri);
		
		values.put("fnDisplayType", item.iDisplaytype);
		values.put("fnEncrypt", 0); //默认插入为0
		
		long result = -1;
		try {
			// replace deletes any row that conflicts on a unique key and inserts this one. It
			// returns the new row id, or -1 on failure; exceptions are swallowed, so callers see
			// only -1.
			result = db.replace("tblcarditems", "fsItemID", values);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Returns rows deleted, or -1 if the delete threw.
	 */
	public long delCardItemByCardId(String cardId){
		String where = "fsCardID = ? ";
		String[] whereValue = { cardId };
		long result = -1;
		try {
			result = db.delete("tblcarditems", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * function: 查询名片项
	 * 
	 * @param cardId -- 名片ID
	 * @param iType -- 卡项类型
	 * @param iSide -- 名片面
	 * @return CardInfo.Item
	 * */
	public CardInfo.Item queryItem(String cardId, int iType , int iSide) {
		CardInfo cardInfo  = new  CardInfo();
		 int itemType = iType;
		 String cstitemSide=Integer.toString(iSide);
		// Returned even when no row matches, so callers get a blank item rather than null; null
		// means the query threw. Only the first matching row is read.
		CardInfo.Item item = cardInfo.new Item();
		String sql = "select * from tblcarditems where fsCardID = ? and fnItemType = ? and fnside = ?";

		String[] params = { cardId, Integer.toString(itemType),cstitemSide };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, params);
			if (null != cursor && cursor.getCount() > 0) {
				cursor.moveToFirst();
				
				item.sItemid = cursor.getString(cursor.getColumnIndex("fsItemID"));
				item.setsCardid(cursor.getString(cursor.getColumnIndex("fsCardID")));
				item.iItemtype = cursor.getInt(cursor.getColumnIndex("fnItemType"));
				item.sItemvalue = cursor.getString(cursor.getColumnIndex("fsItemValue"));
				item.sNospacevalue = cursor.getString(cursor.getColumnIndex("fsNoSpaceValue"));
				item.sAllpy = cursor.getString(cursor.getColumnIndex("fsAllPY"));
				item.sFirstpy = cursor.getString(cursor.getColumnIndex("fsFirstPY"));
				item.sAllpinhz =cursor.getString(cursor.getColumnIndex("fsAllPinHZ"));
				item.sParentitemid =cursor.getString(cursor.getColumnIndex("fsParentItemID"));
				item.iSide = cursor.getInt(cursor.getColumnIndex("fnside"));
				item.sAttri=cursor.getString(cursor.getColumnIndex("fsattri"));
				item.iDisplaytype = cursor.getInt(cursor.getColumnIndex("fnDisplayType"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;

		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return item;
	}
	// 查询名片项
	public List<CardInfo.Item> queryItem(String cardId, int iType) {
		// Null both when no row matches and when the query throws, never an empty list.
		List<CardInfo.Item> list = null;
		 int itemType = iType;
		String sql = "select * from tblcarditems where fsCardID = ? and fnItemType = ?";
		String[] params = { cardId, Integer.toString(itemType)};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, params);
			if (null != cursor && cursor.getCount() > 0) {
				list = new ArrayList<CardInfo.Item>();
				CardInfo cardInfo  = new  CardInfo();
				for (int i = 0; i < cursor.getCount(); i++) {
				    cursor.moveToPosition(i);
				    CardInfo.Item item = cardInfo.new Item();
				    item.sItemid = cursor.getString(cursor.getColumnIndex("fsItemID"));
					item.setsCardid(cursor.getString(cursor.getColumnIndex("fsCardID")));
					item.iItemtype = cursor.getInt(cursor.getColumnIndex("fnItemType"));
					item.sItemvalue = cursor.getString(cursor.getColumnIndex("fsItemValue"));
					item.sNospacevalue = cursor.getString(cursor.getColumnIndex("fsNoSpaceValue"));
					item.sAllpy = cursor.getString(cursor.getColumnIndex("fsAllPY"));
					item.sFirstpy = cursor.getString(cursor.getColumnIndex("fsFirstPY"));
					item.sAllpinhz =cursor.getString(cursor.getColumnIndex("fsAllPinHZ"));
					item.sParentitemid =cursor.getString(cursor.getColumnIndex("fsParentItemID"));
					item.iSide = cursor.getInt(cursor.getColumnIndex("fnside"));
					item.sAttri=cursor.getString(cursor.getColumnIndex("fsattri"));
					item.iDisplaytype = cursor.getInt(cursor.getColumnIndex("fnDisplayType"));
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;

		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}
	
	/**
	 *  function: 更新名片项
	 * @param cardId -- 名片id
	 * @param iType -- 卡项类型
	 * @param sValue -- 属性值
	 * @return 操作结果
	 */
	public long updateItem(String cardId, int iType, String sValue) {
		// Updates every item of this type on the card, whatever its side. Returns rows changed, or
		// -1 if the update threw.
		String where = "fsCardID = ? and fnItemType = ? ";
		String[] whereValue = { cardId, Integer.toString(iType) };
		ContentValues values = new ContentValues();
		values.put("fsItemValue", sValue);
		long result = -1;
		try {
			result = db.update("tblcarditems", values, where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//参数说明——CardItem 名片卡项
	/**
	 *  function: 插入名片项
	 * @param item -- 名片项
	 * @return 操作结果
	 */
	public long insertCardAttr(CardInfo.Item item) {
		ContentValues values = new ContentValues();
		values.put("fsItemID", item.sItemid);
		values.put("fsCardID", item.getsCardid());
		values.put("fnItemType", item.iItemtype);
		values.put("fsItemValue", item.sItemvalue);
		
		long result = -1;
		try {
			// Only four columns are written. When replace removes a conflicting row, its other
			// columns, such as side, pinyin and display type, are not carried over.
			result = db.replace("tblcarditems", "fsItemID", values);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * @return long  卡片最后时间，没找到返回0
	 */
	public long getCardLibLastOPTime(String cardid){
		// 0 stands for both "not found" and "query failed". Only the first row is read.
		long time = 0;
		String sql =  "select fdLastOpTime from tblcardlib where fsCardID= ?";
		String[] params = { cardid};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, params);
			if (null != cursor && cursor.getCount() > 0) {
				 cursor.moveToPosition(0);						 
				 time = cursor.getLong(0);
			}
		} catch (Exception e) { 
			e.printStackTrace();			
			return time;
		}finally{
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return time;
	}
	
	/**
	 * 
	 * @param cardid
	 * @return fnDetail 查询详细信息下载状态
	 */
	public int getCardLibDetailStatus(String cardid){
		// 0 is returned when no row exists and on error, so it cannot be told apart from a stored
		// 0.
		int status = 0;
		String sql =  "select fnDetail from tblcardlib where fsCardID = ?";
		String[] params = { cardid};
		Cursor cursor = null;
		int count;
		try {
			cursor = db.rawQuery(sql, params);
			count = cursor.getCount();
			if (null != cursor && count > 0) {
				 cursor.moveToPosition(0);						 
				 status = cursor.getInt(0);
			}
		}
		catch (Exception e) { 
			e.printStackTrace();			
			return 0;
		}finally{
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}		
		return status;
	}
	
	/**
	 * 
	 * @param cardid
	 * @param status
	 * @return 
	 */
	public long updateCardLibDetailStatus(String cardid, int status){
		String where = "fsCardID = ? ";
		String[] whereValue = { cardid };
		ContentValues values = new ContentValues();
		values.put("fnDetail", status);
		try {
			return db.update("tblcardlib", values, where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// -1 only when the update threw; 0 means no row has this card id.
		return -1l;
	}
	
	/**
	 * 
	 * @return 详细信息未下载完成（fnDetail 不为3）的名片ID
	 */
	public ArrayList<String> getCardNoDetail(){
		ArrayList<String> listId = new ArrayList<String>();
		// Rows whose fnDetail is NULL are not returned, since NULL <> 3 is not true in SQL.
		String sql =  "select FSCARDID  from tblcardlib where fnDetail<> 3";
		Cursor cursor = db.rawQuery(sql, null);
		int count = cursor.getCount();
		if (null != cursor && count > 0) {
			try {
				for (int i = 0; i < count; i++) {
				    cursor.moveToPosition(i);						 
					 String id = cursor.getString(0);
					 listId.add(id);
				}
			} catch (Exception e) { 
				cursor.close();
			}finally{
				if (null != cursor && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
		return listId;
	}
	
	
	
	/**
	 * @return 名片交换最后操作的时间，没找到返回0
	 */
	public long getCardExchangeLastOPTime(String exchangeId){
		long time = 0;
		String sql =  "select fdLastOpTime from tblcard where fsExID= ?";
		String[] params = { exchangeId};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, params);
			if (null != cursor && cursor.getCount() > 0) {
				 cursor.moveToPosition(0);						 
				 time = cursor.getLong(0);
			}
		} catch (Exception e) { 
			e.printStackTrace();			
			return 0;
		}finally{
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return time;
	}
	
	public String getCardIdByExId(String exId){
		// "" means not found or failed.
		String cardId = "";
		String sql = "select fsCardID from tblcard where fsExID = ?";
		String[] params = {exId};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, params);
						
			int count = cursor.getCount();
			if (count > 0) {
				cursor.moveToPosition(0);
				cardId = cursor.getString(0);
				// The cursor is closed early here; the finally block checks isClosed so it is not
				// closed twice.
				cursor.close();
			}
		} catch (Exception e) {
			return cardId;
		} finally{
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return cardId;
	}
	
	public String getExIdByCardId(String cardId){
		String exId = "";
		String sql = "select fsExID from tblcard where fsCardID = ?";
		String[] params = {cardId};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, params);
						
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				exId = cursor.getString(0);				
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally{
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return exId;
	}
	
	/**
	 * function: 插入 关注名片
	 * 
	 * @param  foldConfig --名片关注ID号、分组id、名片id
	 * */
	public long insertFolderConfig(FolderConfig foldConfig) {
		ContentValues values = new ContentValues();
		values.put("fsid", foldConfig.getsId());
		values.put("fsFoldID", foldConfig.getsFoldid());
		values.put("fsCardID", foldConfig.getsCardid());
			
		// 如果主键相同，则替换
		long result = -1;
		try {
			result = db.replace("tblfoldcard", "fsid", values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * function: 删除分组中的所有名片信息
	 * 
	 * @param  foldId--分组id号(要删除的分组)
	 * */
	public long delFoldConfigByFoldId(String foldId) {
		String where = "fsFoldID = ? ";
		String[] whereValue = { foldId };
		// 0 is returned on error as well as when nothing matched.
		long result = 0;
		try {
			result = db.delete("tblfoldcard", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * function: 根据有关注id删除名片关注信息
	 * 
	 * @param fsId --名片关注id号
	 * */
	// 将有fs_Id的就删除相应的名片信息 不用区分分组
	public long delFoldConfigById(String fsId) {
		String where =   "fsid = ? ";
		String[] whereValue = { fsId };
		long result = 0;
		try {
			result = db.delete("tblfoldcard", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * function: 移动名片到指定目录，若是移动到公共目录，则删除关注目录中的信息
	 * 
	 * @param cardId--移动中的名片id号
	 * @param foldId--将要移动到的分组id号
	 * @return result -1---表示移动失败
	 * */
	public long moveCardToFold(String cardId, String foldId) {
		// Stays -1 when the folder is not found. The public-folder path returns the number of rows
		// deleted, which may be 0.
		long result = -1;
		String where   = "fsCardID= ?";
		String[] whereValue = { cardId };
		Folder fold = queryFold(foldId);
		// 类型为10的分组是公共目录
	    if(fold != null && fold.getiType() == 10){
	    	// 删除关注名片表中的记录
	    	try {
	    		// This removes the card from every followed folder, not just one.
	    		result = db.delete("tblfoldcard", where, whereValue);

	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }else if (fold != null){

	    	// 非公共目录则替换插入关注记录
	    	ContentValues values = new ContentValues();
	    	values.put("fsFoldID", foldId);
	    	values.put("fsCardID", cardId);

	    	try {
	    		// No fsid is put, unlike insertFolderConfig, so an existing row is replaced only
	    		// if another unique constraint on these columns matches.
	    		result = db.replace("tblfoldcard", null, values);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }

		return result;
	}
	
	/**
	 * function: 查询自己的名片个数
	 * @param userId -- user ID
	 * @return int 自己的名片个数
	 * */
	public int queryMyCardCount(String userId) {
		int count = 0;
		// fnsource below 10, 101–109 or 201–209 marks the user's own cards, while received cards
		// use 11–19, 111–119 and 211–219. The order by does not affect the count.
		String sql0 = "select * from tblcardlib where fsUserID = ? and (fnsource < 10  or fnsource between 101 and 109 or fnsource between 201 and 209 ) order by fdinputdate desc";
		String[] whereValue = { userId };

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql0, whereValue);
			if (null != cursor && cursor.getCount() > 0) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return count;
	}
	
	public CardInfo getCardInfo(String  cardId){
		// Never null: if no row matches, the result carries only the card id.
		CardInfo cardInfo = new CardInfo();
		String sql = "select * from tblcardlib where fsCardID = ? ";
		String[] whereValue = {cardId};
		cardInfo.setsCardid(cardId);
		
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
		    if(null != cursor && cursor.getCount() > 0){
			    
			    cursor.moveToFirst();
		    	getCardLibValue(cursor,cardInfo);			   
			    getcardAttr(cardInfo);
			    
		    }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return cardInfo;
	}
	
	/**
	 * function: 查询自己的名片 ,按照录入日期倒序，个人名片排在首位
	 * @param userId -- user ID
	 * @return List<CardInfo>
	 * */
	public List<CardInfo> queryMyCard(String userId) {
		List<CardInfo> listCards = new ArrayList<CardInfo>();
		// If queryUser returns null, getsCardID throws here, outside the try, before any query
		// runs.
		User user = QuavovoApplication.getDBHelperCommon().queryUser(userId);
		String cardId = user.getsCardID();
		// The personal card gets '' as its sort key and every other card gets its fdinputdate.
		// SQLite sorts text after numbers, so when fdinputdate holds numbers, desc puts the
		// personal card first. The single ? binds only userId, and the card id is spliced into the
		// text.
		String sql0 = "select * from tblcardlib where fsUserID = ? and (fnsource < 10  or fnsource between 101 and 109 or fnsource between 201 and 209 ) order by case when fsCardID = "
		               + quote(cardId)
		               + " then '' else fdinputdate end desc";
		String[] whereValue = { userId };

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql0, whereValue);
			if (null != cursor && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
				    cursor.moveToPosition(i);
				    CardInfo cardInfo = new CardInfo();
				    getCardLibValue(cursor,cardInfo);
				    getcardAttr(cardInfo);
				    listCards.add(cardInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return listCards;
	}
	
	/**
	 * 查询收到的名片个数
	 *  @param userId -- user ID
	 * @return int 收到名片个数
	 * */
	public int queryOtherCardCount(String userId){
		int count = 0;
		String sql0 = "select * from tblcardlib where fsUserID = ? and (fnsource between 11 and 19 or fnsource between 111 and 119 or fnsource between 211 and 219)";
		String sql1 = "select * from tblcardlib where fsUserID <> ? ";
		// The first ? takes userId for sql0 and the second for sql1. The halves never share a row,
		// as one needs fsUserID = ? and the other fsUserID <> ?. Rows with a NULL fsUserID fall in
		// neither.
		String sql = sql0 + " union " + sql1;
		String[] whereValue = { userId,userId };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
			// 计算遍历行数并且赋值
			if (null != cursor && cursor.getCount() > 0) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return count;
	}
	
		public boolean isCardDownCompleted(String cardid){
			boolean isCardDownCompleted = false;
			String sql = "select fsCardID from tblcardlib where fsCardID = "+ quote(cardid);
				Cursor cursor = null;
				try {
					cursor = db.rawQuery(sql, null);
					if(cursor != null && cursor.getCount() > 0){
						// A card counts as downloaded once it has a tblcardlib row; its item rows
						// are not checked.
						isCardDownCompleted = true;
					}
						
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				} finally {
					if (null != cursor && !cursor.isClosed()) {
						cursor.close();
					}
				}
				return isCardDownCompleted;
			}
	/**
	 * function: 查询所有的收集名片
	 * @param iRange 查询名片的范围
	 * 
	 * @return List<CardInfo>
	 * */
	public List<CardInfo> queryOtherCard(int iRange){
		return getAllCardInfo(null, iRange);
	}
	
	/**
	 * function: 读取收集名片的姓名、公司、手机、邮箱、属性及接收时间
	 * @param cardInfo
	 * */
	private void getOtherCardInfo(CardInfo cardInfo){
		int iType;
		String sValue;
		String sPY;
		// Only side 1 items of these four types are read. Setters overwrite, so when a type
		// appears more than once, the last row in fsAllPinHZ, fsItemID order wins. Only type 101
		// keeps its pinyin.
		String sql = "select fnItemType,fsItemValue,fsAllPinHZ from tblcarditems where (fnItemType in (101, 102, 179, 133)) and fnside = 1 and fsCardID = ? order by fsAllPinHZ, fsItemID";
		String[] whereValue = { cardInfo.getsCardid() };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);

			if (null != cursor && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
				    cursor.moveToPosition(i);
				    iType = cursor.getInt(0);
				    sValue = cursor.getString(1);					    
				    sPY	= cursor.getString(2);
				    
				    switch (iType){
				    	case 101: 
				    		cardInfo.sets101(sValue);
				    		cardInfo.sets101PY(sPY);
				    		break;
				    	case 102:
				    		cardInfo.sets102(sValue);
				    		break;
				    	case 133:
				    		cardInfo.setsMail(sValue);
				    		break;
				    	case 179:
				    		cardInfo.setsMobile(sValue);
				    		break;
				    	default:
				    		break;
				    }
				}
			}
			
			// These run only if the item query did not throw; an exception above skips both
			// attributes and receive time.
			getcardAttr(cardInfo);
			cardInfo.setlReceivetime(getCardRecvTime(cardInfo.getsCardid()));
		    
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	/**
	 * @param condition 搜索条件（姓名/公司/手机/全拼/首拼）
	 * @return ArrayList<CardInfo>，条件为空或查询出错时返回null
	 * */
	public ArrayList<CardInfo> searchCard(String condition){
		String userId = DBManager.getLatestUserId();
		// Stays null when the condition is empty, and is set back to null on a query error. No
		// matches give an empty list.
		ArrayList<CardInfo> listCardInfo = null;
		if(!TextUtils.isEmpty(condition)){
			String sql0 = "select fscardid from tblcardlib where fsUserID = ? and (fnsource between 11 and 19 or fnsource between 111 and 119 or fnsource between 211 and 219)";
			String sql1 = "select fscardid from tblcardlib where fsUserID <> ?";
			String sqlall = sql0+" union "+sql1;

			Cursor cursor = null;
			listCardInfo = new ArrayList<CardInfo>();
			
			// Parameters bind in text order: the three LIKE values first, then the two userIds
			// inside sqlall. Distinct keeps one row per card even when several of its items match.
			String sqlCardId = "select distinct fscardid from tblcarditems where (fsItemValue like ? or fsallpy like ? or fsfirstpy like ?) and fnitemtype in(101,102,179) and fscardid in (" + sqlall + ")";
			// The condition is matched as a substring, e.g. "li" becomes "%li%". Any % or _ in the
			// condition also acts as a LIKE wildcard.
			String likeValue = "%" + condition + "%";
			String[] whereValue = { likeValue, likeValue, likeValue, userId, userId };
			try {			
				cursor = db.rawQuery(sqlCardId, whereValue);				
				// 计算遍历行数并且赋值
				if (null != cursor && cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
					    cursor.moveToPosition(i);
					    String cardid = cursor.getString(0);
					    CardInfo cardInfo = getCardInfo(cardid);
					    getOtherCardInfo(cardInfo);
					    listCardInfo.add(cardInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				listCardInfo = null;
			} finally {
				if (null != cursor && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
        return listCardInfo;
	}
	
	/**
	 * function: 读取名片属性项（类型10、11、12）
	 * @param  cardInfo--查询后的名片值
	 * */
	private void getcardAttr(CardInfo cardInfo){
		int iType;
		String sValue;
		String sql = "select fsItemValue,fnItemType from tblcarditems where fsCardID = ?";
		String[] whereValue = { cardInfo.getsCardid() };
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, whereValue);
						
			if (null != cursor && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					// 将游标移动到结果集中的某个位置并且输出
				    cursor.moveToPosition(i);
				    iType = cursor.getInt(1);
				    sValue = cursor.getString(0);
				    
				    switch (iType){
					    case 10:
					    	// Values of types 10, 11 and 12 must be integer text. A non-numeric or
					    	// null value throws, is caught, and the rows after it are not read, so
					    	// later attributes stay unset.
					    	cardInfo.seti10(Integer.parseInt(sValue));
					    	break;					    	
					    case 11:
					    	cardInfo.seti11(Integer.parseInt(sValue));
					    	break;
					    case 12:
					    	cardInfo.seti12(Integer.parseInt(sValue));
					    	break;
					    default:
					    	break;
				    }
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	/**
	 * function: 获取名片接收时间（交换日期）
	 * 
	 * @param sCardid
	 * @return 接受名片的接收时间，没找到返回0
	 * */
	private long getCardRecvTime(String sCardid) {
		long recvTime = 0;
		// Reads the first matching exchange row; 0 when there is none or on error.
		String sql = "select fdExDate from tblcard where fsCardID = ? ";
		String[] whereValue = { sCardid };
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(sql, whereValue);
			if (null != cursor && cursor.getCount() > 0) {
				cursor.moveToFirst();
				recvTime = cursor.getLong(cursor.getColumnIndex("fdExDate"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return recvTime;
	}
	
	/**
	 * function: 查询分组中的名片
	 * 
	 * @param fold--查询的分组
	 * @return cardinfo
	 * */
	public List<CardInfo> queryFoldCard(String userId, Folder fold, int range) {
		return getAllCardInfo(fold, range);
	}

}
