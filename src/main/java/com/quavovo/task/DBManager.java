/*
 * Static gateway from the app's screens to its SQLite helpers, all reached through
 * QuavovoApplication. There is a common helper for user records and system config, a per-user
 * helper for cards, folders, chats, attachments, update status and shake records, and a font
 * helper that is only closed here. Many methods first resolve the current user id from system
 * config entry 1 and then query the per-user helper with it. The class holds no state of its own,
 * so each call goes straight to a helper. A few methods need a set order of calls: deleteDB
 * removes the user's rows before deleting the database file, and queryWave reads, updates and then
 * reads again.
 */
package com.quavovo.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.Attach;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.CardRemark;
import com.quavovo.entity.Chat;
import com.quavovo.entity.ChatMessage;
import com.quavovo.entity.ChatSyncFlg;
import com.quavovo.entity.Folder;
import com.quavovo.entity.FontDownload;
import com.quavovo.entity.Group;
import com.quavovo.entity.ShakeObject;
import com.quavovo.entity.User;
import com.quavovo.helper.DBHelperUser;
import com.quavovo.model.Card;
import com.quavovo.model.CardItem;
import com.quavovo.model.Contacts;
import com.quavovo.model.Item;
import com.quavovo.util.CharUtil;
import com.quavovo.util.PhoneNumUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据库操作类
 * 
 * @see DBHelperUser
 */
public class DBManager {

	public static User getLatestUser() {
		return QuavovoApplication.getDBHelperCommon().queryLatestUser();
	}

	/**
	 * The current user id is stored as the text value of system config entry 1. Several methods
	 * below repeat this same lookup inline instead of calling this method.
	 */
	public static String getLatestUserId() {
		return QuavovoApplication.getDBHelperCommon().querySysConfig(1).getsValue();
	}

	public static User getUser(String Aid) {
		return QuavovoApplication.getDBHelperCommon().queryUserByAid(Aid);
	}

	public static User getUserByID(String userID) {
		return QuavovoApplication.getDBHelperCommon().queryUser(userID);
	}

	public static String getCardIDByUserID(String userID) {
		return QuavovoApplication.getDBHelperUser().getCardIDByUserID(userID);
	}

	public static String getMyLatestCardID() {
		// Resolves the current user id first, then delegates to the overload, so the two calls
		// depend on the config row being present.
		String sUserId = getLatestUserId();
		return getMyLatestCardID(sUserId);
	}

	public static String getMyLatestCardID(String userID) {
		return QuavovoApplication.getDBHelperUser().getMyLatestCardID(userID);
	}

	/**
	 * Reads from the shared per-user helper, which serves the current user's database, whereas
	 * getUserConfig opens a separate database named after any given user.
	 */
	public static String getUserURL(int urlType) {
		return QuavovoApplication.getDBHelperUser().queryUserConfig(urlType).getsValue();

	}

	public static String getUserConfig(String userID, int urlType) {
		// Builds a new helper on the file name userID + ".db" on each call; for example, user
		// "abc" reads "abc.db", the same name deleteDB removes.
		DBHelperUser dbHelperUser = new DBHelperUser(QuavovoApplication.getContext(), userID + ".db");
		return dbHelperUser.queryUserConfig(urlType).getsValue();
	}

	public static String getSysURL(int urlType) {
		return QuavovoApplication.getDBHelperCommon().querySysConfig(urlType).getsValue();
	}

	public static String getMiURL() {
		// Loads the current user's record from the common database and returns its URL field.
		User user = QuavovoApplication.getDBHelperCommon().queryUser(getLatestUserId());
		return user.getsURL();
	}

	public static List<Folder> getFoldList(int range, boolean isFromPhone) {
		// The empty list is replaced by the helper's result, and the synthetic folder below is
		// appended to that returned list.
		List<Folder> folders = new ArrayList<Folder>();
		String userId = QuavovoApplication.getDBHelperCommon().querySysConfig(1).getsValue();
		folders = QuavovoApplication.getDBHelperUser().queryFolds(userId, range);
		// When isFromPhone is true, a folder that is not stored is appended after the stored ones,
		// with id "PhoneContacts", a localized name, sort value 1000 and count 0.
		if (isFromPhone) {
			Folder fPhone = new Folder();
			fPhone.setsFoldid("PhoneContacts");
			fPhone.setsFoldname(QuavovoApplication.getContext().getString(R.string.contacts_phone));
			fPhone.setiSort(1000);
			fPhone.setiCardcount(0);
			folders.add(fPhone);
		}
		return folders;
	}

