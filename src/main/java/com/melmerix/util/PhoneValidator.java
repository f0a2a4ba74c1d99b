package com.melmerix.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Checks and formats what the user types as an account: mobile numbers, mail addresses, codes and
 * names.
 */
public class PhoneValidator {

	/** A mainland mobile: 11 digits starting with 1, optionally after 86, +86 or 0086. */
	private static final String CN_MOBILE = "^(((\\+?|00)86)?)1\\d{10}$";
	/** Separators people type inside a number. */
	private static final String SEPARATORS = "[\\s\\-()（）]";

	public static boolean isValidEmail(String text) {
		return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
	}

	public static boolean isEmail(String text) {
		return isValidEmail(text);
	}

	public static boolean isValid(String mail) {
		return isValidEmail(mail);
	}

	public static boolean isValidMobile(String number) {
		return !TextUtils.isEmpty(number) && stripSeparators(number).matches(CN_MOBILE);
	}

	public static boolean isMobile(String number) {
		return isValidMobile(number);
	}

	/** A number under a chosen country code: 5 to 15 digits once the separators are gone. */
	public static boolean isMobileNumber(String number) {
		return !TextUtils.isEmpty(number) && stripSeparators(number).matches("\\d{5,15}");
	}

	/** Input that starts like a phone number: a digit or +, then only digits and separators. */
	public static boolean isPhoneLike(String text) {
		return !TextUtils.isEmpty(text) && text.trim().matches("[+\\d][\\d\\s\\-()]*");
	}

	public static boolean isDigits(String text) {
		return !TextUtils.isEmpty(text) && text.matches("\\d+");
	}

	public static boolean isNumber(String text) {
		return isDigits(text);
	}

	public static boolean isValidCode(String code) {
		return isDigits(code);
	}

	public static boolean containsChinese(String text) {
		if (text == null)
			return false;
		for (int i = 0; i < text.length(); i++) {
			if (isChinese(text.charAt(i)))
				return true;
		}
		return false;
	}

	/** The mobile without separators and without the 86 country prefix. */
	public static String formatMobile(String number) {
		if (number == null)
			return "";
		String digits = stripSeparators(number);
		if (digits.matches(CN_MOBILE))
			return digits.substring(digits.length() - 11);
		return digits;
	}

	/** A stored number such as 0086-13912345678 as it is shown: +86 13912345678. */
	public static String formatNumber(String number) {
		if (number == null)
			return "";
		if (number.startsWith("00") && number.contains("-")) {
			int dash = number.indexOf('-');
			return "+" + number.substring(2, dash) + " " + number.substring(dash + 1);
		}
		return number;
	}

	/** At most max characters; a longer text is cut and ends in "...". */
	public static String truncate(String text, int max) {
		if (text == null)
			return "";
		if (text.length() <= max)
			return text;
		return text.substring(0, max) + "...";
	}

	public static String formatPhone(String name, int max) {
		return truncate(formatPhone(name), max);
	}

	/** A two-character Chinese name gets a full-width space between its characters. */
	public static String formatPhone(String name) {
		if (name == null)
			return "";
		name = name.trim();
		if (name.length() == 2 && isChinese(name.charAt(0)) && isChinese(name.charAt(1)))
			return name.charAt(0) + "\u3000" + name.charAt(1);
		return name;
	}

	public static String formatName(String name) {
		return formatPhone(name);
	}

	public static String validate(String name) {
		return formatPhone(name);
	}

	public static String format(String name) {
		return formatPhone(name);
	}

	/** Account and password input keeps printable ASCII only, without spaces. */
	public static String filterInput(String text) {
		if (text == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c > ' ' && c < 127)
				sb.append(c);
		}
		return sb.toString();
	}

	public static String sanitizeInput(String text) {
		return filterInput(toHalfWidth(text));
	}

	public static String stripSpaces(String text) {
		return text == null ? "" : text.replaceAll("\\s", "");
	}

	/** Full-width letters, digits and signs as their half-width forms. */
	public static String toHalfWidth(String text) {
		if (text == null)
			return "";
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] > 65280 && chars[i] < 65375)
				chars[i] = (char) (chars[i] - 65248);
			else if (chars[i] == 12288)
				chars[i] = ' ';
		}
		return new String(chars);
	}

	/** The text with its line breaks as spaces. */
	public static String normalize(String text) {
		return text == null ? "" : text.replaceAll("[\\r\\n]+", " ");
	}

	public static String generateId() {
		return UUID.randomUUID().toString();
	}

	/** A comma-joined list as its items; empty text gives an empty list. */
	public static ArrayList<String> split(String joined) {
		ArrayList<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(joined)) {
			for (String item : joined.split(",")) {
				if (item.length() > 0)
					list.add(item);
			}
		}
		return list;
	}

	public static String join(String separator, Iterable<String> items) {
		if (items == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (String item : items) {
			if (sb.length() > 0)
				sb.append(separator);
			sb.append(item);
		}
		return sb.toString();
	}

	private static String stripSeparators(String number) {
		return number.replaceAll(SEPARATORS, "");
	}

	private static boolean isChinese(char c) {
		return c >= 0x4e00 && c <= 0x9fa5;
	}
}
