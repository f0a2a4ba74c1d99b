package com.quavovo.task;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardData;

/**
 * Where the send steps keep outgoing messages: the chat log of the current user's database.
 */
public class MessageStore {

	/** The user the stored messages belong to. */
	public static String getOwnerId() {
		return DataHelper.getCurrentUserId();
	}

	public static void save(CardData message) {
		QuavovoApplication.getDatabase().saveMessage(message);
	}
}