	public static List<Folder> getFoldList(int range, int type) {
		List<Folder> folders = new ArrayList<Folder>();
		String userId = QuavovoApplication.getDBHelperCommon().querySysConfig(1).getsValue();
		folders = QuavovoApplication.getDBHelperUser().queryFolds(userId, range);
		// Only type 0 adds the synthetic "allmipian" folder, with sort value -1 and a count taken
		// from queryOtherCardCount for the current user. Any other type returns just the stored
		// folders.
		if (type == 0) {
			Folder fAll = new Folder();
			fAll.setsFoldid("allmipian");
			fAll.setsFoldname(QuavovoApplication.getContext().getString(R.string.fold_name_all));
			fAll.setiSort(-1);
			int iCount = QuavovoApplication.getDBHelperUser().queryOtherCardCount(userId);
			fAll.setiCardcount(iCount);
			folders.add(fAll);
		}
		return folders;
	}

	/**
	 * 获取个人卡片信息
	 * 
	 * @return 卡片List
	 */
	public static List<CardInfo> getMyCard() {
		List<CardInfo> cards = new ArrayList<CardInfo>();
		String userId = QuavovoApplication.getDBHelperCommon().querySysConfig(1).getsValue();
		cards = QuavovoApplication.getDBHelperUser().queryMyCard(userId);
		return cards;
	}

	/**
	 * 获取个人卡片总数量
	 * 
	 * @return 卡片数量
	 */
	public static int getMyCardCount() {
		String userId = QuavovoApplication.getDBHelperCommon().querySysConfig(1).getsValue();
		return QuavovoApplication.getDBHelperUser().queryMyCardCount(userId);
	}

	public static List<CardInfo> getAllOtherCard(int iRange) {
		List<CardInfo> cards = new ArrayList<CardInfo>();
		cards = QuavovoApplication.getDBHelperUser().queryOtherCard(iRange);
		return cards;
	}

	public static List<CardInfo> getAllExCard() {
		// Both getAllExCard overloads pass null and 1 to getAllCardInfo; the second also forwards
		// iNum.
		return QuavovoApplication.getDBHelperUser().getAllCardInfo(null, 1);
	}
	//获取最多iNum个交换
	public static List<CardInfo> getAllExCard(int iNum) {
		return QuavovoApplication.getDBHelperUser().getAllCardInfo(null, 1, iNum);
	}

	/**
	 * 根据卡片夹获取信息
	 * 
	 * @param fold
	 *            卡片夹信息
	 * @param range
	 *            查询级别
	 * @return 卡片夹
	 */
	public static List<CardInfo> getFoldCard(Folder fold, int range) {
		List<CardInfo> cards = new ArrayList<CardInfo>();
		String userId = QuavovoApplication.getDBHelperCommon().querySysConfig(1).getsValue();
		cards = QuavovoApplication.getDBHelperUser().queryFoldCard(userId, fold, range);
		return cards;
	}

	/**
	 * 获取默认卡片信息
	 * 
	 * @return 卡片信息
	 */
	public static CardInfo getDefCard() {
		// The default card id is kept on the latest user record in the common database, while the
		// card itself is read from the per-user database.
		String cardId = getLatestUser().getsCardID();
		return QuavovoApplication.getDBHelperUser().getCardInfo(cardId);
	}

	/**
	 * 根据卡片Id获取卡片信息
	 * 
	 * @param cardId
	 *            卡片ID
	 * @return 卡片信息
	 */
	public static CardInfo getCardInfo(String cardId) {
		return QuavovoApplication.getDBHelperUser().getCardInfo(cardId);
	}

	public static String getDefCardId() {
		return getLatestUser().getsCardID();
	}

	/**
	 * 设置默认卡片
	 * 
	 * @param cardId
	 *            卡片Id
	 * @return 数据库insert结果
	 */
	public static long setDefCard(String cardId) {
		// Loads the latest user, replaces only its card id, and writes the whole record back
		// through insertUser, returning that call's result.
		User user = DBManager.getLatestUser();
		user.setsCardID(cardId);
		return QuavovoApplication.getDBHelperCommon().insertUser(user);
	}

