package com.meituan.android.paybase.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

/**
 * The pay base's toasts: plain messages, error messages with their error code, and the text of a
 * toast that has a subtitle.
 */
public class ToastUtils {

    /** The kind of a pay toast; success and exception toasts show an icon above the text. */
    public enum ToastType {
        TOAST_TYPE_SUCCESS,
        TOAST_TYPE_EXCEPTION
    }

    /**
     * The text of a toast: the title, then on a line of its own the subtitle in subtitleColor. An
     * empty subtitle gives the title alone.
     */
    public static CharSequence a(String title, String subtitle, int subtitleColor) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            int start = text.length();
            text.append(subtitle);
            text.setSpan(new ForegroundColorSpan(subtitleColor), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Shows a short toast with the message; an empty message shows nothing. */
    public static void b(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows an error toast: the message, followed by its error code in parentheses when there is one. */
    public static void c(Context context, String message, String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            b(context, message);
            return;
        }
        b(context, TextUtils.isEmpty(message) ? errorCode : message + "(" + errorCode + ")");
    }
}
