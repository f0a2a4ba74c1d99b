/*
 * Checks mainland China mobile numbers, optionally with an 86, +86 or 0086 prefix. CheckMobile
 * first strips separators, then normalises a valid number to a "0086-" prefix, and getCNMbno
 * removes that prefix to get the bare 11 digits.
 */
package com.quavovo.util;

public class PhoneNumUtil {
	public static String getCNMbno(String sPhone){
		String sMbno = "";
		sMbno = CheckMobile(sPhone);
		// CheckMobile returns the literal "" on failure, and that is the same interned string, so
		// this reference test detects failure.
		if(sMbno != ""){
			sMbno = sMbno.replace("0086-", "");
		}
		return sMbno;
		
	}
	
	/**
	 * 
	 * responsible:验证中国大陆手机号码（可带86国家码），合法时统一为 0086- 开头的格式
	 * 
	 * @param number
	 * @return 格式化后的号码，不合法时为空字符串
	 */
	public static String CheckMobile(String number) {
		String sNewCode = "";
		// Both ASCII and full-width parentheses are removed here; CheckCNMbno removes only the
		// ASCII ones.
		String regex = "(?:\\s|-|\\)|\\(|（|）)"; // 验证字符 ' ', '-', '(', ')','（','）'

		// 所有去除内容为regex
		number = number.replaceAll(regex, "");

		// Example: "+86 138-0000-0000" strips to "+8613800000000", which matches and becomes
		// "0086-13800000000".
		if (number.matches("^(((\\+{0,1}|00)86){0,1})1\\d{10}"))
			sNewCode = number.replaceAll(
					"^(((\\+{0,1}|00)86){0,1})", "0086-");
		else
			sNewCode = "";

		return sNewCode;
	}
	
	/**
	 * 
	 * responsible:验证中国大陆的手机号码.
	 * 
	 * @param number
	 * @return true为符合，false为不符合
	 */
	public static boolean CheckMbno(String number) {
		String regex = "1\\d{10}";

		// matches needs the whole string, so it has to be exactly 11 digits starting with 1, with
		// no prefix or separators.
		return number.matches(regex);

	}

	/**
	 * 
	 * responsible:验证中国大陆的手机号码，包括带中国区号的情况
	 * 
	 * @param number
	 * @return true为符合，false为不符合
	 */
	public static boolean CheckCNMbno(String number) {
		String regex = "^(((\\+{0,1}|00)86){0,1})1\\d{10}";

		// 所有去除内容为regex
		number = number.replaceAll("(?:\\s|-|\\)|\\()", "");

		return number.matches(regex);

	}
}