	/**
	 * 获取卡片
	 * 
	 * @param cardId
	 *            卡片Id
	 * @return 卡片信息
	 */
	public static Card getCard(String cardId) {
		return QuavovoApplication.getDBHelperUser().getCard(cardId);
	}

	public static String getCardIdByExId(String exId) {
		return QuavovoApplication.getDBHelperUser().getCardIdByExId(exId);
	}

	public static String getExIdByCardId(String cardId) {
		return QuavovoApplication.getDBHelperUser().getExIdByCardId(cardId);
	}

	public static List<CardItem> getCardTemp(int pageNO) {
		return QuavovoApplication.getDBHelperUser().getCardTemp(pageNO);
	}

	/**
	 * 保存名片到临时文件
	 * 
	 * @param list
	 *            名片items列表
	 * @param pageNO
	 *            页号
	 */
	public static void saveCardTemp(List<CardItem> list, int pageNO) {
		QuavovoApplication.getDBHelperUser().saveCardTemp(list, pageNO);
	}

	/**
	 * 删除临时文件
	 * 
	 * @param pageNO
	 *            页号
	 */
	public static void deleteTemp(int pageNO) {
		QuavovoApplication.getDBHelperUser().deleteCardTemp(pageNO);
	}

	public static List<CardInfo> getLastCards() {
		String sUserId = getLatestUserId();
		return QuavovoApplication.getDBHelperUser().queryLocalList(sUserId);

	}

	public static void insertServersCards(List<CardInfo> list) {
		QuavovoApplication.getDBHelperUser().insertServerLatestList(list);
	}

	public static int saveLastCards(List<CardInfo> list) {
		return QuavovoApplication.getDBHelperUser().saveLatestList(list);
	}

	public static boolean hasCard(String cardId) {
		return QuavovoApplication.getDBHelperUser().hasCard(cardId);
	}

	/**
	 * Unlike hasCard, this method delegates to isCardDownCompleted.
	 */
	public static boolean hasCardDB(String cardId) {
		return QuavovoApplication.getDBHelperUser().isCardDownCompleted(cardId);
	}

	/**
	 * 根据不同的刷新类别查询上次更新时间
	 * 
	 * @param freshClass
	 * @return
	 */
	public static long getLastOpTime(int freshClass) {
		// The stored time is keyed by both the current user id and the fresh class.
		long time = QuavovoApplication.getDBHelperUser()
				.getTableUpdate(DBManager.getLatestUserId(), freshClass);
		return time;
	}

	/**
	 * 根据卡片ID获取上次刷新时间，信息卡，扩展属性刷新
	 * 
	 * @param cardId
	 * @return
	 */
	public static long getCardLibLastOPTime(String cardId) {
		return QuavovoApplication.getDBHelperUser().getCardLibLastOPTime(cardId);
	}

	/**
	 * 根据交换ID获取上次刷新时间，交换扩展属性更新
	 * 
	 * @param exId
	 * @return
	 */
	public static long getCardExchangeLastOPTime(String exId) {
		return QuavovoApplication.getDBHelperUser().getCardExchangeLastOPTime(exId);
	}

	/**
	 * 获取刷新状态
	 * 
	 * @param iFreshClass
	 * @return
	 */
	public static int getUpdateStatus(int iFreshClass) {
		// 刷新类别1000按103查询
		if(iFreshClass == 1000){
			iFreshClass = 103;
		}
		return QuavovoApplication.getDBHelperUser().getUpdateStatus(iFreshClass);
	}

	/**
	 * 移动名片到卡片夹
	 * 
	 * @param cardId
	 *            卡片ID
	 * @param foldId
	 *            卡片夹ID
	 * @return 影响数据的行数
	 */
	public static long moveCard(String cardId, String foldId) {
		return QuavovoApplication.getDBHelperUser().moveCardToFold(cardId, foldId);
	}

	/**
	 * 删除名片夹名片
	 * 
	 * @param cardId
	 *            卡片ID
	 * @return 影响数据的行数
	 */
	public static long delCardLib(String cardId) {
		return QuavovoApplication.getDBHelperUser().delCardLib(cardId);
	}

	/**
	 * 插入用户
	 * 
	 * @param user
	 * @return
	 */
	public static long insertUser(User user) {
		return QuavovoApplication.getDBHelperCommon().insertUser(user);
	}

