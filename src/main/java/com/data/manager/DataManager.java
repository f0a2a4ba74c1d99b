package com.data.manager;

import com.quavovo.app.QuavovoApplication;

/**
 * The signed-in user's data as a whole: who is signed in (the store), and whether a message is
 * already kept in the user's card database.
 */
public class DataManager {

	private static DataManager instance;

	public final Store store = new Store();

	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	/** Whether the message with this id is already in the user's database. */
	public boolean containsMessage(String messageId) {
		return messageId != null && QuavovoApplication.getDatabase().getMessage(messageId) != null;
	}

	/** The account and user id of the last sign-in. */
	public static class Store {
		private String account;
		private String userId;

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}
