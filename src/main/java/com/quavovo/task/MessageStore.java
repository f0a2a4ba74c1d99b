package com.quavovo.task;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardData;

/**
 * The current account's message store, as the dispatcher uses it: outgoing messages are saved
 * before they are sent, and sync times are looked up under the owner's id.
 */
public class MessageStore {

	public static String getOwnerId() {
		return DataHelper.getCurrentUserId();
	}

	public static void save(CardData card) {
		DataHelper.saveMessage(card);
	}
}
