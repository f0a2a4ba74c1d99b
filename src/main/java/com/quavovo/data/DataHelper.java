/*
 * Static pass-through layer that hands each request to helpers held by QuavovoApplication.
 * Accounts go through getDataHelper, and cards, folders, key-value entries, sync records and saved
 * countries go through getDatabase. Country lookups use getConfigHelper, and getCacheHelper
 * appears only in closeDatabases. Many methods first resolve the active account with
 * getAccountByType(1).getName() and use that name to scope a database query or to stamp a record.
 * If that call returns null, those methods throw. A few methods add synthetic folder entries,
 * parse stored strings into ints, or pick a fallback lookup when the first one comes back empty.
 */
package com.quavovo.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.melmerix.image.cache.CountryInfo;
import com.melmerix.image.cache.PhoneTypeInfo;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.card.element.FieldData;
import com.quavovo.data.group.AccountQuery;
import com.quavovo.data.index.LoginInfo;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardItem;
import com.quavovo.model.CardStyle;
import com.quavovo.model.Category;
import com.quavovo.model.RequestOptions;
import com.quavovo.model.SavedCard;
import com.quavovo.model.Schedule;
import com.quavovo.model.SyncRecord;
import com.quavovo.model.WebsiteEntry;
import com.quavovo.model.ChatMessage;
import com.quavovo.model2.FieldGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataHelper {
	/**
	 * The returned CardStyle's watermark serves as the account key: getCurrentCard,
	 * getCurrentAccountKey and createAccount all read or write it.
	 */
	public static CardStyle getCurrentAccount(){
		return QuavovoApplication.getDataHelper().getCurrentAccount();
	}
	
	/**
	 * The user id is the name of the category with type 1. Several methods below read the same
	 * value inline to scope their queries by account.
	 */
	public static String getCurrentUserId(){
		Category activeAccount = QuavovoApplication.getDataHelper().getAccountByType(1);
		return activeAccount.getName();
	}
	
	public static CardStyle getAccount(String key){
		return QuavovoApplication.getDataHelper().getAccount(key);
	}
	
	public static String getPrefValue(String key){
		return QuavovoApplication.getDatabase().readString(key);
	}
	
	public static String getCurrentUserCode(){
		// Two lookups: the type-1 account name becomes the key passed to readText.
		String userId = getCurrentUserId();
		return getUserCode(userId);
	}
	
	public static String getUserCode(String userId){
		return QuavovoApplication.getDatabase().readText(userId);
	}
	
	public static String getIdByType(int type){
		return QuavovoApplication.getDataHelper().getAccountByType(type).getName();
	}
	
	public static Category getAccountByType(int type) {
		return QuavovoApplication.getDataHelper().getAccountByType(type);
	}
	
	/**
	 * Reads the type-6 category, so this id can differ from getCurrentUserId, which reads type 1.
	 */
	public static String getSelfUserId(){
		return getIdByType(6);
	}
	
	/**
	 * The result is the list that queryFolders returns for the account and type, with the phone
	 * entry appended in place. That list must therefore accept add. The empty ArrayList built
	 * above is replaced before use.
	 */
	public static List<RequestOptions> getFoldersWithPhone(int type, boolean hasPhoneFolder){
		List<RequestOptions> listRequestOptions = new ArrayList<RequestOptions>();
		
		String activeAccountCorp = QuavovoApplication.getDataHelper().getAccountByType(1).getName();
		
		//获取自定义分组
		listRequestOptions = QuavovoApplication.getDatabase().queryFolders(activeAccountCorp, type);
		
		//添加电话联系人分组
		if (hasPhoneFolder) {
			// RequestOptions carries folder data here: name is the fixed identifier callers can
			// match on, and url holds the localized display label.
			RequestOptions phoneFolder = new RequestOptions();
			phoneFolder.setName("PhoneContacts");
			phoneFolder.setUrl(QuavovoApplication.getAppContext().getString(R.string.contacts_phone));
			phoneFolder.setTimeout(1000);
			phoneFolder.setStatus(0);
			
			listRequestOptions.add(phoneFolder);
		}
		
		return listRequestOptions;
	}
	
	/**
	 * Only hasAllFolder == 0 appends the two synthetic entries. Any other value returns the
	 * queried folders unchanged, for example getFoldersWithAll(t, 1).
	 */
	public static List<RequestOptions> getFoldersWithAll(int type, int hasAllFolder){
		List<RequestOptions> listRequestOptions = new ArrayList<RequestOptions>();
		
		String activeAccountCorp = QuavovoApplication.getDataHelper().getAccountByType(1).getName();
		
		//获取自定义分组
		listRequestOptions = QuavovoApplication.getDatabase().queryFolders(activeAccountCorp, type);
		
		//添加我的Mipian分组
		if (hasAllFolder == 0) {
			RequestOptions allCardsFolder = new RequestOptions();
			allCardsFolder.setName("allmipian");
			allCardsFolder.setUrl(QuavovoApplication.getAppContext().getString(R.string.fold_name_all));
			allCardsFolder.setTimeout(-1);
			// The count is taken once and set as status on both synthetic entries, so they always
			// show the same number. The second entry never has setTimeout called and keeps the
			// RequestOptions default.
			int cardNum = QuavovoApplication.getDatabase().countAllCards(activeAccountCorp);
			allCardsFolder.setStatus(cardNum);
			
			listRequestOptions.add(allCardsFolder);
			
			//添加所有联系人分组
			RequestOptions allContactsFolder = new RequestOptions();
			allContactsFolder.setName("all_contacts");
			allContactsFolder.setUrl(QuavovoApplication.getAppContext().getString(R.string.all_contacts));
			allContactsFolder.setStatus(cardNum);
			
			listRequestOptions.add(allContactsFolder);
		}
		
		return listRequestOptions;
	}
	
	public static List<CardDetail> getCardList() {
		String activeAccountCorp = QuavovoApplication.getDataHelper().getAccountByType(1).getName();
		
		// Scoped to the type-1 account name, as is countCards below.
		return QuavovoApplication.getDatabase().queryCards(activeAccountCorp); 
	}
	
	public static int getCardCount(){
		String activeAccountCorp = QuavovoApplication.getDataHelper().getAccountByType(1).getName();
		
		return QuavovoApplication.getDatabase().countCards(activeAccountCorp);
	}

	public static List<CardDetail> getCardsByFolder(int folder) {
		List<CardDetail> listCardInfo = new ArrayList<CardDetail>();
		
		//获取联系人
		listCardInfo = QuavovoApplication.getDatabase().queryCardsByType(folder);
		
		return listCardInfo;
	}

	public static List<CardDetail> getCardsByType(int type) {
		// Passes a null first argument and a fixed 1, so only the type varies between callers.
		return QuavovoApplication.getDatabase().queryCardsFiltered(null, 1, type);
	}
	
	public static List<CardDetail> getCardsInFolder(RequestOptions rqo, int type) {
		List<CardDetail> listCardInfo = new ArrayList<CardDetail>();
		// Get active contacts
		String userId = QuavovoApplication.getDataHelper().getAccountByType(1).getName();
		// Scoped by both the type-1 account name and the given folder options.
		listCardInfo = QuavovoApplication.getDatabase().queryCardsInFolder(userId, rqo, type);
		return listCardInfo;
	}
	
	public static List<CardDetail> getFolderCards(RequestOptions rqo) {
		List<CardDetail> listCardInfo = new ArrayList<CardDetail>();
		listCardInfo = QuavovoApplication.getDatabase().queryFolderCards(rqo);
		return listCardInfo;
	}
	
	//获取名片
	public static CardDetail getCurrentCard(){
		//获取记录ID
		String cardId = getCurrentAccount().getWatermark();
		// The card id is the current account's watermark, and the lookup is the same getCardDetail
		// call that getCardById makes.
		return QuavovoApplication.getDatabase().getCardDetail(cardId);
	}

	//获取联系人名片
	public static CardDetail getCardById(String mid){
		return QuavovoApplication.getDatabase().getCardDetail(mid);
	}
	
	public static String getCurrentAccountKey(){
		return getCurrentAccount().getWatermark();
	}
	
	//创建帐号
	public static long createAccount(String key){
		// The current account object is changed in place, watermark set to key, and then saved.
		// The return value is whatever saveAccount returns.
		CardStyle account = getCurrentAccount();
		account.setWatermark(key);
		
		return QuavovoApplication.getDataHelper().saveAccount(account);
	}

	public static FieldGroup getSyncInfo(String where){
		return QuavovoApplication.getDatabase().getFieldGroup(where);
	}
	
	public static String getStoredValue(String key){
		return QuavovoApplication.getDatabase().getCardIdByExId(key);
	}
	
	public static String getStoredText(String key){
		return QuavovoApplication.getDatabase().readStoredText(key);
	}
	
	public static List<FieldData> getListByType(int type){
		return QuavovoApplication.getDatabase().loadFieldData(type);
	}
	
	public static void saveList(List<FieldData> list, int type){
		QuavovoApplication.getDatabase().saveFieldData(list, type);
	}
	
	public static void removeItems(int type){
		QuavovoApplication.getDatabase().deleteFieldData(type);
	}
	
	public static List<CardDetail> getCurrentCards() {
		//用户自己的名片分组下的名片
		String userId = getCurrentUserId();
				
		// Cards are looked up by the type-1 account name.
		return QuavovoApplication.getDatabase().queryCardsOfAccount(userId);
	}
	
	public static int countCards(List<CardDetail>list){
		// The count comes from the database method, not from list.size().
		return QuavovoApplication.getDatabase().countCardList(list);
	}
	
	public static boolean hasCard(String cardId){
		return QuavovoApplication.getDatabase().hasCardId(cardId);
	}
	
	public static boolean isDeletedCard(String cardId){
		return QuavovoApplication.getDatabase().isCardDeleted(cardId);
	}
	
	public static long getLongValue(String key){
		return QuavovoApplication.getDatabase().readLong(key);
	}
	
	public static long getLongValueOf(String key){
		return QuavovoApplication.getDatabase().readLongValue(key);
	}
	
	public static long saveKeyValue(String key, String value){
		return QuavovoApplication.getDatabase().insertEntry(key, value);
	}
	
	public static long getLastRowIdFor(String key){
		return QuavovoApplication.getDatabase().lookupRowId(key);
	}
	
	public static long saveAccount(CardStyle account){
		return QuavovoApplication.getDataHelper().saveAccount(account);
	}
	
	public static long saveFolder(RequestOptions rqo){
		// Any body already on rqo is overwritten with the type-1 account name before insertFolder,
		// so every folder saved here is stamped with the active account.
		String userId = DataHelper.getCurrentUserId();
		rqo.setBody(userId);
		
		return QuavovoApplication.getDatabase().insertFolder(rqo);
	}
	
	public static long getFolderId(String url){
		return QuavovoApplication.getDatabase().lookupFolderId(url);
	}
	
	public static long updateFolder(RequestOptions rqo) {
		// Only url is copied from the argument. The stored folder is found by rqo.getName() and
		// saved again through saveFolder, which re-stamps its body. If no folder matches and
		// loadFolder returns null, setUrl throws.
		RequestOptions dbRequestOptions = QuavovoApplication.getDatabase().loadFolder(rqo.getName());
		dbRequestOptions.setUrl(rqo.getUrl());
		
		return saveFolder(dbRequestOptions);
	}
	
	public static long getSyncTime(String type){
		return QuavovoApplication.getDatabase().readSyncTime(type);
	}
	
	public static List<SyncRecord> getDetailsByType(String id, int type){
		return QuavovoApplication.getDatabase().querySyncRecordsByType(id, type);
	}
	
	public static List<SyncRecord> getDetailsOfCard(CardDetail card){
		// The corporation field is the lookup id. When it is null or empty, the job field is used
		// instead.
		String id = card.getCorporation();
		if(TextUtils.isEmpty(id)) id = card.getJob();
		
		return QuavovoApplication.getDatabase().querySyncRecords(id);
	}
	
	/**
	 * Returns null, never an empty list, both for null or empty input and when the query yields
	 * nothing. Callers must check for null.
	 */
	public static List<LoginInfo> findCardsByIds(ArrayList<String> list){
		List<LoginInfo> listLoginInfo = null;
		if (list == null || list.size() == 0) {
			return listLoginInfo;
		}
		
		listLoginInfo = new ArrayList<LoginInfo>();
		listLoginInfo = QuavovoApplication.getDatabase().queryLoginInfos(list);
		
		//判断是否取到值
		if (listLoginInfo == null || listLoginInfo.size() <= 0) {
			listLoginInfo = null;
		}
		
		return listLoginInfo;
	}
	
	public static void saveCard(CardDetail card){
		QuavovoApplication.getDatabase().saveCardDetail(card);
	}

	public static void removeByType(int type){
		QuavovoApplication.getDatabase().deleteCardsByType(type);
	}
	
	public static void saveContactInfo(CardData info){
		QuavovoApplication.getDatabase().saveCardData(info);
	}
	
	public static void saveAttachment(AttachmentFile file){
		// The attachment's own folder field becomes the query argument.
		saveCardInfoFor(file.folder, file);
	}
	
	public static void saveCardInfoFor(String query, AttachmentFile file){
		QuavovoApplication.getDatabase().saveAttachment(query, file);
	}
	
	public static boolean isPendingSync(String corp){
		return QuavovoApplication.getDatabase().isPendingSync(corp);
	}
	
	public static boolean isPendingDelete(String where){
		return QuavovoApplication.getDatabase().isPendingDelete(where);
	}
	
	public static boolean hasSystemId(String systemId){
		// Checks for an entry stored under the fixed key "systemid" with the given value.
		return QuavovoApplication.getDatabase().hasKeyValue("systemid", systemId);
	}
	
	public static Schedule getAccountSetting(String type){
		return QuavovoApplication.getDatabase().loadSchedule(type);
	}
	
	public static int saveSetting(Schedule schedule){
		// The schedule is saved with a fixed second argument of 1.
		return QuavovoApplication.getDatabase().saveSchedule(schedule, 1);
	}
	
	public static int markAsEnabled(String type){
		// markAsEnabled and markAsDisabled differ only in the boolean sent to updateEnabled, and
		// both return its int.
		return QuavovoApplication.getDatabase().updateEnabled(type, true);
	}
	
	public static int markAsDisabled(String type){
		return QuavovoApplication.getDatabase().updateEnabled(type, false);
	}
	
	public static void putValue(String key, String value){
		QuavovoApplication.getDatabase().putStringValue(key, value);
	}
	
	public static int bindContact(CardData info, String mid){
		return QuavovoApplication.getDatabase().linkContact(mid, info);
	}
	
	public static void setIntValue(String key, int val){
		// A null or empty key is ignored silently, and nothing is written.
		if(!TextUtils.isEmpty(key)){
			QuavovoApplication.getDatabase().putIntValue(key, val);
		}
	}
	
	public static void clearValue(String key){
		// Also a no-op for null or empty keys. Otherwise the values under key are removed first,
		// then key is updated with null.
		if(!TextUtils.isEmpty(key)){
			QuavovoApplication.getDatabase().removeValues(key);
			QuavovoApplication.getDatabase().updateValue(key, null);
		}
	}
	
	/**
	 * The database file name is the account plus ".db", so account "abc" deletes "abc.db".
	 * Context.deleteDatabase returns true only when a database was actually deleted.
	 */
	public static boolean deleteAccountDatabase(Context context, String account) {
		QuavovoApplication.getDataHelper().getPrefValue(account);
		QuavovoApplication.getDataHelper().getUserCode(account);
		//Delete the database of the account
		return context.deleteDatabase(account + ".db");
	}
	
	public static void closeDatabases() {
		// The three closes run in order: cache helper, database, data helper. If one throws, the
		// later closes are not attempted, the exception is dropped, and the method returns
		// normally.
		try {
			QuavovoApplication.getCacheHelper().close();
			QuavovoApplication.getDatabase().close();
			QuavovoApplication.getDataHelper().close();
		} catch (Exception e) {}
	}
	
	public static ArrayList<ChatMessage> getSettingsList(){
		return QuavovoApplication.getDatabase().loadSettingsList();
	}
	
	/**
	 * Reads the "_data" column of the first row the resolver returns. With no rows, or an
	 * exception while reading, it returns null. When query returns a null cursor, it returns "".
	 * Otherwise it returns the column value. The finally block closes the cursor on every path
	 * that opened one.
	 */
	public static String getStringFor(Context context, Uri uri) {
		String result = null;
		
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		String path = "";
		if (null != cursor) {
			try {
				if (cursor.moveToFirst()) {
					path = cursor.getString(cursor.getColumnIndex("_data"));
				} else {
					return result;
				}
			} catch(Exception e){
				e.printStackTrace();
				return result;
			} finally {
				if (null != cursor && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		
		result = path;
		
		return result;
	}
	
	public static String getAvatarPath(String cardId) {
		String avatarPath = null;
		
		// Tries (cardId, 202, 1) first. Only when that gives no non-empty website title does it
		// try (cardId, 202, 2). The result can be null, or "" when the first title was empty and
		// the second attempt found no item or entry.
		CardItem cardItem = QuavovoApplication.getDatabase().findItem(cardId, 202, 1);
		if (cardItem != null) {
			WebsiteEntry entry = QuavovoApplication.getDatabase().findWebsite(cardItem.websiteId);
			if (entry != null) avatarPath = entry.title;
		}
		
		if (TextUtils.isEmpty(avatarPath)) {
			cardItem = QuavovoApplication.getDatabase().findItem(cardId, 202, 2);
			if (cardItem != null) {
				WebsiteEntry entry = QuavovoApplication.getDatabase().findWebsite(cardItem.websiteId);
				if (entry != null) avatarPath = entry.title;
			}
		}
		
		return avatarPath;
	}
	
	public static void saveCardDetailList(ArrayList<SavedCard> list){
		QuavovoApplication.getDatabase().saveSavedCards(list);
	}
	
	public static void updateCountFor(String mid, int cnt){
		QuavovoApplication.getDatabase().updateCount(mid, cnt);
	}
	
	public static ArrayList<SavedCard> getSavedCardList(){
		// The list is loaded, passed to updateSavedCards, then loaded again. The caller gets the
		// reloaded list, which reflects whatever updateSavedCards changed, not the first list.
		ArrayList<SavedCard> list = QuavovoApplication.getDatabase().loadSavedCards();
		QuavovoApplication.getDatabase().updateSavedCards(list);
		
		return QuavovoApplication.getDatabase().loadSavedCards();
	}
	
	public static String getStringValue(String key){
		return QuavovoApplication.getDatabase().readStoredString(key);
	}
	
	public static void saveMapValues(Map<String, String> map, int type){
		QuavovoApplication.getDatabase().writeMap(map);
	}
	
	public static ArrayList<CountryInfo> getCountries(){
		return QuavovoApplication.getConfigHelper().loadCountries();
	}
	
	public static ArrayList<CountryInfo> getCountriesByCode(CountryInfo country){
		// A non-empty code string is parsed directly, so "12" queries code 12, and non-numeric
		// text throws NumberFormatException. Only when the code is empty is the name looked up.
		// Both empty gives null.
		int code = 0;
		String name = country.getCode();
		if(TextUtils.isEmpty(name)){
			name = country.getName();
			if(TextUtils.isEmpty(name)) return null;
			code = QuavovoApplication.getConfigHelper().lookupCountryCode(name);
		} else {
			code = Integer.parseInt(name);
		}
		return QuavovoApplication.getConfigHelper().queryCountriesByCode(code);
	}
	
	public static ArrayList<CountryInfo> getCountriesFiltered(CountryInfo filter){
		return QuavovoApplication.getConfigHelper().filterCountries(filter);
	}
	
	public static CountryInfo getDefaultCountry(){
		return QuavovoApplication.getDatabase().getCountryByIndex(0);
	}
	
	/**
	 * 查找国家及地区名称列表,失败时则返回错误 
	 */
	public static String getCountryName(String code){
		String name = QuavovoApplication.getConfigHelper().lookupCountryName(code);
		// When the config lookup gives null or "", the localized R.string.country_code_err text is
		// returned instead of an empty name.
		if(TextUtils.isEmpty(name)) name = QuavovoApplication.getAppContext().getResources().getString(R.string.country_code_err);
		return name;
	}
	
	public static void saveCountry(CountryInfo info, int type){
		QuavovoApplication.getDatabase().saveCountryInfo(info, type);
	}
	
	public static CountryInfo getCountryOf(CountryInfo info){
		CountryInfo country = null;
		// A non-empty code takes priority, and only a value above zero is searched by id. So "0"
		// returns null without trying the name. The name is consulted only when the code is null
		// or empty. Non-numeric code text throws NumberFormatException.
		String code = info.getCode();
		if(!TextUtils.isEmpty(code)){
			int iCode = Integer.parseInt(code);
			if(iCode > 0) country = QuavovoApplication.getConfigHelper().findCountryById(iCode);
		} else {
			String name = info.name;
			if(!TextUtils.isEmpty(name)){
				country = QuavovoApplication.getConfigHelper().findCountryByName(name);
			}
		}
		return country;
	}
	
	public static CountryInfo findCountry(CountryInfo info){
		return QuavovoApplication.getConfigHelper().matchCountry(info);
	}
	
	public static CountryInfo getCountryByCode(String code){
		return QuavovoApplication.getConfigHelper().findCountryByCode(code);
	}
	
	public static CountryInfo getCountryByName(String name){
		return QuavovoApplication.getConfigHelper().matchCountryName(name);
	}
	
	public static void fillCountryName(AccountQuery query){
		// A null query is ignored. formattedNumber is replaced only when formatPhone returns
		// non-empty text, otherwise it keeps its earlier value.
		if(query != null){
			String info = QuavovoApplication.getConfigHelper().formatPhone(query.countryCode, query.areaCode, query.phoneType);
			if(!TextUtils.isEmpty(info)) query.formattedNumber = info;
		}
	}
	
	public static void saveCardValue(String type, String val){
		// Fixes the type argument to 3 and passes the first argument on as the key.
		saveTypedValue(type, val, 3);
	}
	
	public static void saveTypedValue(String key, String val, int type){
		QuavovoApplication.getDatabase().saveTypedValue(key, val, type);
	}
	
	public static void removeValue(String key, String val, int type){
		QuavovoApplication.getDatabase().removeTypedValue(key, val, type);
	}
	
	public static String getCountryDial(String code){
		String dial = null;
		PhoneTypeInfo info = QuavovoApplication.getDatabase().findPhoneType(code);
		// Returns the name of the matching PhoneTypeInfo, or null when findPhoneType finds none.
		if(info != null) dial = info.name;
		return dial;
	}
	
	public static void clearCache(){
		QuavovoApplication.getDatabase().flushCache();
	}

	public static void resetCache(){
		QuavovoApplication.getDatabase().resetAll();
	}
	
	// Country settings stored at indexes 0..2, keyed 700..702
	public static HashMap<Integer, CountryInfo> getSpecialCountries(){
		// Returns null, not an empty map, when all three indexes are empty. Otherwise only the
		// present entries are put, so a country found only at index 1 gives a one-entry map {701:
		// that country}.
		HashMap<Integer, CountryInfo> map = null;
		CountryInfo mainland = QuavovoApplication.getDatabase().getCountryByIndex(0);
		CountryInfo hongkong = QuavovoApplication.getDatabase().getCountryByIndex(1);
		CountryInfo foreign = QuavovoApplication.getDatabase().getCountryByIndex(2);
		if(mainland != null || hongkong != null || foreign != null){
			map = new HashMap<Integer, CountryInfo>();
			if(mainland != null) map.put(700, mainland);
			if(hongkong != null) map.put(701, hongkong);
			if(foreign != null) map.put(702, foreign);
		}
		
		return map;
	}
	
	public static int getStoredIntId(){
		// Category 100 holds the id as a decimal string, written by setStoredId, so
		// setStoredId(42) stores "42" and this returns 42. An empty name gives -1, non-numeric
		// text throws NumberFormatException, and a null category from loadCategory throws
		// NullPointerException.
		Category cate = QuavovoApplication.getDatabase().loadCategory(100);
		int id = -1;
		if(!TextUtils.isEmpty(cate.getName())) id = Integer.parseInt(cate.getName());
		
		return id;
	}
	
	public static void setStoredId(int id){
		Category cate = new Category();
		cate.setId(100);
		// id + "" converts the int to the decimal string that getStoredIntId parses back.
		cate.setName(id + "");
		QuavovoApplication.getDatabase().saveCategory(cate);

	}
	
	public static CardData getContactInfo(String id){
		return QuavovoApplication.getDatabase().loadContactInfo(id);
	}
	
	public static void saveMessage(CardData message){
		QuavovoApplication.getDatabase().saveMessage(message);
	}
	
	/** Forgets the refresh state of this sync class, so the next sync starts over. */
	public static void deleteItemsByType(int type){
		QuavovoApplication.getDatabase().deleteUpdateStatus(type);
	}
	
	public static String getPathFromUri(Context context, Uri uri){
		// Same results as getStringFor(Context, Uri): null, "", or the "_data" value.
		return getStringFor(context, uri);
	}
	
	public static void markCardChanged(String id){
		QuavovoApplication.getDatabase().refreshUserInfo(id);
	}
	
	public static void removeLocalCard(String groupId){
		QuavovoApplication.getDatabase().deleteGroup(groupId);
	}
	
	public static CardDetail getCard(String cardId){
		return getCardById(cardId);
	}
	
	public static Category getCategory(int type){
		// Same lookup as getAccountByType, returning the whole Category, not just its name.
		return getAccountByType(type);
	}
	
	/** Id of the current account's card. */
	public static String getCurrentUserInfo(){
		// Returns the current account's watermark, exactly what getCurrentAccountKey returns.
		return getCurrentAccountKey();
	}
	
	public static String getLoginUserId(){
		// Same type-1 name as getCurrentUserId, not the type-6 id from getSelfUserId.
		return getCurrentUserId();
	}
	
	public static String getDefaultCardId(){
		// Reads and writes share the key "defaultcardid": readString here and putValue in
		// setDefaultCardId.
		return QuavovoApplication.getDatabase().readString("defaultcardid");
	}
	
	public static void setDefaultCardId(String cardId){
		QuavovoApplication.getDatabase().putValue("defaultcardid", cardId);
	}
	
	/** The card this card was made from (fsprecardid), "" when there is none. */
	public static String getMasterCardId(String cardId){
		// The value is the position level of the stored card info. If getCardInfo returns null for
		// an unknown id, this line throws.
		String masterId = QuavovoApplication.getDatabase().getCardInfo(cardId).getPositionLevel();
		return masterId == null ? "" : masterId;
	}
	
	public static List<SyncRecord> getRemarks(String id, int count){
		return QuavovoApplication.getDatabase().loadRecentCardTraces(id, count);
	}
	
	public static void saveMobile(String mobile){
		// Stored under the type-1 user id, with a fixed last argument of 0.
		QuavovoApplication.getDatabase().saveUserMobile(getCurrentUserId(), mobile, 0);
	}
	
	public static void saveRelations(String key){
		// Only removes the values stored under key; nothing is written.
		QuavovoApplication.getDatabase().removeValues(key);
	}
	public static long deleteCard(String cardId){
		return QuavovoApplication.getDatabase().deleteCard(cardId);
	}
	
	public static boolean isLocalCard(String cardId){
		// Delegates to existsCard, a different database call from the one hasCard uses.
		return QuavovoApplication.getDatabase().existsCard(cardId);
	}
	
	/** Id of the folder the card is in. */
	public static String getStringFor(String cardId){
		// Same method name as the Uri overload above, but it takes only a card id and queries the
		// database instead of a content resolver.
		return QuavovoApplication.getDatabase().getFoldIdForCard(cardId);
	}
}
