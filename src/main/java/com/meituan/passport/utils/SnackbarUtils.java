package com.meituan.passport.utils;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Makes the short messages that the passport screens show at the bottom of a view.
 */
public final class SnackbarUtils {

    private SnackbarUtils() {
    }

    /** A short snackbar with the text resId over view's window; the caller shows it. */
    public static Snackbar make(View view, @StringRes int resId) {
        return Snackbar.make(view, resId, Snackbar.LENGTH_SHORT);
    }
}
