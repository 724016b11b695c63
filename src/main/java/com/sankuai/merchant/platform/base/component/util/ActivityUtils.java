package com.sankuai.merchant.platform.base.component.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.View;

import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;

import unnamed.UiUtils2;
import unnamed.ViewUtils6;

/**
 * The older screens' helpers: coloured parts of a text, the keyboard, toasts, and letting go of a
 * destroyed screen ({@link ActivityStateHelper} and {@link UiUtils2} under the names they call).
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The text with each occurrence of the part drawn in the colour resource. */
    public static CharSequence highlight(String text, Object part, @ColorRes int colorRes) {
        return ActivityStateHelper.highlight(text, part, colorRes);
    }

    public static CharSequence highlightText(String text, Object part, @ColorRes int colorRes) {
        return ActivityStateHelper.highlight(text, part, colorRes);
    }

    /** The text without its marks, the marked words in the colour resource. */
    public static CharSequence highlightText(String text, @ColorRes int colorRes) {
        return ActivityStateHelper.formatHighlight(text, colorRes);
    }

    public static void hideKeyboard(View view) {
        UiUtils2.hideKeyboard(view);
    }

    public static void showToast(Activity activity, String text) {
        UiUtils2.showToast(activity, text);
    }

    /** Lets go of what the input method still holds of the destroyed screen. */
    public static void release(Context context) {
        ViewUtils6.fixInputMethodLeak(context);
    }

    public static void showKeyboard(View view) {
        UiUtils2.showKeyboard(view);
    }

    /** dp in pixels of the device's screen. */
    public static int dp2px(int dp) {
        return UiUtils2.dipToPx(dp);
    }

    /** Whether the screen is gone: null, or destroyed (as Android tells it from API 17 on). */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || (android.os.Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    /** Sets the view's padding, each side given in dp. */
    public static void setPadding(View view, float left, float top, float right, float bottom) {
        view.setPadding(UiUtils2.dipToPx(left), UiUtils2.dipToPx(top), UiUtils2.dipToPx(right), UiUtils2.dipToPx(bottom));
    }
}
