/*
 * Formats dates as a day, a short English month name and a year, built either from a timestamp or
 * from separate year, month and day numbers.
 */
package com.seltarix.developer.ainotes.Libs;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DatePack {

    public static String fromTimeStamp2String(Timestamp timestamp) {
        Date date = new Date(timestamp.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        return dateFormat.format(date);
    }

    public static String fromDateSplit2String(int year, int month, int day) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date;
        try {
            // The month is read as 1-based, so month 3, day 5 gives "05 Mar". Parsing is lenient,
            // so month 0 rolls back to December of the year before instead of failing. A parse
            // error falls back to the current time.
            date = new Date(formatter.parse(year + "-" + month + "-" + day).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date(System.currentTimeMillis());
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        return dateFormat.format(date);
    }
}
