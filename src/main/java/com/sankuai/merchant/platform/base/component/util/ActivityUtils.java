package com.sankuai.merchant.platform.base.component.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.enviroment.MerchantEnv;

import java.util.ArrayList;
import java.util.List;

import unnamed.UiUtils2;
import unnamed.ViewUtils6;

/**
 * The older screens' helpers: coloured parts of a text, the keyboard, toasts, and letting go of a
 * destroyed screen ({@link ActivityStateHelper} and {@link UiUtils2} under the names they call).
 */
public final class ActivityUtils {
    private static final String PREF_USERS = "pref_users";
    private static final String PREF_PUSH_TOKEN = "push_token";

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
        return activity == null || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /** Sets the view's padding, each side given in dp. */
    public static void setPadding(View view, float left, float top, float right, float bottom) {
        view.setPadding(UiUtils2.dipToPx(left), UiUtils2.dipToPx(top), UiUtils2.dipToPx(right), UiUtils2.dipToPx(bottom));
    }

    public static void showMessage(Activity activity, String text) {
        ToastUtils.showMessage(activity, text);
    }

    /** A warning stays on screen the longer time. */
    public static void showWarning(Activity activity, String text) {
        ToastUtils.showWarning(activity, text);
    }

    /** The input's text in the first dimension resource while it holds text, in the second while empty. */
    public static void setTextSizes(EditText editText, int filledSizeRes, int emptySizeRes) {
        ViewUtils6.bindTextSizeWatcher(editText, filledSizeRes, emptySizeRes);
    }

    /** A link-like text: the size in sp, underlined. */
    public static void styleTextView(TextView textView, float sizeSp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * The list of texts kept in the app's preferences under the key (a JSON array), read from the
     * default text when the key is unset; empty when neither holds a list.
     */
    public static List<String> getStringList(String key, String defaultValue) {
        String json = prefs().getString(key, defaultValue);
        List<String> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<String>>() { }.getType());
            } catch (JsonParseException e) {
                list = null;
            }
        }
        return list != null ? list : new ArrayList<String>();
    }

    /** Puts the login name first in the list of names signed in with before ("pref_users"). */
    public static void addRecordedUser(String username) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        List<String> users = getStringList(PREF_USERS, "");
        users.remove(username);
        users.add(0, username);
        prefs().edit().putString(PREF_USERS, new Gson().toJson(users)).apply();
    }

    /** Keeps the device's push token the account was bound with. */
    public static void saveToken(String token) {
        prefs().edit().putString(PREF_PUSH_TOKEN, token).apply();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(MerchantEnv.getAppContext());
    }
}
