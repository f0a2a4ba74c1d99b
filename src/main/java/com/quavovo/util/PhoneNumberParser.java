/*
 * Parses, cleans, validates and formats phone numbers stored as 00<country>-<rest>, and checks
 * whether the device can send SMS. Most methods go through hasCountryPrefix, getCountryCode and
 * getNumber, which split such text at its first hyphen, and then strip characters with cleanNumber
 * or extractNumber; text without the prefix passes through as it is.
 */
package com.quavovo.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melmerix.util.TextNormalizer;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.data.group.AccountQuery;

public class PhoneNumberParser extends TextNormalizer {

	/**
	 * 按短信查找的格式格式化号码
	 */
	public static AccountQuery parsePhoneNumber(String textNumber) {
		AccountQuery accountQuery = null;

		// Only text starting with 00 and holding a hyphen is parsed; anything else returns null.
		if (textNumber.startsWith("00") && textNumber.contains("-")) {
			int numberStart = 2;
			accountQuery = new AccountQuery(textNumber);
			String[] numbers = textNumber.split("-");

			// Two parts give the country and the number. Three or more give the country, the area
			// and the rest joined with spaces: for example, 0086-10-1234-5678 gives 86, 10 and
			// "1234 5678 " with a trailing space. Text like 00- splits into one part and returns
			// null.
			if (numbers.length == 2) {
				accountQuery.countryCode = numbers[0].replaceFirst("00", "");
				accountQuery.number = numbers[1];
			} else if (numbers.length >= 3) {
				accountQuery.countryCode = numbers[0].replaceFirst("00", "");
				accountQuery.areaCode = numbers[1];
				StringBuilder sBuilder = new StringBuilder();
				for (int i = numberStart; i < numbers.length; i++) {
					sBuilder.append(numbers[i]).append(" ");
				}
				accountQuery.number = sBuilder.toString();
			} else {
				return null;
			}

			// The config helper's country name is assigned after fillCountryName, so it wins over
			// whatever that call set.
			DataHelper.fillCountryName(accountQuery);
			accountQuery.countryName = QuavovoApplication.getConfigHelper().getCountryName(accountQuery.countryCode);
		}

		return accountQuery;
	}

	public static String getCountryCode(String account) {
		// 0086-139... gives 86, the text between the leading 00 and the first hyphen; anything
		// else gives an empty string.
		if (account != null && account.startsWith("00") && account.contains("-"))
			return account.substring(2, account.indexOf('-'));
		return "";
	}

	public static String parseCountryCode(String account) {
		return getCountryCode(account);
	}

	/** The number after the country part of 0086-13912345678; other text as it is. */
	public static String getNumber(String account) {
		if (hasCountryPrefix(account))
			return account.substring(account.indexOf('-') + 1);
		return account;
	}

	public static boolean hasCountryPrefix(String number) {
		return number != null && number.startsWith("00") && number.contains("-");
	}

	public static String stripCountryPrefix(String number) {
		return getNumber(number);
	}

	public static String parse(String number) {
		return cleanNumber(getNumber(number));
	}

	public static String cleanNumber(String number) {
		// Removes whitespace, hyphens and both ASCII and full-width parentheses; digits, plus
		// signs and letters stay.
		return number == null ? "" : number.replaceAll("[\\s\\-()（）]", "");
	}

	public static String extractNumber(String text) {
		return text == null ? "" : text.replaceAll("\\D", "");
	}

	/** The key numbers are matched by: digits only, without the home country prefix. */
	public static String normalizeNumber(String number) {
		return extractNumber(normalize(number));
	}

	public static boolean isValid(String number) {
		// Accepts an optional leading plus and 5 to 20 digits; isValidNumber allows 5 to 15 digits
		// with no plus, and isValidMobile exactly 11 digits starting with 1.
		return number != null && number.matches("\\+?\\d{5,20}");
	}

	public static boolean isValidNumber(String number) {
		return number != null && number.matches("\\d{5,15}");
	}

	public static boolean isValidMobile(String number) {
		return number != null && number.matches("1\\d{10}");
	}

	public static boolean isMobile(String number) {
		return isValidMobile(number);
	}

	public static boolean isPhoneNumber(String text) {
		// The trimmed text must start with a plus or a digit and then hold only digits,
		// whitespace, hyphens and ASCII parentheses.
		return text != null && text.trim().matches("[+\\d][\\d\\s\\-()]*");
	}

	/** A stored number as shown: 0086-13912345678 becomes +86 13912345678. */
	public static String formatNumber(String number) {
		if (hasCountryPrefix(number))
			return "+" + getCountryCode(number) + " " + getNumber(number);
		return number == null ? "" : number;
	}

	public static String format(String number) {
		return formatNumber(number);
	}

	public static String formatDisplayNumber(String number) {
		return formatNumber(number);
	}

	public static String formatMobile(String number) {
		return normalizeNumber(number);
	}

	/** The number an SMS goes to: +86 13912345678 for 0086-13912345678. */
	public static String toSmsNumber(String number) {
		if (hasCountryPrefix(number))
			return "+" + getCountryCode(number) + cleanNumber(getNumber(number));
		return cleanNumber(number);
	}

	/** A LIKE argument for the keyword, with % before and/or after it. */
	public static String toLikePattern(String keyword, boolean prefix, boolean suffix) {
		// Single quotes are doubled for an SQL string literal, so O'Neil with both flags gives
		// %O''Neil%, and null gives just the wildcards.
		String escaped = keyword == null ? "" : keyword.replace("'", "''");
		return (prefix ? "%" : "") + escaped + (suffix ? "%" : "");
	}

	/** Whether this device can send an SMS itself: it has telephony and a ready SIM. */
	public static boolean canSendSms() {
		Context context = QuavovoApplication.getAppContext();
		if (context == null
				|| !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
			return false;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static boolean isAutoSend() {
		return canSendSms();
	}

	public static boolean isAvailable() {
		return canSendSms();
	}

	public static boolean isDirectSmsSupported() {
		return canSendSms();
	}

	/** The mobile input is locked when the SIM gives the device's own number. */
	public static boolean isInputLocked() {
		Context context = QuavovoApplication.getAppContext();
		if (!canSendSms())
			return false;
		// getLine1Number can throw SecurityException without the phone-state permission, and that
		// case counts as unlocked.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return !TextUtils.isEmpty(tm.getLine1Number());
		} catch (SecurityException e) {
			return false;
		}
	}
}
