package com.sankuai.merchant.coremodule.tools.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with a pattern, in the device's time zone.
 */
public class DateUtils2 {

    private DateUtils2() {
    }

    /** The date as text in the pattern, e.g. "20240105_093000" for "yyyyMMdd_HHmmss". */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The date the text gives in the pattern, or null when the text does not fit it. */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
