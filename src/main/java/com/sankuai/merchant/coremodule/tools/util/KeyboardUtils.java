package com.sankuai.merchant.coremodule.tools.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.merchant.platform.base.util.CouponCodeFormatter;
import com.sankuai.merchant.platform.utils.ColorTextUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import unnamed.EditTextTouchUtil;
import unnamed.SharedPrefsProvider;
import unnamed.UiUtil;
import unnamed.UiUtils2;

/**
 * The small helpers of the merchant screens in one place: the soft keyboard and touches outside an
 * input, sizes in pixels, the chart figures' texts (through {@link ChartFormatUtils}), toasts and
 * dialogs, coupon codes, and the chosen store (its id, name, city and the store count) kept in the
 * default preferences under pref_poiid, pref_poiname, pref_city_name and pref_poicount.
 */
public final class KeyboardUtils {

    /** The period tabs: [i][0] names the figure's period, [i][1] the period its change is against. */
    public static final String[][] dimensionTexts = ChartFormatUtils.periodLabels;

    /** The line charts' periods: [i][1] the period compared with, [i][2] the period charted. */
    public static final String[][] COMPARE_LABELS = ChartFormatUtils.PERIOD_TEXTS;

    public static final String[][] compareLabels = ChartFormatUtils.PERIOD_TEXTS;

    public static final String[][] RING_STYLES = ChartFormatUtils.RING_STYLES;

    private static final String PREF_POI_ID = "pref_poiid";
    private static final String PREF_POI_NAME = "pref_poiname";
    private static final String PREF_CITY_NAME = "pref_city_name";
    private static final String PREF_POI_COUNT = "pref_poicount";
    private static final String PREF_POI_LIST = "pref_poi_list";
    private static final String PREF_VERIFY_STATE = "pref_verify_state";

    private KeyboardUtils() {
    }

    // ---- keyboard and touches ----

    public static void hideKeyboard(View view) {
        UiUtils2.hideKeyboard(view);
    }

    public static void hideSoftInput(View view) {
        UiUtils2.hideKeyboard(view);
    }

    public static void hide(View view) {
        UiUtils2.hideKeyboard(view);
    }

    public static void showKeyboard(View view) {
        UiUtils2.showKeyboard(view);
    }

    public static void showSoftInput(View view) {
        UiUtils2.showKeyboard(view);
    }

    /** Whether the touch falls outside v, when v is an input field. */
    public static boolean isTouchOutsideEditText(View v, MotionEvent event, Activity activity) {
        return EditTextTouchUtil.isTouchOutsideEditText(v, event);
    }

    /** Whether the touch falls outside v, when v is an input field. */
    public static boolean shouldHideKeyboard(View v, MotionEvent event) {
        return v instanceof EditText ? EditTextTouchUtil.isTouchOutsideEditText(v, event) : v != null && UiUtils2.isOutsideView(v, event);
    }

    public static boolean isOutsideView(View view, MotionEvent event, Activity activity) {
        return UiUtils2.isOutsideView(view, event);
    }

    /** Widens the view's touch area by dp: one value for all sides, or left, top, right, bottom. */
    public static void expandTouchArea(View view, float... dp) {
        ColorTextUtils.expandTouchArea(view, dp);
    }

    /** Widens the view's touch area by pixels: one value for all sides, or left, top, right, bottom. */
    public static void expandClickArea(View view, float[] px) {
        UiUtils2.expandTouchArea(view, px);
    }

    // ---- sizes ----

    public static int dip2px(float dp) {
        return UiUtils2.dipToPx(dp);
    }

    public static int dpToPx(float dp) {
        return UiUtils2.dipToPx(dp);
    }

    public static int getDimenPx(@DimenRes int id) {
        return ChartFormatUtils.getDimenPx(id);
    }

    public static int getDimensionPixelSize(@DimenRes int id) {
        return ChartFormatUtils.getDimenPx(id);
    }

