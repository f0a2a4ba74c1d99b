package com.quavovo.database;

import android.content.Context;

import com.quavovo.model.CardStyle;
import com.quavovo.model.Category;

import java.util.List;

/**
 * The app's main database (Quavovo.db: the accounts in tbluser and the settings in tblsysconf),
 * under the names its callers use. The tables and queries are QuavovoDatabase's.
 */
public class MainDatabase extends QuavovoDatabase {

	private static MainDatabase instance = null;

	public MainDatabase(Context context) {
		super(context);
	}

	public static MainDatabase getInstance(Context context) {
		if (instance == null) {
			// The application context is held, as QuavovoDatabase does.
			instance = new MainDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public synchronized void close() {
		super.close();
		instance = null;
	}

	public long saveAccount(CardStyle account) {
		return saveUser(account);
	}

	public CardStyle getAccount(String userId) {
		return getUser(userId);
	}

	public CardStyle getCurrentAccount() {
		return getCurrentUser();
	}

	/**
	 * Every stored account.
	 */
	public List<CardStyle> getCurrentUserId() {
		return getAllUsers();
	}

	/**
	 * The current account, whose settings (sound mode, ...) the callers read.
	 */
	public CardStyle getConfig() {
		return getCurrentUser();
	}

	/**
	 * The current account; its watermark is the id of the user's default card.
	 */
	public CardStyle getDefaultCard() {
		return getCurrentUser();
	}

	public CardStyle getDefaultCard(String userId) {
		return getUser(userId);
	}

	/**
	 * The setting of this type (tblsysconf); type 1 holds the current user id.
	 */
	public Category getAccountByType(int type) {
		return getSysConfig(type);
	}

	public Category getSetting(int type) {
		return getSysConfig(type);
	}

	public Category getGroup(int type) {
		return getSysConfig(type);
	}

	public int saveCategory(Category setting) {
		return saveSysConfig(setting);
	}

	public int save(Category setting) {
		return saveSysConfig(setting);
	}

	/**
	 * Stores the current user's number of address books.
	 */
	public void getIdByType(int count) {
		updateCompanyCount(count);
	}

	/**
	 * Removes the account's row from tbluser.
	 */
	public int getPrefValue(String userId) {
		return deleteUser(userId);
	}

	/**
	 * Removes the settings that hold this user id.
	 */
	public int getUserCode(String userId) {
		return deleteSysConfig(userId);
	}
}
