package com.meituan.fd.xiaodai.base.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/** The soft keyboard of the loan SDK's forms. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** Hides the soft keyboard shown for the window that token belongs to. */
    public static void hideSoftInput(Context context, IBinder token) {
        if (context == null || token == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(token, 0);
        }
    }
}
