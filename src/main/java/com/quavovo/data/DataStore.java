package com.quavovo.data;

import com.quavovo.app.QuavovoApplication;

/**
 * Values of the logged-in user that the lists show, read from the user's own database.
 */
public class DataStore {

	/**
	 * The current user's photo as tbluserphoto holds it; null when none is stored.
	 */
	public static String getMyAvatar() {
		return QuavovoApplication.getDatabase().loadUserPhoto(DataHelper.getCurrentUserId()).getValue();
	}

	public static int updateAttachStatus(String resId, int status) {
		return QuavovoApplication.getDatabase().updateAttachmentStatus(resId, status);
	}
}