    public static int getDimensionPx(Context context, @DimenRes int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static float dimenPx(Resources resources, @DimenRes int id) {
        return resources.getDimension(id);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    // ---- figures ----

    public static String formatNumber(double value, int point) {
        return ChartFormatUtils.formatNumber(value, point);
    }

    public static String formatValue(double value, int point) {
        return ChartFormatUtils.formatValue(value, point);
    }

    public static String formatTotal(long total) {
        return ChartFormatUtils.formatTotal(total);
    }

    public static CharSequence formatRing(Context context, double ring, String label) {
        return ChartFormatUtils.formatRing(context, ring, label);
    }

    /** The change from previous to value in percent; 0 when there was nothing before. */
    public static float calcChangeRate(float value, float previous) {
        return ChartFormatUtils.calculateChangeRate(value, previous) * 100f;
    }

    /** The change from previous to value in percent; 0 when there was nothing before. */
    public static float calculatePercent(float value, float previous) {
        return calcChangeRate(value, previous);
    }

    /** A first and a second text, each in its own size in pixels. */
    public static CharSequence buildSizedText(String first, int firstPx, String second, int secondPx) {
        return ChartFormatUtils.buildSizedText(first, firstPx, second, secondPx);
    }

    public static CharSequence buildTwoSizeText(String first, int firstPx, String second, int secondPx) {
        return ChartFormatUtils.buildSizedText(first, firstPx, second, secondPx);
    }

    /** A value and its unit, each in its own size in sp ("4.5" at 14, "分" at 10). */
    public static CharSequence formatWithUnit(String value, int valueSp, String unit, int unitSp) {
        return UiUtil.buildSpSizedText(value, valueSp, unit, unitSp);
    }

    // ---- texts and codes ----

    public static String formatWithSpaces(String text) {
        return UiUtils2.formatWithSpaces(text);
    }

    /** A coupon code in groups of four for reading. */
    public static String formatCode(String code) {
        return CouponCodeFormatter.formatCode(code);
    }

    /** Whether the text, spaces aside, is a coupon code: 6 to 15 digits. */
    public static boolean isValidCode(String code) {
        return code != null && UiUtils2.digitPattern.matcher(UiUtils2.removeWhitespace(code)).matches();
    }

    /** The text as typed, without the spaces put in for reading. */
    public static String normalize(String text) {
        return text == null ? "" : UiUtils2.removeWhitespace(text);
    }

    public static boolean isJson(String text) {
        return UiUtils2.isJson(text);
    }

    /** A flag the server sends as 1 for yes. */
    public static boolean isTrue(int flag) {
        return flag == 1;
    }

    /** The sign-in page's address that signs in with token and then opens url. */
    public static String buildUrl(String token, String service, String url) {
        return UiUtils2.buildLoginUrl(token, service, url);
    }

    // ---- toasts and dialogs ----

    public static void showToast(Context context, String text) {
        ToastUtils2.show(context, text);
    }

    public static void showMessage(Context context, String text) {
        ToastUtils2.show(context, text);
    }

    public static void showError(Context context, String text) {
        ToastUtils2.show(context, text);
    }

    public static void showTip(FragmentActivity activity, String text) {
        ChartFormatUtils.showTip(activity, text);
    }

    public static void showTipDialog(FragmentActivity activity, String text) {
        ChartFormatUtils.showTipDialog(activity, text);
    }

    public static void showDescriptionDialog(FragmentActivity activity, String text) {
        ChartFormatUtils.showInstruction(activity, text);
    }

    /** A dialog with the title and message, "取消" closing it and "确定" calling onConfirm. */
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", onConfirm)
                .show();
    }

    /** Closes the activity after delayMillis. */
    public static void back(Activity activity, int delayMillis) {
        UiUtil.back(activity, delayMillis);
    }

    // ---- the signed-in account and the chosen store ----

    public static String getToken() {
        return AppShellGlobal.r();
    }

    public static String getPoiId() {
        return UiUtils2.getPoiId();
    }

    public static String getSavedPoiId() {
        return prefs().getString(PREF_POI_ID, "");
    }

    public static String getSavedPoiName() {
        return prefs().getString(PREF_POI_NAME, "");
    }

    public static void savePoi(String poiId, String poiName) {
        prefs().edit().putString(PREF_POI_ID, poiId).putString(PREF_POI_NAME, poiName).apply();
    }

    public static String getSavedCityName() {
        return prefs().getString(PREF_CITY_NAME, "");
    }

    public static void saveCityName(String cityName) {
        prefs().edit().putString(PREF_CITY_NAME, cityName).apply();
    }

    public static int getPoiCount() {
        return prefs().getInt(PREF_POI_COUNT, 0);
    }

    public static void savePoiCount(int count) {
        prefs().edit().putInt(PREF_POI_COUNT, count).apply();
    }

    /** Keeps the stores by city (JSON) and how many stores there are. */
    public static void savePoiList(String json, int count) {
        prefs().edit().putString(PREF_POI_LIST, json).putInt(PREF_POI_COUNT, count).apply();
    }

    /** The stores by city as last saved (JSON), or null when none were. */
    public static String getPoiListJson() {
        return prefs().getString(PREF_POI_LIST, null);
    }

    /** The verify screen's state: 1 while a coupon is being verified. */
    public static void setVerifyState(int state) {
        prefs().edit().putInt(PREF_VERIFY_STATE, state).apply();
    }

    private static SharedPreferences prefs() {
        return SharedPrefsProvider.getDefaultPrefs();
    }
}
