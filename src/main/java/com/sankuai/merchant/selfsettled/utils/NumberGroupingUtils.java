/*
 * Splits a number string into space-separated groups of fixed sizes (6-4-4, 4-4-4-4 or 3-4-4), and
 * finds a FragmentActivity by unwrapping a Context. Each formatter first removes whitespace, then
 * appends fixed-size chunks until the remaining text fits in the current group, so no trailing
 * space is ever added. Any text beyond the last fixed group is kept as one final group.
 */
package com.sankuai.merchant.selfsettled.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;

import com.sankuai.merchant.platform.base.util.MerchantUiUtils;
import com.sankuai.merchant.platform.utils.StringUtils;

// 号码分组格式化工具
public class NumberGroupingUtils {
    /**
     * 6 4 4 类型的格式化
     *
     * @param number 原始号码
     * @return 格式后的字符串 xxxxxx xxxx xxxx ...
     */
    public static String formatSixFourFour(String number) {
        // Blank input gives an empty string rather than being grouped.
        if (StringUtils.isBlank(number)) {
            return "";
        }
        // The length checks below measure the stripped value, so input that already has spaces is
        // regrouped from scratch.
        number = MerchantUiUtils.removeWhitespace(number);
        if (number.length() <= 6) {
            return number;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(number.substring(0, 6));
        builder.append(" ");
        // For example, "12345678" has length 8, so it returns "123456 78".
        if (number.length() <= 10) {
            builder.append(number.substring(6));
            return builder.toString();
        }
        builder.append(number.substring(6, 10));
        builder.append(" ");
        if (number.length() <= 14) {
            builder.append(number.substring(10));
            return builder.toString();
        }
        builder.append(number.substring(10, 14));
        builder.append(" ");
        // Everything past the 14th character forms one group: a 20-character input becomes "123456
        // 7890 1234 567890".
        builder.append(number.substring(14));
        return builder.toString();
    }

    /**
     * 4 4 4 4 格式的格式化
     *
     * @param number 原始号码
     * @return 格式化后的
     */
    public static String formatFourFourFourFour(String number) {
        if (StringUtils.isBlank(number)) {
            return "";
        }
        number = MerchantUiUtils.removeWhitespace(number);
        // Inputs of up to four characters have no second group, so they come back without spaces.
        if (number.length() <= 4) {
            return number;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(number.substring(0, 4));
        builder.append(" ");
        if (number.length() <= 8) {
            builder.append(number.substring(4));
            return builder.toString();
        }
        builder.append(number.substring(4, 8));
        builder.append(" ");
        if (number.length() <= 12) {
            builder.append(number.substring(8));
            return builder.toString();
        }
        builder.append(number.substring(8, 12));
        builder.append(" ");
        if (number.length() <= 16) {
            builder.append(number.substring(12));
            return builder.toString();
        }
        builder.append(number.substring(12, 16));
        builder.append(" ");
        // An 18-character input becomes "1234 5678 9012 3456 78", with the last two characters in
        // a fifth group.
        builder.append(number.substring(16));
        return builder.toString();
    }

    /**
     * 三位 四位 四位 其余展示
     *
     * @param number 原始号码
     * @return 格式化后的
     */
    public static String formatThreeFourFourFour(String number) {
        if (StringUtils.isBlank(number)) {
            return "";
        }
        number = MerchantUiUtils.removeWhitespace(number);
        if (number.length() <= 3) {
            return number;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(number.substring(0, 3));
        builder.append(" ");
        if (number.length() <= 7) {
            builder.append(number.substring(3));
            return builder.toString();
        }
        builder.append(number.substring(3, 7));
        builder.append(" ");
        // An 11-digit input such as "13812345678" ends here as "138 1234 5678".
        if (number.length() <= 11) {
            builder.append(number.substring(7));
            return builder.toString();
        }
        builder.append(number.substring(7, 11));
        builder.append(" ");
        // Characters after the 11th all go into a fourth group with no further splitting.
        builder.append(number.substring(11));
        return builder.toString();
    }

    // 沿 ContextWrapper 链查找 FragmentActivity，找不到时返回最内层的 Context
    public static Context findFragmentActivity(Context context) {
        // Each step moves one wrapper inward, so a FragmentActivity anywhere in the chain is found
        // before the unwrapped base.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // With no FragmentActivity in the chain, this is the first non-wrapper Context, so callers
        // must check its type before casting.
        return context;
    }
}
