package com.sankuai.android.share.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Share helpers: opens the share screen, and knows whether a share dialog is on screen now.
 */
public final class ShareUtil {

    /** Set while a share dialog is shown. */
    public static volatile boolean dialogShowing;

    private ShareUtil() {
    }

    /** Opens the share screen the intent names; nothing happens when no such screen is there. */
    public static void startShare(Activity activity, Intent intent) {
        if (activity == null || intent == null || activity.isFinishing()) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The share screen is not declared in this app.
        }
    }
}
