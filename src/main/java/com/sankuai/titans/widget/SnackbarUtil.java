package com.sankuai.titans.widget;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

/**
 * Shows a short message at the bottom of an activity's content.
 */
public final class SnackbarUtil {

    private SnackbarUtil() {
    }

    public static void showSnackbar(Activity activity, String message) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        Snackbar.make(content, message, Snackbar.LENGTH_SHORT).show();
    }
}