	/**
	 * 插入卡片夹
	 * 
	 * @param fold
	 * @return
	 */
	public static long insertFold(Folder fold) {
		// Stamps the folder with the current user id before inserting, overwriting whatever user
		// id the caller had set.
		String userId = getLatestUserId();
		fold.setsUserid(userId);
		return QuavovoApplication.getDBHelperUser().insertFold(fold);
	}

	/**
	 * 删除卡片夹
	 * 
	 * @param foldId
	 * @return
	 */
	public static long delFold(String foldId) {
		return QuavovoApplication.getDBHelperUser().delFold(foldId);
	}

	/**
	 * 修改卡片夹名称
	 * 
	 * @param fold
	 * @return
	 */
	public static long updateFold(Folder fold) {
		// Reloads the stored folder by id and copies only the name from the argument, so any other
		// changed fields on the argument are dropped. It then saves through insertFold, which also
		// resets the user id.
		Folder mFold = QuavovoApplication.getDBHelperUser().queryFold(fold.getsFoldid());
		mFold.setsFoldname(fold.getsFoldname());
		return DBManager.insertFold(mFold);
	}

	/**
	 * 卡片是否存在于卡片夹中
	 * 
	 * @param cardId
	 * @return
	 */
	public static Folder getCardInFold(String cardId) {
		Folder mFold = null;
		String sFoldId = QuavovoApplication.getDBHelperUser().queryCardInFold(cardId);
		// Returns null when the card has no folder id. Otherwise it returns the folder record for
		// that id.
		if (!TextUtils.isEmpty(sFoldId) && !sFoldId.equals("")) {
			mFold = QuavovoApplication.getDBHelperUser().queryFold(sFoldId);
		}
		return mFold;
	}

	/**
	 * 更新卡片库信息
	 * 
	 * @param cardInfo
	 */
	public static long updateCardLib(CardInfo cardInfo) {
		return QuavovoApplication.getDBHelperUser().updateCardLib(cardInfo);
	}

	/**
	 * 更新卡片的第10、11、12项
	 * 
	 * @param cardInfo
	 *            卡片信息
	 */
	public static void updateCardItem(CardInfo cardInfo) {
		// Issues three separate updateItem calls, for item numbers 10, 11 and 12, converting each
		// value to text with + ""; a value of 5 is stored as "5".
		String cardId = cardInfo.getsCardid();
		QuavovoApplication.getDBHelperUser().updateItem(cardId, 10,
				cardInfo.geti10() + "");
		QuavovoApplication.getDBHelperUser().updateItem(cardId, 11,
				cardInfo.geti11() + "");
		QuavovoApplication.getDBHelperUser().updateItem(cardId, 12,
				cardInfo.geti12() + "");
	}

	/**
	 * 删除交换属性值
	 * 
	 * @param remarkId
	 *            属性ID
	 */
	public static long delCardTraceByID(String remarkId) {
		long result = QuavovoApplication.getDBHelperUser().delCardTraceByID(
				remarkId);
		return result;
	}

	/**
	 * 获取卡片，交换扩展属性
	 * 
	 * @param generalid
	 * @param ilimit
	 * @return
	 */
	public static List<CardRemark> getCardTraceLimit(String generalid,int ilimit) {
		List<CardRemark> listCardRemarks = QuavovoApplication.getDBHelperUser()
				.getCardTraceLimit(generalid,ilimit);
		return listCardRemarks;
	}
	
	/**
	 * 获取卡片，交换扩展属性
	 * 
	 * @param cardInfo
	 * @return
	 */
	public static List<CardRemark> getCardTrace(CardInfo cardInfo) {
		// Prefers the exchange id as the lookup key and falls back to the card id only when the
		// exchange id is null or empty. For example, a card with no exchange id is looked up by
		// its card id.
		String generalid = cardInfo.getsExid();
		if (TextUtils.isEmpty(generalid)) {
			generalid = cardInfo.getsCardid();
		}
		List<CardRemark> listCardRemarks = QuavovoApplication.getDBHelperUser()
				.getCardTrace(generalid);
		return listCardRemarks;
	}

