package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;

/**
 * The view helpers of {@link UiUtils2} (current poi, keyboard, touch areas, sign-in urls) under
 * the name the older merchant screens use, with the few more those screens call.
 */
public class UiUtils extends UiUtils2 {
    private static final long VERIFY_GAP_MILLIS = 1000;

    private static long lastVerifyTime;

    /** How many shops the account has, as saved when its shop list last loaded. */
    public static int getPoiCount() {
        return com.sankuai.merchant.coremodule.tools.util.KeyboardUtils.getPoiCount();
    }

    public static void showToast(Context context, CharSequence text) {
        AppUtils.showToast(context, text);
    }

    public static void showHint(Activity activity, CharSequence text) {
        AppUtils.showToast(activity, text);
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dp2px(float dp) {
        return UiUtil.dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        return UiUtil.dpToPx(dp);
    }

    /** Padding given in dp. */
    public static void setPadding(View view, float leftDp, float topDp, float rightDp, float bottomDp) {
        view.setPadding(dpToPx(leftDp), dpToPx(topDp), dpToPx(rightDp), dpToPx(bottomDp));
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static int getNetworkType(Context context) {
        return UiUtil.getNetworkType(context);
    }

    /** The sign-in address that opens url for the account from the given service. */
    public static String resolveUrl(BizAccData account, String service, String url) {
        return AppUtils.buildLoginUrl(account, service, url);
    }

    /** The session token of the signed-in account. */
    public static String getAccessToken() {
        return BizAccStore.getAccount().getToken();
    }

    public static String formatCouponCode(String code) {
        return AppUtils.formatCouponCode(code);
    }

    public static String removeSpaces(String text) {
        return removeWhitespace(text);
    }

    public static boolean isValidCouponCode(String code) {
        return AppUtils.isValidCouponCode(code);
    }

    /** Records how the code was entered (0: keypad), as the verify screens report it. */
    public static void recordVerifyClick(int inputMethod) {
        saveInputMethod(inputMethod);
    }

    /**
     * True while a verification started less than a second ago is still going, so a repeated tap
     * starts no second one.
     */
    public static boolean isVerifying() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastVerifyTime < VERIFY_GAP_MILLIS) {
            return true;
        }
        lastVerifyTime = now;
        return false;
    }

    /** text with the first occurrence of part in colorRes. */
    public static CharSequence highlightText(String text, String part, int colorRes) {
        return UiUtil.highlightText(text, part, colorRes);
    }

    /** Marked words (&lt;tag&gt;words&lt;/tag&gt;) in colorRes. */
    public static CharSequence highlightText(String text, int colorRes) {
        return UiUtil.highlightTags(text, colorRes);
    }

    /** Marked words (&lt;tag&gt;words&lt;/tag&gt;) in colorRes. */
    public static CharSequence highlight(String text, int colorRes) {
        return UiUtil.highlightTags(text, colorRes);
    }

    /** A value at valueSp sp followed by its unit at unitSp sp. */
    public static CharSequence buildSizedText(CharSequence value, int valueSp, CharSequence unit, int unitSp) {
        return UiUtil.buildSpSizedText(value, valueSp, unit, unitSp);
    }
}
