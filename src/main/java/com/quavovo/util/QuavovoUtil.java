/*
 * Static helpers for UUIDs, email and account-name checks, full-width to half-width conversion,
 * distance labels, a card-type flag bit and reading asset text. Distance labels use string
 * resources from the application context.
 */
package com.quavovo.util;

import android.content.Context;
import android.util.Patterns;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

public class QuavovoUtil {

	public static String randomUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 
	 * responsible:验证邮箱是否合法
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * 
	 * responsible:验证账号名是否合法 *账号名以字母开头，由字母、数字及 . _ - 组成，共 6-20 位
	 * 
	 * @param mid
	 * @return true,合法 false，不合法
	 */
	public static boolean checkMiWithCount(String mid) {

		// One leading letter plus 5 to 19 more characters gives the 6-20 total; mid must not be
		// null.
		return mid.matches("^[a-zA-Z]{1}[0-9a-zA-Z._-]{5,19}$");
	}
	
	/** 
     * 全角转半角 
     * @param input 
     * @return 
     */  
	public static String Full2Half(String input) {   
	    char[] chars = input.toCharArray(); 
	    for (int i = 0; i< chars.length; i++) {
	        // Full-width forms 65281-65374 move down by 65248 to ASCII 33-126: full-width 'A'
	        // (65313) becomes 'A' (65).
	        if (chars[i]> 65280 && chars[i]< 65375){
	           chars[i] = (char) (chars[i] - 65248);
	        }  else if (chars[i] == 12288) {  
	            // The ideographic space (12288) becomes an ASCII space (32).
	            chars[i] = (char) (chars[i] - 12288 + 32);
	        }
	    }
	    return new String(chars);
	}
	
	public static String getDistanceString(int distance) {
		String sContent = null;
		// Below 1000 the value is formatted as metres; otherwise as whole kilometres by integer
		// division, so 2500 gives 2.
		if (distance < 1000) {
			String sFormat = QuavovoApplication.getContext().getString(
					R.string.shake_distance);

			sContent = String.format(sFormat, distance);
		} else {
			String sFormat = QuavovoApplication.getContext().getString(
					R.string.shake_distance_km);
			sContent = String.format(sFormat, distance / 1000);
		}
		return sContent;
	}
	
	public static int getCardTypeD(int cardtype) {
		// Returns bit 4 of the card type: 19 (binary 10011) shifted right by 4 is 1, and 1 & 1 is
		// 1.
		cardtype = cardtype >> 4;
		return cardtype & 1;
	}
	public static String getAssetsTxt(Context context, String name) {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(context.getAssets().open(name)));
			String line;
			// Lines are joined with no separator. On an IOException, whatever was read so far is
			// returned, which may be empty.
			while((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
}
