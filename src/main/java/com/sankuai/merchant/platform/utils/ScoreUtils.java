package com.sankuai.merchant.platform.utils;

import unnamed.StringUtils;

/**
 * Texts of the comment and home screens: a score with one decimal, and a text or its default
 * when it is null or empty (as {@link StringUtils}).
 */
public final class ScoreUtils {

    private ScoreUtils() {
    }

    /** A score with one decimal, "4.5". */
    public static String formatScore(double score) {
        return StringUtils.formatScore(score);
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return StringUtils.isNotEmpty(text);
    }

    /** The text, or the default when it is null or empty. */
    public static String orDefault(String text, String defaultText) {
        return StringUtils.defaultIfEmpty(text, defaultText);
    }

    public static String getOrDefault(String text, String defaultText) {
        return StringUtils.defaultIfEmpty(text, defaultText);
    }
}
