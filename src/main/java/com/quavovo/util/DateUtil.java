package com.quavovo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the lists show them. The modes are those of TimeFormatter.formatDate: 100 a past time
 * (101 a future one) shown as the time of day when it is today, as month and day when it is this
 * year, as the full date before; 1 and 3 the full date, 2 and 4 month and day, 5 the time of day.
 */
public class DateUtil {

	public static String format(long time, int mode) {
		if (mode == 100 || mode == 101) {
			Calendar then = Calendar.getInstance();
			then.setTimeInMillis(time);
			Calendar now = Calendar.getInstance();
			if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR))
				mode = 1;
			else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR))
				mode = 2;
			else
				mode = 5;
		}
		String pattern;
		switch (mode) {
		case 1:
		case 3:
			pattern = "yyyy-MM-dd";
			break;
		case 2:
		case 4:
			pattern = "MM-dd";
			break;
		default:
			pattern = "HH:mm";
			break;
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}
}
