package com.sankuai.merchant.selfsettled.utils;

import android.app.Activity;
import android.content.Context;

import com.sankuai.merchant.business.selfsettled.utils.SettledTextHelper;

import java.util.List;

import unnamed.UiUtils2;

/**
 * The self-settle screens' helpers: the activity behind a view's context, the status page's
 * texts, and the grouping and check of the numbers typed into the forms (an ID number in groups
 * of 6-4-4-4, a bank card in groups of four).
 */
public final class ContextUtils {

    private static final String ID_NUMBER = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";

    private ContextUtils() {
    }

    public static Activity getActivity(Context context) {
        return unnamed.ContextUtils.getActivity(context);
    }

    public static String resolveText(Context context, String statusName) {
        return SettledTextHelper.getStatusText(context, statusName);
    }

    public static String buildDetailText(List<String> reasons, String hint) {
        return SettledTextHelper.getDetailText(reasons, hint);
    }

    /** An ID number grouped 6-4-4-4 for reading. */
    public static String formatSpaced(String number) {
        return NumberGroupingUtils.formatSixFourFour(number);
    }

    /** A bank card number grouped in fours for reading. */
    public static String formatSpacedGroups(String number) {
        return NumberGroupingUtils.formatFourFourFourFour(number);
    }

    /** Whether the text, spaces aside, is no ID number (15 or 18 characters, digits but the last). */
    public static boolean isInvalidFormat(String text) {
        return text == null || !UiUtils2.removeWhitespace(text).matches(ID_NUMBER);
    }
}
