package com.meituan.android.yoda.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard and text measuring helpers of the verification pages' input views.
 */
public final class InputMethodUtils {

    private InputMethodUtils() {
    }

    private static InputMethodManager manager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Focuses view and opens the keyboard for it. */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = manager(view);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }

    public static void showSoftInput2(View view) {
        showSoftInput(view);
    }

    /** Closes the keyboard that the window of view shows. */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = manager(view);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public static void hideInputMethod(View view) {
        hideSoftInput(view);
    }

    /** Tints the text cursor of editText (Android 10 and later; earlier ones keep theirs). */
    public static void setCursorColor(EditText editText, int color) {
        if (editText == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        Drawable cursor = editText.getTextCursorDrawable();
        if (cursor != null) {
            cursor = cursor.mutate();
            cursor.setTint(color);
            editText.setTextCursorDrawable(cursor);
        }
    }

    /** Height of a line of paint's font. */
    public static int getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    /** Height of the glyphs of text drawn with paint. */
    public static int getTextHeight(Paint paint, String text) {
        return getTextHeight(paint, text, new Rect());
    }

    /** Height of the glyphs of text drawn with paint; bounds receives their box. */
    public static int getTextHeight(Paint paint, String text, Rect bounds) {
        if (text == null) {
            text = "";
        }
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /** Offset from a line's centre to its baseline, for drawing text centred on a point. */
    public static float getBaselineOffset(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (metrics.descent - metrics.ascent) / 2 - metrics.descent;
    }
}
