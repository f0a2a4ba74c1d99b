package com.melmerix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a number or address to the phone's dialer, messaging or mail app.
 */
public class MessageSender {

	/** Opens the dialer with the number filled in. */
	public static void dial(Context context, String number) {
		start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/** Calls the number; without the right to call, the dialer opens with it instead. */
	public static void call(Context context, String number) {
		try {
			context.startActivity(withTask(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number))));
		} catch (SecurityException e) {
			dial(context, number);
		} catch (ActivityNotFoundException e) {
			dial(context, number);
		}
	}

	/** Opens a new text message to the number. */
	public static int sendMessage(Context context, String number) {
		return start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
	}

	/** Opens a new mail to the address; -1 when no app can write it. */
	public static int sendMail(Context context, String address) {
		return start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
	}

	private static int start(Context context, Intent intent) {
		try {
			context.startActivity(withTask(context, intent));
			return 0;
		} catch (ActivityNotFoundException e) {
			return -1;
		}
	}

	private static Intent withTask(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
