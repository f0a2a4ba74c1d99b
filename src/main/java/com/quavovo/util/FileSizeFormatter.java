/*
 * Static helpers that pass the application context to TimeFormatter's formatDate and return its
 * now() value.
 */
package com.quavovo.util;

import com.melmerix.util.TimeFormatter;
import com.quavovo.app.QuavovoApplication;

public class FileSizeFormatter extends TimeFormatter {

	public static String formatSize(long size,int digit) {  
		return formatDate(QuavovoApplication.getAppContext(),size,digit);
    }  

	public static long getCurrentTime() {
		return now();
	}
}