	/**
	 * 获取卡字体
	 * 
	 * @param cardId
	 * @param excardId
	 * @return
	 */
	public static List<FontDownload> getFont(String cardId, String excardId) {
		// Returns null, not an empty list, in three cases: when neither id resolves to a card id,
		// when the helper returns null, and when it returns an empty list. Callers must therefore
		// check for null.
		List<FontDownload> listFont = null;
		if (TextUtils.isEmpty(cardId)) {
			// An empty cardId is resolved from the exchange id. If that also yields nothing, the
			// method stops at the next check.
			cardId = DBManager.getCardIdByExId(excardId);
		}
		if (TextUtils.isEmpty(cardId)) {
			return listFont;
		}

		List<FontDownload> vlist = QuavovoApplication.getDBHelperUser()
				.getFontDownload(cardId);
		if (vlist != null && vlist.size() > 0) {
			listFont = vlist;
		}
		return listFont;
	}

	/**
	 * 更新刷新概要信息
	 * 
	 * @param cardInfo
	 * @return
	 */
	public static void updateLastCardInfo(CardInfo cardInfo) {
		QuavovoApplication.getDBHelperUser().upLastCardInfo(cardInfo);
	}

	/**
	 * 删除单次刷新的状态
	 * 
	 * @param iFreshClass
	 */
	public static void delUpdateStatus(int iFreshClass) {
		QuavovoApplication.getDBHelperUser().delUpdateStatus(iFreshClass);
	}

	/**
	 * 根据用户ID获取S101值
	 */
	public static String getS101ByUserID(String userID) {
		return QuavovoApplication.getDBHelperUser().getS101ByUserID(userID);
	}

	/**
	 * 通过chatID插入新的聊天记录
	 * 
	 * @param chat
	 */
	public static void insertChatLog(Chat chat) {
		QuavovoApplication.getDBHelperUser().insertChatLog(chat);
	}

	/**
	 * 按附件自身的资源ID更新attach表里的信息
	 * 
	 * @param attach
	 */
	public static void updateAttach(Attach attach) {
		updateAttach(attach.sResId, attach);
	}

	/**
	 * 更新attach表里的信息
	 * 
	 * @param attach
	 */
	public static void updateAttach(String oldResID, Attach attach) {
		QuavovoApplication.getDBHelperUser().updateAttach(oldResID, attach);
	}

	/**
	 * 通过chatID删除聊天记录
	 * 
	 * @param chatID
	 */
	public static boolean deleteChatByChatID(String chatID) {
		return QuavovoApplication.getDBHelperUser().deleteChatByChatID(chatID);
	}

	/**
	 * 通过用户的userID删除
	 * 
	 * @param userID
	 */
	public static void deleteChatByUserID(String userID) {

		QuavovoApplication.getDBHelperUser().deleteChatByUserID(userID);
	}

	/**
	 * 通过userID查询 同步标志对象（包含 时间，首页游标，当前游标）
	 * 
	 * @param sFromID
	 * @return
	 */
	public static ChatSyncFlg getChatSyncFlg(String sFromID) {
		return QuavovoApplication.getDBHelperUser().getChatSyncFlg(sFromID);
	}

	/**
	 * 插入或更新更新同步标志
	 * 
	 * @param chatSyncFlg
	 * @return
	 */
	public static int insertUpdateChatSyncFlg(ChatSyncFlg chatSyncFlg) {
		// Differs from insertIgnoreChatSyncFlg only in passing mode 1 to insertChatSyncFlg instead
		// of 2.
		return QuavovoApplication.getDBHelperUser().insertChatSyncFlg(
				chatSyncFlg, 1);
	}

	/**
	 * 插入更新更新同步标志，如果存在，则忽略，一般用于更新时间，但是对原游标不能影响
	 * 
	 * @param chatSyncFlg
	 * @return
	 */
	public static int insertIgnoreChatSyncFlg(ChatSyncFlg chatSyncFlg) {
		return QuavovoApplication.getDBHelperUser().insertChatSyncFlg(
				chatSyncFlg, 2);
	}

	/**
	 * 置会话对象聊天记录首位
	 * 
	 * @param chatFromID
	 * @return
	 */
	public static int updateChatSortTop(String chatFromID) {
		return QuavovoApplication.getDBHelperUser()
				.updateChatSort(chatFromID, true);
	}

