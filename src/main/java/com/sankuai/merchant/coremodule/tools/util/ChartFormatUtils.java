package com.sankuai.merchant.coremodule.tools.util;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.merchant.platform.base.util.ColorUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * How the data center shows its figures: values with a given number of decimals, the change
 * against the previous period (up in red, down in green), sized text, the explanation dialogs of
 * its tips, and the view helpers of {@link ColorUtils} under the names its screens use.
 */
public final class ChartFormatUtils extends ColorUtils {
    private static final int COLOR_UP = 0xFFFF4B10;
    private static final int COLOR_DOWN = 0xFF28B14C;

    /** The period tabs: [i][0] names the figure's period, [i][1] the period its change is against. */
    public static final String[][] periodLabels = {
            {"昨日", "较前一日"},
            {"近7日", "较前7日"},
            {"近30日", "较前30日"},
    };

    /** The time dimensions of the detail blocks: [i][0] names the period, as periodLabels. */
    public static final String[][] DIMENSION_NAMES = periodLabels;

    /** The line charts' periods: [i][1] the period compared with, [i][2] the period charted. */
    public static final String[][] PERIOD_TEXTS = {
            {"日", "前一日", "近7日"},
            {"周", "前7日", "近7日"},
            {"月", "前30日", "近30日"},
    };

    /** The change label of the overview's main figure. */
    public static final String[][] RING_STYLES = {
            {"环比", "较上一周期"},
    };

    private ChartFormatUtils() {
    }

    /** A value with exactly point decimals (none when point is 0 or less). */
    public static String formatValue(double value, int point) {
        return BigDecimal.valueOf(value).setScale(Math.max(0, point), RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatNumber(double value, int point) {
        return formatValue(value, point);
    }

    /** A count shown whole. */
    public static String formatTotal(long total) {
        return String.valueOf(total);
    }

    /** The change from previous to value as a ratio; 0 when there was nothing before. */
    public static float calculateChangeRate(float value, float previous) {
        if (previous == 0f) {
            return 0f;
        }
        return (value - previous) / Math.abs(previous);
    }

    /**
     * "label +12.5%": the change (a ratio) in percent with one decimal, red when up, green when
     * down.
     */
    public static CharSequence formatRing(Context context, double ring, String label) {
        String sign = ring > 0 ? "+" : "";
        String percent = sign + String.format(Locale.CHINA, "%.1f%%", ring * 100);
        SpannableStringBuilder text = new SpannableStringBuilder(label == null ? "" : label + " ");
        int start = text.length();
        text.append(percent);
        if (ring != 0) {
            text.setSpan(new ForegroundColorSpan(ring > 0 ? COLOR_UP : COLOR_DOWN), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** A prefix and a value, each in its own text size (pixels). */
    public static SpannableString buildSizedText(String prefix, int prefixSize, String value, int valueSize) {
        String first = prefix == null ? "" : prefix;
        String second = value == null ? "" : value;
        SpannableString text = new SpannableString(first + second);
        text.setSpan(new AbsoluteSizeSpan(prefixSize), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(valueSize), first.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static int getDimenPx(@DimenRes int id) {
        return getResourceDimension(id);
    }

    public static int toPixels(@DimenRes int id) {
        return getResourceDimension(id);
    }

    public static float getDimension(@DimenRes int id) {
        return getResourceDimension(id);
    }

    public static int resolveColor(Context context, String color, @ColorRes int fallbackRes) {
        return parseColor(context, color, fallbackRes);
    }

    /** Shows a tip's explanation in a dialog the user closes. */
    public static void showInstruction(FragmentActivity activity, String text) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(text)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showTip(FragmentActivity activity, String text) {
        showInstruction(activity, text);
    }

    public static void showTipDialog(FragmentActivity activity, String text) {
        showInstruction(activity, text);
    }

    public static String getCurrentPoiId() {
        return getPoiId();
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static boolean isTouchOutsideView(View view, MotionEvent event) {
        return isOutsideView(view, event);
    }
}
