package com.sankuai.merchant.coremodule.tools.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.widget.EditText;

import java.util.Map;
import java.util.WeakHashMap;

import com.sankuai.merchant.platform.utils.ColorTextUtils;

import unnamed.AppEnvironment2;
import unnamed.UiUtil;

/**
 * Keeps, for each live activity, whether it is in the background, and answers whether an
 * activity can still show dialogs and toasts.
 */
public class ActivityStateHelper {
    private static final Map<Activity, Boolean> BACKGROUND = new WeakHashMap<>();
    private static volatile int foregroundCount;

    /**
     * Called from onCreate. A newly created activity counts as in the foreground when
     * {@code foreground} is true.
     */
    public static synchronized void registerActivity(boolean foreground, Activity activity) {
        if (activity != null) {
            Boolean old = BACKGROUND.put(activity, !foreground);
            if (foreground && (old == null || old)) {
                foregroundCount++;
            }
        }
    }

    /**
     * Called with false from onResume and with true from onStop.
     */
    public static synchronized void setInBackground(Activity activity, boolean inBackground) {
        if (activity == null) {
            return;
        }
        Boolean old = BACKGROUND.put(activity, inBackground);
        if (inBackground && old != null && !old) {
            foregroundCount = Math.max(0, foregroundCount - 1);
        } else if (!inBackground && (old == null || old)) {
            foregroundCount++;
        }
    }

    /**
     * Called once the activity is finishing: it is no longer tracked.
     */
    public static synchronized void recordFinish(Activity activity) {
        if (activity == null) {
            return;
        }
        Boolean old = BACKGROUND.remove(activity);
        if (old != null && !old) {
            foregroundCount = Math.max(0, foregroundCount - 1);
        }
    }

    public static synchronized boolean isInBackground(Activity activity) {
        Boolean state = BACKGROUND.get(activity);
        return state == null || state;
    }

    /**
     * True when no tracked activity is in the foreground.
     */
    public static boolean isAppInBackground() {
        return foregroundCount <= 0;
    }

    /**
     * True when the activity is null, finishing or destroyed, so nothing may be shown on it.
     */
    public static boolean isActivityInvalid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    public static boolean isActivityUnavailable(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Focuses the field and brings up the soft keyboard for it. */
    public static void showSoftInput(EditText editText) {
        unnamed.UiUtils2.showKeyboard(editText);
    }

    /** The text with each occurrence of the part (as text) drawn in the colour resource. */
    public static CharSequence highlight(String text, Object part, @ColorRes int colorRes) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        String target = String.valueOf(part);
        if (part == null || target.isEmpty()) {
            return spannable;
        }
        int color = ContextCompat.getColor(AppEnvironment2.getApplication(), colorRes);
        int from = text.indexOf(target);
        while (from >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), from, from + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(target, from + target.length());
        }
        return spannable;
    }

    /** The text without its marks, the marked words in the colour resource. */
    public static CharSequence formatHighlight(String text, @ColorRes int colorRes) {
        return UiUtil.highlightTags(text, colorRes);
    }

    public static CharSequence highlightText(String text, @ColorRes int colorRes) {
        return formatHighlight(text, colorRes);
    }

    public static boolean isNotificationEnabled(Context context) {
        return ColorTextUtils.isNotificationEnabled(context);
    }

    /** Opens the system page of this app's notification settings. */
    public static void openNotificationSettings(Context context) {
        ColorTextUtils.openNotificationSettings(context);
    }
}
