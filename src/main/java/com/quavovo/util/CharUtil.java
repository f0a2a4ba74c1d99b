package com.quavovo.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.quavovo.activity.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The input checks and time texts of the older screens and adapters. The mainland mobile checks
 * are PhoneNumUtil's; an id follows QuavovoUtil.checkMiWithCount.
 */
public class CharUtil extends PhoneNumUtil {

	private final Context context;

	public CharUtil(Context context) {
		this.context = context;
	}

	public static boolean CheckEmail(String text) {
		return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
	}

	public static boolean checkCNMbno(String number) {
		return CheckCNMbno(number);
	}

	/** Only digits. */
	public static boolean CheckNo(String text) {
		return !TextUtils.isEmpty(text) && text.matches("\\d+");
	}

	/** An id: a letter, then letters, digits, '.', '_' or '-', 6 to 20 in all. */
	public static boolean checkMiWithCount(String mid) {
		return mid != null && mid.matches("^[a-zA-Z][0-9a-zA-Z._-]{5,19}$");
	}

	/**
	 * A mainland landline (area code starting with 0, then 7 or 8 digits, optionally after 86,
	 * +86 or 0086) as 0086-&lt;area without 0&gt;-&lt;number&gt;; "" for anything else.
	 */
	public static String CheckChinaTele(String number) {
		if (number == null)
			return "";
		String digits = number.replaceAll("(?:\\s|-|\\)|\\(|（|）)", "");
		digits = digits.replaceFirst("^(\\+|00)?86", "");
		if (!digits.startsWith("0"))
			digits = "0" + digits;
		java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("^0(10|2\\d|[3-9]\\d{2})(\\d{7,8})$").matcher(digits);
		if (!matcher.matches())
			return "";
		return "0086-" + matcher.group(1) + "-" + matcher.group(2);
	}

	public static boolean checkChinese(String text) {
		if (text == null)
			return false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= 0x4e00 && c <= 0x9fa5)
				return true;
		}
		return false;
	}

	public static String DeleteSpace(String text) {
		return text == null ? "" : text.replaceAll("\\s", "");
	}

	/**
	 * The account to log in with: a mail address or an id as typed, a mainland mobile as
	 * 0086-&lt;number&gt;. Anything else shows a hint and gives "".
	 */
	public static String checkPaid(String account, Context context) {
		if (!TextUtils.isEmpty(account)) {
			if (CheckEmail(account) || checkMiWithCount(account))
				return account;
			String mobile = CheckMobile(account);
			if (!TextUtils.isEmpty(mobile))
				return mobile;
		}
		Toast.makeText(context, R.string.hint_mid_err, Toast.LENGTH_SHORT).show();
		return "";
	}

	public static String randomUUID() {
		return UUID.randomUUID().toString();
	}

	/** At most max characters; a longer text is cut and ends in "...". */
	public static String setMaxString(String text, int max) {
		if (text == null)
			return "";
		return text.length() <= max ? text : text.substring(0, max) + "...";
	}

	public static String formatTime2Year(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
	}

	/**
	 * A chat time: the time of day when it is today, else month, day and time this year, else the
	 * full date and time. withDate shows the date even today.
	 */
	public String formatTalkTime(long time, boolean withDate) {
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		Calendar now = Calendar.getInstance();
		String pattern;
		if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR))
			pattern = "yyyy-MM-dd HH:mm";
		else if (withDate || then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR))
			pattern = "MM-dd HH:mm";
		else
			pattern = "HH:mm";
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	public String formatTime(long time, boolean withDate) {
		return formatTalkTime(time, withDate);
	}

	/** Full-width letters, digits and signs as their half-width forms. */
	public String Q2BChange(String text) {
		return QuavovoUtil.Full2Half(text);
	}
}