	/**
	 * 取消会话对象聊天记录置顶
	 * 
	 * @param chatFromID
	 * @return
	 */
	public static int updateChatSortNormal(String chatFromID) {
		return QuavovoApplication.getDBHelperUser().updateChatSort(chatFromID,
				false);
	}

	/**
	 * 插入群组信息
	 */
	public static void insertGroupList(List<Group> groupList) {
		// A null or empty list does nothing. Otherwise each group is inserted with its own helper
		// call.
		if (groupList == null || groupList.size() == 0) {
			return;
		}

		for (Group group : groupList) {
			QuavovoApplication.getDBHelperUser().insertGroup(group);
		}
	}

	/**
	 * 更新聊天记录状态
	 */
	public static int updateChatStatus(String oldChatFromID, String newChatFromID,
			int status) {
		return QuavovoApplication.getDBHelperUser().updateChatStatus(
				oldChatFromID,newChatFromID, status);
	}

	public static void updateAttachStatus(String resID,int newStatus){
		// An empty or null resource id is skipped without touching the database.
		if(!TextUtils.isEmpty(resID)){
			QuavovoApplication.getDBHelperUser().updateAttachStatus(resID, newStatus);
		}
	}
	/**
	 * 删除群组
	 * 
	 * @param groupId
	 */
	public static void delGroup(String groupId) {
		// Deletes the group and then its chat records, using the group id as the chat owner id; an
		// empty id does nothing.
		if (!TextUtils.isEmpty(groupId)) {
			QuavovoApplication.getDBHelperUser().delGroup(groupId);
			// 删除群对应的聊天记录
			QuavovoApplication.getDBHelperUser().deleteChatByUserID(groupId);
		}
	}

	/**
	 * 删除用户信息
	 * 
	 * @param userId
	 */
	public static boolean deleteDB(Context context, String userId) {
		// Removes the user row and that user's system config from the common database, then
		// deletes the file userId + ".db". The return value reflects only the file deletion.
		QuavovoApplication.getDBHelperCommon().delUser(userId);
		QuavovoApplication.getDBHelperCommon().delSysConfig(userId);
		return context.deleteDatabase(userId + ".db");
	}

	/**
	 * 关闭数据库
	 */
	public static void close() {
		// Closes the common, font and user helpers in that order. Any exception is swallowed, and
		// a failure in an earlier close skips the later ones.
		try {
			QuavovoApplication.getDBHelperCommon().close();
			QuavovoApplication.getDBHelperFont().close();
			QuavovoApplication.getDBHelperUser().close();
		} catch (Exception e) {
		}

	}

