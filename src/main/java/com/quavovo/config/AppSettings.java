package com.quavovo.config;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;

/**
 * The user's own cards as the QR scanner needs them: how many there are and the default one.
 */
public class AppSettings {

	public static int getCardCount() {
		return QuavovoApplication.getDatabase().getCardCount();
	}

	public static String getCardId() {
		return DataHelper.getDefaultCardId();
	}
}
