package com.quavovo.util;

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

		// Only numbers starting with "00" and containing "-" are parsed; anything else returns
		// null. "0086-10-5555-1234" gives country "86", area "10" and number "5555 1234 " with a
		// trailing space. "0086-1234" has no area code, and a single segment returns null.
		if (textNumber.startsWith("00") && textNumber.contains("-")) {
			int ids = 2;
			accountQuery = new AccountQuery(textNumber);
			String[] numbers = textNumber.split("-");

			if (numbers.length == 2) {
				accountQuery.countryCode = numbers[0].replaceFirst("00", "");
				accountQuery.number = numbers[1];
			} else if (numbers.length >= 3) {
				accountQuery.countryCode = numbers[0].replaceFirst("00", "");
				accountQuery.areaCode = numbers[1];
				StringBuilder sBuilder = new StringBuilder();
				for (int i = ids; i < numbers.length; i++) {
					sBuilder.append(numbers[i]).append(" ");
				}
				accountQuery.number = sBuilder.toString();
			} else {
				return null;
			}

			DataHelper.fillCountryName(accountQuery);
			accountQuery.countryName = QuavovoApplication.getConfigHelper().getCountryName(accountQuery.countryCode);
		}

		return accountQuery;
	}
}
