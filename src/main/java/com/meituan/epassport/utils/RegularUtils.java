package com.meituan.epassport.utils;

import java.util.regex.Pattern;

/**
 * Regular-expression checks of what the login forms take.
 */
public class RegularUtils {

    /** A mainland mobile number, loosely: 11 digits starting with 1. */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.length() > 0 && MOBILE_SIMPLE.matcher(input).matches();
    }
}
