package com.belmevio.shoppingguide.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Converts the API's dates to epoch seconds.
 */
public class TimeUtil {

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; 0 when the text does not parse.
     */
    public static long dateToTimestamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
