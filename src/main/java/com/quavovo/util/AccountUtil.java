package com.quavovo.util;

import android.text.TextUtils;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;

/**
 * The saved accounts as the account list shows them.
 */
public class AccountUtil {

	/** Whether the account is the one signed in now. */
	public static boolean isCurrentAccount(String account) {
		CardStyle current = DataHelper.getCurrentAccount();
		return current != null && !TextUtils.isEmpty(account) && account.equals(current.getFontName());
	}

	/** A stored account as shown: a mobile as +86 13912345678, others as they are. */
	public static String formatName(String account) {
		return StringUtils.getDisplayName(account);
	}
}
