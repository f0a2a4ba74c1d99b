/*
 * Formats a timestamp as a date string that follows the device's short date format, keeping or
 * removing the year depending on a mode. formatDate takes the system's localized pattern, strips
 * spaces, and uses YEAR_PATTERN to find the year field together with one adjacent separator. The
 * relative modes 100 and 101 are first resolved to a concrete mode by checking whether the
 * timestamp is today and whether it falls in the current year.
 */
package com.melmerix.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeFormatter {
    /**
     * Matches a year with the separator before it, as in "/yyyy", or after it, as in "yyyy-" or
     * "yyyy年", so removing the match leaves no stray separator.
     */
    public static String YEAR_PATTERN = "[/\\-.]yyyy" + "|" + "yyyy[/\\-.年]";
    public static String REMOVE_PATTERN = "";

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * change local formatter according to system
     * mode use list:<p>
     * 100 for relatively past time,<p>
     * 101 for relatively future time,<p>
     * 1 full past date <p>
     * 3 full future date <p>
     * 2 past date without year<p>
     * 4 future date without year<p>
     * 5 date of today <p>
     * @param context
     * @param timestamp
     * @param mode
     * @return
     */
    public static String formatDate(Context context, long timestamp, int mode) {
            SimpleDateFormat df = null;
            String pattern = "";
            Pattern removePattern = Pattern.compile(REMOVE_PATTERN);
            Pattern yearPattern = null;
            yearPattern = Pattern.compile(YEAR_PATTERN);
            java.text.DateFormat dateformat = DateFormat.getDateFormat(context);
            // Assumes the system date format is a SimpleDateFormat. Any other class fails the
            // cast.
            df = (SimpleDateFormat) dateformat;
            pattern = df.toLocalizedPattern();
            pattern = removePattern.matcher(pattern).replaceAll("");
            pattern = pattern.replace(" ", "");
            // matches the year part of the pattern
            Matcher yearMatcher = yearPattern.matcher(pattern);
          Date source = new Date(timestamp);
          
          if(mode == 100){
                  //past time
                  Date now = new Date(System.currentTimeMillis());
                  if(DateUtils.isToday(timestamp))
                          mode = 5;
                  else{
                          // getYear compares calendar years in the default time zone, so a past
                          // date from last year uses the full format.
                          if (source.getYear() != now.getYear())
                                  mode = 1;
                          else
                                  mode = 2;
                  }
          }else if(mode == 101){
                  //future time
                  Date now = new Date(System.currentTimeMillis());
                  if(DateUtils.isToday(timestamp))
                          mode = 5;
                  else{
                          if (source.getYear() != now.getYear())
                                  mode = 3;
                          else
                                  mode = 4;
                  }
          }
          
          // Modes 1 and 3 keep the localized pattern if it has a year, otherwise "yyyy-MM-dd".
          // Modes 2 and 4 remove the year part, so "MM/dd/yyyy" becomes "MM/dd", falling back to
          // "MM-dd".
          switch(mode){
                  case 3:
                  case 1:
                          //fully years
                          if(! yearMatcher.find())
                                  pattern = "yyyy-MM-dd";
                          break;
                  case 2:
                          if(yearMatcher.find())
                                  pattern = yearMatcher.replaceAll("");
                          else
                                  pattern = "MM-dd";
                          break;
                  case 4:
                          if(yearMatcher.find())
                                  pattern = yearMatcher.replaceAll("");
                          else
                                  pattern = "MM-dd";
                          break;
                  case 5:
                          // Today and any unlisted mode get an empty pattern, so no date fields
                          // are printed.
                          pattern = "";
                          break;
                  default:
                          pattern = "";
          }
          
          // The final pattern is applied with the default locale.
          df = new SimpleDateFormat(pattern);
          return df.format(source);
  }
}
