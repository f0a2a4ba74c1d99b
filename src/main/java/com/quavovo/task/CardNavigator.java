package com.quavovo.task;

import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.core.TaskDataCallback;

/**
 * The scanner's two requests, started through the screens' dispatcher: the QR code check (1801)
 * and agreeing to a group invitation (3005).
 */
public class CardNavigator {

	public static void confirmQRCode(TaskDataCallback dataCallback, String url, String param, int type) {
		TaskDispatcher.runStringStringIntNoBar(dataCallback, url, param, type);
	}

	public static void agreeGroupInvite(TaskDataCallback dataCallback, String cardId, String groupId,
										String extra) {
		TaskDispatcher.runStringTripleWithBar(dataCallback, cardId, groupId, extra);
	}
}