	/**
	 * 初始化刷新状态
	 */
	public static void initUpdateStatus() {
		// Inserts fourteen update-status rows, each passing 1 as the first argument together with
		// one of the class values 1 to 7 or 101 to 107, in interleaved order.
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 107);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 7);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 101);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 1);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 102);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 2);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 103);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 3);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 104);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 4);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 105);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 5);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 106);
		QuavovoApplication.getDBHelperUser().insertUpdateStatus(1, 6);
	}

	/**
	 * 读取其他联系人
	 * 
	 * @return
	 */
	public static List<Contacts> getOtherContacts() {
		// Groups the flat item rows by their ID into one Contacts each. Type 101 sets the name and
		// 102 the organisation, 179 sets the mobile after PhoneNumUtil.getCNMbno, and 181 sets the
		// phone after CharUtil.CheckChinaTele. A later row of the same type overwrites an earlier
		// one.
		List<Item> listItems = QuavovoApplication.getDBHelperUser()
				.getCardItems();
		HashMap<String, Contacts> maps = new HashMap<String, Contacts>();
		List<Contacts> list = new ArrayList<Contacts>();

		if (listItems != null && listItems.size() > 0) {
			for (int i = 0; i < listItems.size(); i++) {
				Item item = listItems.get(i);
				String sID = item.getID();
				String sValue = item.getT();
				int iType = item.getTP();
				// Both branches use the same switch. The else branch also creates and stores the
				// contact, so an ID whose first row has an unlisted type still gets an empty
				// entry.
				if (maps.containsKey(sID)) {
					Contacts mContacts = maps.get(sID);
					switch (iType) {
					case 101:
						mContacts.sName = sValue;
						break;
					case 102:
						mContacts.sOrgName = sValue;
						break;
					case 179:
						sValue = PhoneNumUtil.getCNMbno(sValue);
						mContacts.sMobile = sValue;
						break;
					case 181:
						sValue = CharUtil.CheckChinaTele(sValue);
						mContacts.sTelePhone = sValue;
						break;
					}
				} else {
					Contacts mContacts = new Contacts();
					switch (iType) {
					case 101:
						mContacts.sName = sValue;
						break;
					case 102:
						mContacts.sOrgName = sValue;
						break;
					case 179:
						sValue = PhoneNumUtil.getCNMbno(sValue);
						mContacts.sMobile = sValue;
						break;
					case 181:
						sValue = CharUtil.CheckChinaTele(sValue);
						mContacts.sTelePhone = sValue;
						break;
					}
					maps.put(sID, mContacts);
				}
			}
			// The result order follows the HashMap's values, so it is not the order of the item
			// rows.
			list.addAll(maps.values());
			// 去掉没有手机和电话的联系人
			for (int j = list.size() - 1; j >= 0; j--) {
				Contacts mContacts = list.get(j);
				if (TextUtils.isEmpty(mContacts.sMobile)
						&& TextUtils.isEmpty(mContacts.sTelePhone)) {
					list.remove(j);
				}
			}
			return list;
		}
		return list;
	}

	/**
	 * 聊天会话对象列表
	 * 
	 * @return
	 */
	public static ArrayList<ChatMessage> getChatPersonList() {
		return QuavovoApplication.getDBHelperUser().getChatPersonList();
	}

	/**
	 * 根据uri，获取图片路径
	 * 
	 * @param context
	 * @param uri
	 *            例如content://media/external/images/media/25
	 * @return 图片路径
	 */
	public static String getPicPath(Context context, Uri uri) {
		// Returns "" when the resolver gives no cursor, and null when the cursor is empty or
		// reading fails. Otherwise it returns the "_data" column of the first row.
		String picPath = "";
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(uri, null, null, null, null);
		if (cursor != null) {
			try {
				if (!cursor.moveToFirst())
					return null;
				picPath = cursor.getString(cursor.getColumnIndex("_data"));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				// Runs on the early returns too, so the cursor is closed on every path once it is
				// obtained.
				cursor.close();
			}
		}
		return picPath;
	}

	/**
	 * 拿到此用户logo信息
	 * 
	 * @param sCardID
	 * @return
	 */
	public static String getLogo(String sCardID) {
		String sImage = null;
		// Looks up the card's item with arguments 202 and 1. The item's value is then the key into
		// the big-data table, and the method returns null if either lookup finds nothing.
		CardInfo.Item item = QuavovoApplication.getDBHelperUser().queryItem(sCardID,
				202, 1);
		if (item != null) {
			// 根据ItemValue(imgID)找出logo所在的Bigdata
			CardInfo.Bigdata data = QuavovoApplication.getDBHelperUser()
					.queryBigData(item.sItemvalue);
			if (data != null) {
				sImage = data.sData;
			}
		}
		return sImage;
	}

	/**
	 * 插入摇一摇数据
	 **/
	public static void insertWave(final ArrayList<ShakeObject> list) {
		QuavovoApplication.getDBHelperUser().insertWave(list);
	}

	/**
	 * 更新摇一摇用户的状态标志
	 * 
	 * @param sCardID
	 * @param resultValue
	 */
	public static void updateWave(String sCardID, int resultValue) {
		QuavovoApplication.getDBHelperUser().updateWave(sCardID, resultValue);
	}

	/**
	 * 查询摇一摇数据，更新查到的数据后重新查询
	 * **/
	public static ArrayList<ShakeObject> queryWave() {
		// Reads the shake records and hands that list to updateWave. It then queries again, so the
		// returned list reflects the update rather than the first read.
		ArrayList<ShakeObject> list = QuavovoApplication.getDBHelperUser()
				.queryWave();
		QuavovoApplication.getDBHelperUser().updateWave(list);
		return QuavovoApplication.getDBHelperUser().queryWave();
	}

	// ////////////////////////////////其他服务/////////////////////////////////////
	public static String getFoldIdByCardId(String cardId) {
		// Runs the same query as getCardInFold but returns the raw folder id, which may be empty,
		// instead of loading the folder.
		return QuavovoApplication.getDBHelperUser().queryCardInFold(cardId);
	}

}
