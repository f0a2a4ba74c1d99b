package com.quavovo.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.manager.task.core.TaskData;
import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;

import java.nio.charset.Charset;

/**
 * Text helpers: the little-endian byte forms the chat socket speaks, the keyboard, the account and
 * id checks of the login and registration screens, and the two spellings a search is widened to.
 */
public class StringUtils {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	// ---- bytes (little-endian, as the socket packets are laid out)

	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
	}

	public static byte[] longToBytes(long value) {
		byte[] bytes = new byte[8];
		for (int i = 0; i < 8; i++) {
			bytes[i] = (byte) (value >> (8 * i));
		}
		return bytes;
	}

	public static short bytesToShort(byte[] bytes) {
		return (short) ((bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8));
	}

	public static int bytesToInt(byte[] bytes) {
		return (bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8) | ((bytes[2] & 0xff) << 16) | ((bytes[3] & 0xff) << 24);
	}

	public static long bytesToLong(byte[] bytes) {
		long value = 0;
		for (int i = 7; i >= 0; i--) {
			value = (value << 8) | (bytes[i] & 0xff);
		}
		return value;
	}

	/** A zero-padded field read back: the UTF-8 text before the first zero byte. */
	public static String bytesToString(byte[] bytes) {
		int len = 0;
		while (len < bytes.length && bytes[len] != 0) {
			len++;
		}
		return new String(bytes, 0, len, UTF8);
	}

	/** The text as a fixed-width field of length bytes: UTF-8, cut or padded with zero bytes. */
	public static byte[] stringToBytes(String text, int length) {
		byte[] field = new byte[length];
		if (text != null) {
			byte[] src = text.getBytes(UTF8);
			System.arraycopy(src, 0, field, 0, Math.min(src.length, length));
		}
		return field;
	}

	public static byte[] padString(String text, int length) {
		return stringToBytes(text, length);
	}

	/** The current time in milliseconds as its low length bytes (the heartbeat's time field). */
	public static byte[] toHeaderBytes(int length) {
		byte[] time = longToBytes(System.currentTimeMillis());
		byte[] bytes = new byte[length];
		System.arraycopy(time, 0, bytes, 0, Math.min(length, time.length));
		return bytes;
	}

	// ---- keyboard

	public static void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(EditText editText) {
		hideKeyboard(editText);
	}

	public static void showKeyboard(EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** An edit field for a few lines of free text, such as a reason. */
	public static void configureEditText(EditText editText) {
		editText.setSingleLine(false);
		editText.setMinLines(3);
		editText.setGravity(Gravity.TOP | Gravity.START);
	}

	// ---- values

	public static boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}

	/** Text with something in it besides blanks. */
	public static boolean isValid(String text) {
		return text != null && text.trim().length() > 0;
	}

	public static boolean hasValue(Object value) {
		return value != null && isValid(value.toString());
	}

	public static int toInt(int value) {
		return value;
	}

	public static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The detail bit (0x10) of a card's type value: 1 for a detail card such as 48, else 0. */
	public static int toCardMode(int type) {
		return (type >> 4) & 1;
	}

	public static int getMipianType(int type) {
		return toCardMode(type);
	}

	public static int getGroupType(int type) {
		return toCardMode(type);
	}

	public static int getCardKind(int type) {
		return toCardMode(type);
	}

	public static String format(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	public static String formatAttribute(Object value) {
		return format(value);
	}

	// ---- accounts and ids

	/**
	 * An id (mid): a letter, then letters, digits, '.', '_' or '-', 6 to 20 characters in all, the
	 * rule QuavovoUtil.checkMiWithCount states.
	 */
	public static boolean isValidMid(String mid) {
		return mid != null && mid.matches("^[a-zA-Z][0-9a-zA-Z._-]{5,19}$");
	}

	public static boolean isMid(String text) {
		return isValidMid(text);
	}

	public static boolean isValidMipianId(String text) {
		return isValidMid(text);
	}

	public static boolean isValidMiPian(String text) {
		return isValidMid(text);
	}

	/** Visitor accounts have no name of their own: their account is the server's GUID user id. */
	public static boolean isVisitorAccount(String account) {
		return account != null
				&& account.matches("[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}");
	}

	public static boolean isVisitor(Object account) {
		return account != null && isVisitorAccount(account.toString());
	}

	/** A stored account as shown: a mobile as +86 13912345678, others as they are. */
	public static String getDisplayName(String account) {
		return PhoneNumberParser.formatNumber(account);
	}

	/** A stored account as it is typed: a mobile without its country part. */
	public static String formatAccount(String account) {
		return account == null ? "" : PhoneNumberParser.getNumber(account);
	}

	/**
	 * The id to log in with from what was typed: a mail address or an id as it is, a mobile as
	 * 00&lt;country&gt;-&lt;number&gt;. Anything else shows a hint and gives "".
	 */
	public static String toLoginId(String account, Context context) {
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(context, R.string.login_mipian_hint, Toast.LENGTH_SHORT).show();
			return "";
		}
		if (PhoneValidator.isValidEmail(account) || isValidMid(account)) {
			return account;
		}
		if (PhoneValidator.isValidMobile(account)) {
			return "00" + QuavovoApplication.countryCode + "-" + PhoneValidator.formatMobile(account);
		}
		Toast.makeText(context, R.string.hint_mid_err, Toast.LENGTH_SHORT).show();
		return "";
	}

	/** The title of a card item type, as the card face names its items. */
	public static String getItemTypeName(int type) {
		int resId;
		switch (type) {
		case 101: resId = R.string.item_title_personname; break;
		case 102: resId = R.string.item_title_orgname; break;
		case 103: resId = R.string.item_title_depart; break;
		case 104: resId = R.string.item_title_titles; break;
		case 105: resId = R.string.item_title_title; break;
		case 106: resId = R.string.item_title_business_introduction; break;
		case 131: resId = R.string.item_title_orgaddr; break;
		case 132: resId = R.string.item_title_postcode; break;
		case 133: resId = R.string.item_title_orgmail; break;
		case 134: resId = R.string.item_title_stockcode; break;
		case 135: resId = R.string.item_title_web; break;
		case 179: resId = R.string.item_title_mbno; break;
		case 181: resId = R.string.item_title_mobile; break;
		case 182: resId = R.string.item_title_fax; break;
		default: resId = R.string.item_title_def; break;
		}
		return QuavovoApplication.getAppContext().getString(resId);
	}

	/**
	 * Upload codes 601 (file too big) and 602 (no space left) leave the text BaseActivity shows as
	 * the task's result: the server's own text when it gave one.
	 */
	public static void handleUploadError(int code, String message, TaskData taskData) {
		if (TextUtils.isEmpty(message)) {
			message = QuavovoApplication.getAppContext().getString(
					code == 601 ? R.string.file_too_big : R.string.space_is_full);
		}
		taskData.setResult(message);
	}

	// ---- search spellings

	/** The flat spelling: zh, ch and sh become z, c and s. */
	public static String ignorePinyin(String text) {
		return text == null ? "" : text.replaceAll("(?i)([zcs])h", "$1");
	}

	/** The curled spelling: a z, c or s not followed by h gets one. */
	public static String toPinyin(String text) {
		return text == null ? "" : text.replaceAll("(?i)([zcs])(?!h)", "$1h");
	}

	public static String toPrimaryForm(String text) {
		return ignorePinyin(text);
	}

	public static String toAlternateForm(String text) {
		return toPinyin(text);
	}
}
